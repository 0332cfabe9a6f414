/*
 * Passes card read failures from an EMV listener to the wrapper's operation listener when one is
 * set at that moment; the start notification is ignored.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.operation.listener.EmvListener;

class CardReadForwarder implements EmvListener{

    final RoamRuaWrapper wrapper;

    CardReadForwarder(RoamRuaWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Empty body, so no start event ever reaches the operation listener.
     */
    @Override
    public void onCardReadStarted() {

    }

    @Override
    public void onCardReadFailure(RuaWrapperError ruaWrapperError) {
        if (wrapper.operationListener != null) {
            wrapper.operationListener.onCardReadFailure(ruaWrapperError);
        }
    }
}
