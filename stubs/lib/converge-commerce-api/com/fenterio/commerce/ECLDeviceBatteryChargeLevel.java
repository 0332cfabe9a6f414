// Stand-in for the Converge commerce SDK's ECLDeviceBatteryChargeLevel (battery level reading and when it was taken).
package com.fenterio.commerce;

public class ECLDeviceBatteryChargeLevel {
    private final Long timestamp;
    private final ECLDeviceBatteryChargeLevelState state;

    public ECLDeviceBatteryChargeLevel(Long timestamp, ECLDeviceBatteryChargeLevelState state) {
        this.timestamp = timestamp;
        this.state = state;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public ECLDeviceBatteryChargeLevelState getState() {
        return state;
    }
}
