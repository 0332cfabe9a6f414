// Stand-in for the Converge commerce SDK's CardReaderResettingState (the reader is being reset).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class CardReaderResettingState extends CardReaderState {
    @Override
    protected ECCError stateError() {
        return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderIsResetting);
    }

    @Override
    public boolean isIdle() {
        return false;
    }
}
