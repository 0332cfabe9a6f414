// Stand-in for the Converge commerce SDK's ECLDeviceBatteryChargeLevelState.
package com.fenterio.commerce;

public enum ECLDeviceBatteryChargeLevelState {
    UNSET,
    UNKNOWN,
    FULL,
    GOOD,
    LOW,
    CRITICAL
}
