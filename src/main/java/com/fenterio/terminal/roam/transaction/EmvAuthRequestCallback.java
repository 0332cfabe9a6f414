/*
 * Completes an EMV authorization request built by EmvAuthRequestState, using data held by the
 * DefaultTransactionFlow, then hands it to the flow's listener and advances the flow. Along the
 * way it overwrites the flow's CVM list and CVM result, parsed from tag 8E of the request's TLV
 * data and from the card-read EMV parameters. Because these are then non-null, the later
 * confirmation step keeps them rather than parsing its own. A failure goes to the flow's error
 * handler without advancing.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.commerce.datatype.ECLEmvEntryType;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.CardholderValidationList;
import com.fenterio.terminal.roam.RuaDeviceManager;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationRequest;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.EmvAuthRequestListener;
import com.fenterio.terminal.roam.util.CardholderValidationParser;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ResponseType;

class EmvAuthRequestCallback implements EmvAuthRequestListener {

    final DefaultTransactionFlow transactionFlow;

    EmvAuthRequestCallback(DefaultTransactionFlow transactionFlow) {
        this.transactionFlow = transactionFlow;
    }

    @Override
    public void onReady() {
        transactionFlow.gotoNextState();
    }

    @Override
    public void onEmvAuthRequestFailure(RuaWrapperError error) {
        DefaultTransactionFlow.log.debug("[RUA] - DefaultTransactionFlow :: onStateEmvAuthRequest - Failure -> " + error);
        transactionFlow.handleTransactionError(error, false);
    }

    @Override
    public void onEmvAuthRequestDataAvailable(RuaEmvAuthorizationRequest emvAuthRequest) {
        DefaultTransactionFlow.log.debug("[RUA] - DefaultTransactionFlow :: onStateEmvAuthRequest - onEmvAuthRequestDataAvailable");
        String cvmRulesTagValue = emvAuthRequest.getTlvData().getEmvTagValue("8E");
        // Reads the emvParameters that CardReaderTransactionCallback stored at card read, so that
        // map must already be set. Unlike in the confirmation step, both CVM fields are assigned
        // here without a null check, replacing any earlier values.
        String cvmResultValue = (String) transactionFlow.emvParameters.get(Parameter.CardholderVerificationMethodResult);
        transactionFlow.cvmList = new CardholderValidationList(CardholderValidationParser.parseCvmRules(cvmRulesTagValue));
        transactionFlow.cvmResult = CardholderValidationParser.parseCvmResult(cvmResultValue);
        emvAuthRequest.setTransactionBaseAmount(transactionFlow.transactionAmount);
        // Uses the same gratuity default as the non-EMV request: a zero amount in the base
        // currency, stored back on the flow before getTotalAmount is called.
        if (transactionFlow.gratuityEnabled) {
            if (transactionFlow.gratuityAmount == null) {
                transactionFlow.gratuityAmount = new ECLMoney(transactionFlow.transactionAmount.getCurrencyCode(), 0L);
            }
            emvAuthRequest.setTransactionGratuityAmount(transactionFlow.gratuityAmount);
        }
        emvAuthRequest.setTransactionAuthAmount(transactionFlow.getTotalAmount());
        // The stored key date from the configuration is written into the request's own TLV data,
        // which the listener then receives.
        String keyDisplayData = transactionFlow.roamConfiguration.getStoredKeyDate();
        emvAuthRequest.getTlvData().setEmvKeyDate(keyDisplayData);
        // Only a CONTACT_QUICK_CHIP_RESPONSE_DOL read marks the entry type QUICKCHIP; any other
        // response type sets it to null explicitly.
        emvAuthRequest.setEmvEntryType(transactionFlow.responseType == ResponseType.CONTACT_QUICK_CHIP_RESPONSE_DOL ? ECLEmvEntryType.QUICKCHIP : null);
        // The card source is taken from the flow's card data, so cardData must already be set by
        // the card-read step.
        emvAuthRequest.setCardSource(transactionFlow.cardData.getCardReadSource());
        if (RuaDeviceManager.getInstance().getDeviceType() == DeviceType.MOBY5500) {
            emvAuthRequest.setMposAcceptanceDevice(true);
        }
        // The listener gets the completed request before onReady advances the flow.
        transactionFlow.listener.onEmvAuthRequestDataAvailable(emvAuthRequest);
        onReady();
    }

    @Override
    public void onStatusUpdate(RuaWrapperStatus status) {
        transactionFlow.notifyStatus(status);
    }
}
