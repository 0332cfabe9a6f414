// Stand-in for the ROAM reader wrapper's RuaCardReaderBatteryLevel: battery bands, each with its lowest percentage.
package com.fenterio.terminal.roam;

public enum RuaCardReaderBatteryLevel {
    FULL(75), GOOD(50), LOW(25), CRITICAL(0), UNKNOWN(-1), UNSET(-1);

    private final long batteryLevel;

    RuaCardReaderBatteryLevel(long batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public long getBatteryLevel() {
        return batteryLevel;
    }
}
