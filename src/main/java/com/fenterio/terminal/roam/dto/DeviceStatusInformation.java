/*
 * Mutable holder for a card reader's connection state, battery charging state, battery level
 * category and numeric charge level. Each field has its own getter and setter, and every field
 * reads as null until its setter is called.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.terminal.roam.RuaCardReaderBatteryChargingState;
import com.fenterio.terminal.roam.RuaCardReaderBatteryLevel;
import com.fenterio.terminal.roam.RuaCardReaderConnectionIndicator;

/**
 * DTO for storing information about a Roam Device's status.
 */
public class DeviceStatusInformation {

    private RuaCardReaderConnectionIndicator connectionStatus;
    private RuaCardReaderBatteryChargingState batteryChargingState;
    private RuaCardReaderBatteryLevel batteryLevel;
    /**
     * Boxed Long, so it stays null when no numeric level was recorded; callers that unbox it to
     * long must check for null first.
     */
    private Long chargeLevel;

    public RuaCardReaderBatteryChargingState getBatteryChargingState() {
        return batteryChargingState;
    }

    public RuaCardReaderBatteryLevel getBatteryLevel() {
        return batteryLevel;
    }

    public Long getChargeLevel() {
        return chargeLevel;
    }

    public RuaCardReaderConnectionIndicator getConnectionStatus() {
        return connectionStatus;
    }

    public void setBatteryChargingState(RuaCardReaderBatteryChargingState batteryChargingState) {
        this.batteryChargingState = batteryChargingState;
    }

    public void setBatteryLevel(RuaCardReaderBatteryLevel batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setChargeLevel(Long chargeLevel) {
        this.chargeLevel = chargeLevel;
    }

    public void setConnectionStatus(RuaCardReaderConnectionIndicator connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

}
