/*
 * Receives card-read results and copies the response type, card data, TLV data and EMV parameters
 * into the DefaultTransactionFlow before advancing it. Contact chip reads, and contactless reads
 * that support EMV, also set the flow's restartRequested flag. Application-selection requests go
 * straight to the flow's listener and read failures to its error handler. A card event stores the
 * pending request on this flow and starts card-read completion on the second flow.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.RuaCardReadSource;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaCardData;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.CardReadListener;
import com.fenterio.terminal.roam.util.RuaTlvData;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ResponseType;

import java.util.List;
import java.util.Map;

class CardReaderTransactionCallback implements CardReadListener {

    final DefaultTransactionFlow transactionFlow;
    /**
     * The flow on which onCardEvent starts card-read completion; it is kept apart from the flow
     * that receives the pending request.
     */
    final DefaultTransactionFlow nextFlow;

    CardReaderTransactionCallback(DefaultTransactionFlow transactionFlow, DefaultTransactionFlow nextFlow) {
        this.transactionFlow = transactionFlow;
        this.nextFlow = nextFlow;
    }

    @Override
    public void notifyCardRead(ResponseType responseType, RuaCardData cardData, RuaTlvData tlvData, Map<Parameter, Object> emvParams) {
        DefaultTransactionFlow.log.debug("[RUA] DefaultTransactionFlow :: onCardReaderTransactionDataAvailable - Success");
        DefaultTransactionFlow.log.debug("[RUA] DefaultTransactionFlow :: onCardReaderTransactionDataAvailable - ResponseType: " + responseType);
        // EMV contact reads, and contactless reads only when EMV contactless is supported
        if (cardData.getCardReadSource() == RuaCardReadSource.EMV_CONTACT ||
            cardData.getCardReadSource() == RuaCardReadSource.CONTACTLESS && cardData.isEmvContactlessSupported()) {
            // && binds tighter than ||, so a contact read is enough on its own, while a
            // contactless read also needs EMV contactless support. A contactless read without that
            // support leaves restartRequested as it was; it is not reset to false.
            transactionFlow.restartRequested = true;
        }
        // All four fields are assigned before onReady, so the next state reads the data of this
        // card.
        transactionFlow.responseType = responseType;
        transactionFlow.cardData = cardData;
        transactionFlow.tlvData = tlvData;
        transactionFlow.emvParameters = emvParams;
        onReady();
    }

    @Override
    public void onEmvApplicationSelectionRequired(List<ECLEmvApplication> emvApplications) {
        // Only forwarded; onReady is not called here, so the flow does not advance on this event.
        transactionFlow.listener.onEmvApplicationSelectionRequired(emvApplications);
    }

    @Override
    public void onStatusUpdate(RuaWrapperStatus status) {
        transactionFlow.notifyStatus(status);
    }

    @Override
    public void onCardReadFailure(RuaWrapperError error) {
        DefaultTransactionFlow.log.debug("[RUA] DefaultTransactionFlow :: onCardReaderTransactionFailure - Failure -> " + error);
        transactionFlow.handleTransactionError(error, false);
    }

    @Override
    public void onCardEvent(BaseResponse pendingRequest) {
        // The pending request is stored before completion starts on nextFlow, and this path does
        // not call onReady.
        transactionFlow.pendingRequest = pendingRequest;
        nextFlow.startCardReadCompletion();
    }

    @Override
    public void onReady() {
        transactionFlow.gotoNextState();
    }
}
