// Stand-in for the Converge commerce SDK's ECLDeviceBatteryChargingState.
package com.fenterio.commerce;

public enum ECLDeviceBatteryChargingState {
    UNSET,
    UNKNOWN,
    CHARGING,
    CHARGING_AC,
    CHARGING_USB,
    DISCHARGING
}
