/*
 * Forwards validation outcomes by posting each one to a dispatcher, so the wrapped listener is
 * called there rather than on the reporting thread.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class AccountValidationListenerDispatcher implements ECLAccountValidationListener {
    private ECLAccountValidationListener listener;
    private ECLDispatcher dispatcher;

    AccountValidationListenerDispatcher(ECLAccountValidationListener listner, ECLDispatcher dispatcher) {
        this.listener = listner;
        this.dispatcher = dispatcher;
    }

    @Override
    public void accountDidValidate(final ECLAccountInterface account)  {
        dispatcher.postRunnable(new Runnable() {

            @Override
            public void run() {
                // Checked when the posted task runs, so a null listener makes both callbacks do
                // nothing.
                if (listener != null) {
                    listener.accountDidValidate(account);
                }
            }
        });
    }

    @Override
    public void accountDidFailToValidate(final ECLAccountInterface account, final ECCError error) {
        dispatcher.postRunnable(new Runnable() {

            @Override
            public void run() {
                if (listener != null) {
                    listener.accountDidFailToValidate(account, error);
                }
            }
        });
    }
}
