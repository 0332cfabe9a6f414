package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.configuration.RoamConfiguration;
import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Callback for configuration.startFirmwareUpdate; a successful firmware step chains straight into
 * the Fenterio configuration update.
 */
class FirmwareUpdateHandler implements RoamConfiguration.FirmwareUpdateListener {
    final RoamRuaWrapper wrapper;

    FirmwareUpdateHandler(RoamRuaWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess() {
        // Cleared before the next step starts, so isFirmwareUpgradeInProgress reads false during
        // the Fenterio update.
        RoamRuaWrapper.setFirmwareUpgradeInProgress(false);
        wrapper.startFenterioUpdate();
    }

    @Override
    public void onRebootRequired() {
        // The in-progress flag stays set on this path.
        if (wrapper.updateListener != null) {
            wrapper.updateListener.onDeviceUpdateRequiresManualReboot();
        }
    }

    @Override
    public void onFailure(RuaWrapperError error) {
        RoamRuaWrapper.setFirmwareUpgradeInProgress(false);
        if (wrapper.updateListener != null) {
            wrapper.updateListener.onDeviceUpdateFailure(error);
        }
    }
}
