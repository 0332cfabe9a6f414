// Stand-in for the Converge commerce SDK's CardReaderTransactionInProgressState (base of the states of a running card reader transaction).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class CardReaderTransactionInProgressState extends CardReaderState {
    @Override
    protected ECCError stateError() {
        return new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInProgress);
    }

    @Override
    public boolean checkTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, boolean postCheck) {
        return true;
    }

    @Override
    public void failTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECCError error, StateMachineTransactionStateListener stateListener) {
        stateListener.failed(error);
    }
}
