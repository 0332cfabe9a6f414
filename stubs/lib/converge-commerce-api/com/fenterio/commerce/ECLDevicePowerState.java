// Stand-in for the Converge commerce SDK's ECLDevicePowerState (battery level and charging state of a device).
package com.fenterio.commerce;

public class ECLDevicePowerState {
    private final ECLDeviceBatteryChargeLevel batteryChargeLevel;
    private final ECLDeviceBatteryChargingState batteryChargingState;

    public ECLDevicePowerState(ECLDeviceBatteryChargeLevel batteryChargeLevel, ECLDeviceBatteryChargingState batteryChargingState) {
        this.batteryChargeLevel = batteryChargeLevel;
        this.batteryChargingState = batteryChargingState;
    }

    public ECLDeviceBatteryChargeLevel getBatteryChargeLevel() {
        return batteryChargeLevel;
    }

    public ECLDeviceBatteryChargingState getBatteryChargingState() {
        return batteryChargingState;
    }
}
