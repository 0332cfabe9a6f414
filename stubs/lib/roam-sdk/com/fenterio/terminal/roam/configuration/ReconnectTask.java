// Stand-in for the ROAM reader wrapper's ReconnectTask: one timed reconnect try to the reader after the firmware update reboot.
package com.fenterio.terminal.roam.configuration;

import java.util.TimerTask;

class ReconnectTask extends TimerTask {
    final RoamConfiguration configuration;

    ReconnectTask(RoamConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void run() {
        configuration.firmwareUpdateReconnectAttempts++;
        if (!configuration.connectivityHelper.connect(configuration.deviceName)) {
            configuration.retryFirmwareReconnect();
        }
    }
}
