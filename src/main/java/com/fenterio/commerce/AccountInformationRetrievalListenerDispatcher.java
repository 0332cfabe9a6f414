/*
 * Wraps an account-information listener so that each success or failure callback is re-posted to a
 * dispatcher and runs there instead of on the reporting thread.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class AccountInformationRetrievalListenerDispatcher implements ECLAccountInformationRetrievalListener {
    private ECLAccountInformationRetrievalListener listener;
    private ECLDispatcher dispatcher;

    protected AccountInformationRetrievalListenerDispatcher(ECLAccountInformationRetrievalListener listner,
                                                            ECLDispatcher dispatcher) {
        this.listener = listner;
        this.dispatcher = dispatcher;
    }

    @Override
    public void accountInformationRetrievalDidSucceed(final ECLAccountInterface account,
                                                      final ECLAccountInformation accountInformation) {
        // The arguments are final so the anonymous Runnable can capture them and deliver them
        // later on the dispatcher.
        dispatcher.postRunnable(new Runnable() {

            @Override
            public void run() {
                listener.accountInformationRetrievalDidSucceed(account, accountInformation);
            }
        });
    }

    @Override
    public void accountInformationRetrievalDidFail(final ECLAccountInterface account, final ECCError error) {
        dispatcher.postRunnable(new Runnable() {

            @Override
            public void run() {
                listener.accountInformationRetrievalDidFail(account, error);
            }
        });
    }

    /**
     * Compares by identity, so only the very same listener object matches, not one that is merely
     * equal.
     */
    public boolean hasSameListener(ECLAccountInformationRetrievalListener alistener) {
        return (alistener == listener);
    }
}
