// Stand-in for the Converge commerce SDK's CardReaderUpdatingKeysState (the reader's keys are being updated).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class CardReaderUpdatingKeysState extends CardReaderState {
    @Override
    protected ECCError stateError() {
        return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUpdatingKeys);
    }

    @Override
    public boolean isIdle() {
        return false;
    }

    @Override
    public boolean isClosed() {
        return true;
    }
}
