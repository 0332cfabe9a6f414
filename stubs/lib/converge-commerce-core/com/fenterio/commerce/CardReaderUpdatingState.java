// Stand-in for the Converge commerce SDK's CardReaderUpdatingState (the reader's configuration is being updated).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class CardReaderUpdatingState extends CardReaderState {
    @Override
    protected ECCError stateError() {
        return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUpdating);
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
