// Stand-in for the Converge commerce SDK's CardReaderRebootingState (the reader is rebooting).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class CardReaderRebootingState extends CardReaderState {
    @Override
    protected ECCError stateError() {
        return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderOperationInProgress);
    }

    @Override
    public boolean isIdle() {
        return false;
    }
}
