/*
 * Takes cardholder-verification results for a DefaultTransactionFlow and, on success, builds an
 * authorization request from the card, PIN and amount data the flow has already gathered. It reads
 * and writes the flow's fields directly, passes the request to the flow's listener, then advances
 * the flow. A failure goes to the flow's error handler and does not advance the flow, while status
 * updates are forwarded unchanged.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.RuaDeviceManager;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaTransactionFlowAuthorizationRequest;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.CardholderVerificationListener;
import com.roam.roamreaderunifiedapi.constants.DeviceType;

class AuthRequestCallback implements CardholderVerificationListener {

    /**
     * The flow whose fields this callback reads and changes; the constructor stores the reference
     * it is given, so changes made here are seen by the flow.
     */
    final DefaultTransactionFlow transactionFlow;

    AuthRequestCallback(DefaultTransactionFlow transactionFlow) {
        this.transactionFlow = transactionFlow;
    }

    @Override
    public void onReady() {
        // Called at the end of onCardholderVerificationDone, after the listener has the request,
        // so the next state runs only once the request data has been handed out.
        transactionFlow.gotoNextState();
    }

    @Override
    public void onCardholderVerificationDone() {
        DefaultTransactionFlow.log.debug("[RUA] DefaultTransactionFlow :: onStateAuthRequest - onAuthRequestDataAvailable");
        RuaTransactionFlowAuthorizationRequest authRequest = new RuaTransactionFlowAuthorizationRequest();
        authRequest.setTransactionType(transactionFlow.transactionType);
        authRequest.setAccountType(transactionFlow.accountType);
        authRequest.setPaymentType(transactionFlow.defaultPaymentType);
        authRequest.setCardData(transactionFlow.cardData);
        authRequest.setPinData(transactionFlow.pinData);
        authRequest.setTransactionBaseAmount(transactionFlow.transactionAmount);
        // With gratuity enabled but none entered, a zero gratuity in the base amount's currency is
        // written back into the flow, so the request carries a non-null gratuity and later states
        // see the same value. For example, a base of 10.00 with no tip yields a zero gratuity in
        // that currency.
        if (transactionFlow.gratuityEnabled) {
            if (transactionFlow.gratuityAmount == null) {
                transactionFlow.gratuityAmount = new ECLMoney(transactionFlow.transactionAmount.getCurrencyCode(), 0L);
            }
            authRequest.setTransactionGratuityAmount(transactionFlow.gratuityAmount);
        }
        // The auth amount is taken from getTotalAmount only after the gratuity default above has
        // been stored on the flow.
        authRequest.setTransactionAuthAmount(transactionFlow.getTotalAmount());
        // Only the MOBY5500 device type sets the mPOS acceptance flag; for other types the request
        // keeps its default.
        if (RuaDeviceManager.getInstance().getDeviceType() == DeviceType.MOBY5500) {
            authRequest.setMposAcceptanceDevice(true);
        }
        // The listener receives the request before onReady, so the data is delivered before the
        // flow moves on.
        transactionFlow.listener.onAuthRequestDataAvailable(authRequest);
        onReady();
    }

    @Override
    public void onCardholderVerificationFailure(RuaWrapperError error) {
        DefaultTransactionFlow.log.debug("[RUA] DefaultTransactionFlow :: onStateAuthRequest - Failure -> " + error);
        transactionFlow.handleTransactionError(error, false);
    }

    @Override
    public void onStatusUpdate(RuaWrapperStatus status) {
        transactionFlow.notifyStatus(status);
    }
}
