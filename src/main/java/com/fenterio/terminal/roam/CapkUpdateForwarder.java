/*
 * Turns a configuration update callback into calls on the wrapper's operation listener. A success
 * builds a response whose updated date is copied from the request that started the update. A
 * failure passes its error through unchanged.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.configuration.RoamConfiguration;
import com.fenterio.terminal.roam.dto.RuaEmvCapkUpdateRequest;
import com.fenterio.terminal.roam.dto.RuaEmvCapkUpdateResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;

class CapkUpdateForwarder implements RoamConfiguration.UpdateListener {

    final RoamRuaWrapper wrapper;
    final RuaEmvCapkUpdateRequest request;

    CapkUpdateForwarder(RoamRuaWrapper wrapper, RuaEmvCapkUpdateRequest request) {
        this.wrapper = wrapper;
        this.request = request;
    }

    @Override
    public void onSuccess() {
        // The listener is read when the callback fires, not when this forwarder is built; if it is
        // null at that moment, the outcome is dropped.
        if (wrapper.operationListener != null) {
            RuaEmvCapkUpdateResponse response = new RuaEmvCapkUpdateResponse();
            response.setUpdatedDate(request.getEmvCapkDate());
            wrapper.operationListener.onEmvCapkUpdateCompleted(response);
        }
    }

    @Override
    public void onFailure(RuaWrapperError ruaWrapperError) {
        if (wrapper.operationListener != null) {
            wrapper.operationListener.onEmvCapkUpdateFailure(ruaWrapperError);
        }
    }
}
