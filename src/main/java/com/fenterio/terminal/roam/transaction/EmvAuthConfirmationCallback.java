/*
 * Handles the card's EMV authorization-confirmation result for a DefaultTransactionFlow. When the
 * flow is authorized, it sets the card source on the result, drops the authorization if the
 * cryptogram check fails, and otherwise fills the flow's CVM list and CVM result from the TLV data
 * if they are still unset. Every data result is passed to the flow's listener, and then the flow
 * is advanced. A failure starts card removal in fallback mode when removal is enabled and the
 * error counts as a card rejection; otherwise it goes to the general error handler.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.CardholderValidationList;
import com.fenterio.terminal.roam.RuaCardReadSource;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationConfirmation;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.EmvAuthConfirmationListener;
import com.fenterio.terminal.roam.util.CardholderValidationParser;

class EmvAuthConfirmationCallback implements EmvAuthConfirmationListener {

    final DefaultTransactionFlow transactionFlow;

    EmvAuthConfirmationCallback(DefaultTransactionFlow transactionFlow) {
        this.transactionFlow = transactionFlow;
    }

    // Contactless reads are always accepted; otherwise the cryptogram information data must be "40"
    private boolean isCryptogramAccepted(RuaEmvAuthorizationConfirmation emvAuthConfirmData) {
        // The card source has to be set before this check; onEmvAuthConfirmationDataAvailable sets
        // it from the flow's card data first. A contact read with null data is rejected, because
        // equalsIgnoreCase on the literal returns false for null.
        if (emvAuthConfirmData.getCardSource() == RuaCardReadSource.CONTACTLESS) {
            return true;
        }
        String decision = emvAuthConfirmData.getCryptogramInformationData();
        return "40".equalsIgnoreCase(decision);
    }

    @Override
    public void onEmvAuthConfirmationFailure(RuaWrapperError error) {
        DefaultTransactionFlow.log.debug("[RUA] - DefaultTransactionFlow :: onStateEmvAuthConfirmation - Failure -> " + error);
        // CARD_REMOVED is sent in addition to the branch below, so a removed card still reaches
        // either card removal or the error handler.
        if (error == RuaWrapperError.EmvError.CardRemoved) {
            transactionFlow.notifyStatus(RuaWrapperStatus.CARD_REMOVED);
        }
        // Both conditions are needed: with removal disabled, even a rejected card goes to
        // handleTransactionError. inFallback is called before startCardRemoval(true).
        if (transactionFlow.cardRemovalEnabled && transactionFlow.isCardRejected(error)) {
            transactionFlow.cardReaderModes.inFallback();
            transactionFlow.startCardRemoval(true);
        } else {
            transactionFlow.handleTransactionError(error, false);
        }
    }

    @Override
    public void onEmvAuthConfirmationDataAvailable(RuaEmvAuthorizationConfirmation emvAuthConfirmData) {
        DefaultTransactionFlow.log.debug("[RUA] - DefaultTransactionFlow :: onStateEmvAuthConfirmation - onEmvAuthConfirmationDataAvailable");
        if (transactionFlow.emvAuthorized) {
            emvAuthConfirmData.setCardSource(transactionFlow.cardData.getCardReadSource());
            if (!isCryptogramAccepted(emvAuthConfirmData)) {
                // On reversal the status is published and emvAuthorized cleared, but the listener
                // still receives the data and the flow still advances.
                onStatusUpdate(RuaWrapperStatus.SMARTCARD_REVERSING);
                transactionFlow.emvAuthorized = false;
            } else {
                // The CVM list and result are filled only when null, so values already set by
                // EmvAuthRequestCallback are kept. Here tag 8E supplies the rules and tag 9F34 the
                // result.
                if (transactionFlow.cvmList == null) {
                    String cvmRulesTagValue = emvAuthConfirmData.getTlvData().getEmvTagValue("8E");
                    transactionFlow.cvmList = new CardholderValidationList(CardholderValidationParser.parseCvmRules(cvmRulesTagValue));
                }
                if (transactionFlow.cvmResult == null) {
                    String cvmResultTagValue = emvAuthConfirmData.getTlvData().getEmvTagValue("9F34");
                    transactionFlow.cvmResult = CardholderValidationParser.parseCvmResult(cvmResultTagValue);
                }
            }
        }
        // Reached for authorized and unauthorized results alike; the card source is set on the
        // data only when the flow was authorized.
        transactionFlow.listener.onEmvAuthConfirmationDataAvailable(emvAuthConfirmData);
        onReady();
    }

    @Override
    public void onStatusUpdate(RuaWrapperStatus status) {
        transactionFlow.notifyStatus(status);
    }

    @Override
    public void onReady() {
        transactionFlow.gotoNextState();
    }
}
