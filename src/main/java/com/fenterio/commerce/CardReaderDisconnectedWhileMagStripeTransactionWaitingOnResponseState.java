/*
 * Behaves like the mag-stripe waiting-on-response state but reports itself as not idle.
 */
package com.fenterio.commerce;

class CardReaderDisconnectedWhileMagStripeTransactionWaitingOnResponseState extends CardReaderMagStripeTransactionWaitingOnResponseState {

    @Override
    public boolean isIdle() {
        return false;
    }

}
