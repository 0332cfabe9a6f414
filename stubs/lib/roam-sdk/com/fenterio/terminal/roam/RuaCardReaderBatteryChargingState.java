// Stand-in for the ROAM reader wrapper's RuaCardReaderBatteryChargingState: how the reader battery is charged.
package com.fenterio.terminal.roam;

public enum RuaCardReaderBatteryChargingState {
    CHARGING, CHARGING_AC, CHARGING_USB, DISCHARGING, UNKNOWN, UNSET;
}
