package com.fenterio.terminal.roam.gratuity;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.RuaDeviceManager;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.roam.roamreaderunifiedapi.DeviceManager;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for gratuity flow states. By default a state is active and started, logs responses as
 * unhandled, and declines errors.
 */
public abstract class GratuityState {
    private final Logger log = LoggerFactory.getLogger(this.getClass());

    private DeviceResponseHandler responseHandler = null;

    /**
     * Performs actions required to enter this state.
     */
    public abstract void enter();

    /**
     * Handle a response received by the state.  The default implementation
     * logs the response as unhandled.
     * @param response Response to be handled by the state
     */
    public void handleResponse(BaseResponse response) {
        logUnhandledResponse(response);
    }

    /**
     * Log a response which is not handled by the state.
     * @param response Unhandled response
     */
    protected void logUnhandledResponse(BaseResponse response) {
        log.debug("Response not handled by state ({})", response);
    }

    /**
     * Retrieve Device Manager for all subclasses to use.
     * @return Initialized Device Manager
     */
    protected DeviceManager getDeviceManager() {
        // Fetched through the RuaDeviceManager singleton on every call rather than kept.
        return RuaDeviceManager.getInstance().getDeviceManager();
    }

    /** Returns the response handler registered for this state. */
    protected DeviceResponseHandler getResponseHandler() {
        return responseHandler;
    }

    protected void setResponseHandler(DeviceResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    /**
     * Terminal states, cancelled and finalized, override this to return false.
     */
    public boolean isActive() {
        return true;
    }

    /**
     * False means this state did not handle the error.
     */
    public boolean handleError(RuaWrapperError error) {
        return false;
    }

    public boolean isNotStarted() {
        return false;
    }


    public abstract GratuityFlowState getFlowState();
}
