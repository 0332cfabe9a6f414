/*
 * Posts the results of setting a card reader's daily reboot time (success, error and progress) to
 * an ECLDispatcher. When each runnable runs, it calls the wrapped listener only if one is set at
 * that moment.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class SetDailyRebootTimeDispatcher implements ECLCardReaderSetDailyRebootTimeListener{
    ECLDispatcher dispatcher;
    ECLCardReaderSetDailyRebootTimeListener listener;

    SetDailyRebootTimeDispatcher(ECLCardReaderSetDailyRebootTimeListener listener, ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderSetDailyRebootTimeSuccess(ECLCardReaderInterface cardReader) {
        dispatcher.postRunnable(() -> {
            // Copying the field into a local reads it once, so the null check and the call see the
            // same listener even if the field is reassigned in between.
            ECLCardReaderSetDailyRebootTimeListener currentListener = listener;
            // A listener that is null at run time drops the event without throwing.
            if(currentListener != null) {
                currentListener.cardReaderSetDailyRebootTimeSuccess(cardReader);
            }
        });
    }

    @Override
    public void cardReaderSetDailyRebootTimeError(ECLCardReaderInterface cardReader, ECCError error) {
        dispatcher.postRunnable(() -> {
            ECLCardReaderSetDailyRebootTimeListener currentListener = listener;
            if(currentListener != null) {
                currentListener.cardReaderSetDailyRebootTimeError(cardReader, error);
            }
        });
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {
        dispatcher.postRunnable(() -> {
            ECLCardReaderSetDailyRebootTimeListener currentListener = listener;
            if(currentListener != null) {
                currentListener.cardReaderProgress(cardReader, progress);
            }
        });
    }
}
