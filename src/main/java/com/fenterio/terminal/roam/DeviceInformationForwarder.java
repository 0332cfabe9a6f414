/*
 * Sits between a device information request and its caller's listener. On failure it forwards the
 * error untouched. On success it stores the result and then forwards it.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.error.RuaWrapperError;

class DeviceInformationForwarder implements RuaDeviceInformationFactory.RuaDeviceInformationListener {
    final RoamRuaWrapper wrapper;
    final RuaDeviceInformationFactory.RuaDeviceInformationListener listener;

    DeviceInformationForwarder(RoamRuaWrapper wrapper,
            RuaDeviceInformationFactory.RuaDeviceInformationListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void ruaDeviceInformationRetrievalFailed(RuaWrapperError ruaWrapperError) {
        listener.ruaDeviceInformationRetrievalFailed(ruaWrapperError);
    }

    @Override
    public void ruaDeviceInformationRetrievalSucceeded(RuaDeviceInformation ruaDeviceInformation) {
        // The result is stored in the shared holder singleton before the listener is called, so
        // the listener can already read it from the holder. The listener field is used without a
        // null check and must be non-null.
        RuaDeviceInformationHolder.getInstance().setDeviceInformation(ruaDeviceInformation);
        listener.ruaDeviceInformationRetrievalSucceeded(ruaDeviceInformation);
    }
}
