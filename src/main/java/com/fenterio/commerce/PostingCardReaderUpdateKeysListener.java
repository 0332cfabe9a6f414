/*
 * Relays key-update results, errors and progress from a card reader to another listener by
 * wrapping each call in a runnable posted to a dispatcher. The constructor sets the fields once,
 * and all three overrides share them and add no logic of their own.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

// Forwards each callback to the wrapped listener through the dispatcher.
class PostingCardReaderUpdateKeysListener implements ECLCardReaderUpdateKeysListener {

    ECLDispatcher dispatcher;
    ECLCardReaderUpdateKeysListener listener;

    PostingCardReaderUpdateKeysListener(
            ECLCardReaderUpdateKeysListener listener,
            ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderUpdatedKeys(final ECLCardReaderInterface cardReader, final ECLCardReaderKeysResult cardReaderResult) {
        // The listener field is read when the runnable executes, so the target is whatever that
        // field holds at that moment, not at posting time.
        dispatcher.postRunnable(() -> listener.cardReaderUpdatedKeys(cardReader, cardReaderResult));
    }

    @Override
    public void cardReaderUpdateKeysError(final ECLCardReaderInterface cardReader, final ECCError error) {
        dispatcher.postRunnable(() -> listener.cardReaderUpdateKeysError(cardReader, error));
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress transactionProgress) {
        dispatcher.postRunnable(() -> listener.cardReaderProgress(cardReader, transactionProgress));
    }

}
