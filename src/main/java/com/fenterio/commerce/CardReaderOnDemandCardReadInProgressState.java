package com.fenterio.commerce;

/**
 * CardReader state while an on-demand card data read is in progress.
 */
class CardReaderOnDemandCardReadInProgressState extends CardReaderOnDemandOperationInProgressState {

    /**
     * Here a rejection cancels the running read through the implementation instead of failing.
     */
    @Override
    public void cancelRetrieveCardData(CardReader cardReader, CardReaderStateMachine.RetrieveCardDataStateListener listener) {
        cardReader.getCardReaderImpl().cancelRetrieveCardData(listener);
    }
}
