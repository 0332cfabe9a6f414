/*
 * Behaves like the EMV error-while-waiting state but reports itself as not idle.
 */
package com.fenterio.commerce;

class CardReaderDisconnectWhileEmvTransactionWaitingOnResponseState extends CardReaderErrorWhileEmvTransactionWaitingOnResponseState {

    @Override
    public boolean isIdle() {
        return false;
    }

}
