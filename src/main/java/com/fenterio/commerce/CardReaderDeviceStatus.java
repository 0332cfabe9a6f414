/*
 * Holds one snapshot of a reader's connection state, timestamp and battery charge level and
 * charging state, set only in the constructor and exposed through getters. Two snapshots are equal
 * when all four values match, and hashCode is built from the same four fields so equal snapshots
 * hash alike.
 */
package com.fenterio.commerce;

import java.util.Objects;

class CardReaderDeviceStatus {
    private ECLDeviceConnectionState connectionState;
    private Long timestamp;
    private ECLDeviceBatteryChargeLevelState batteryChargeLevelState;
    private ECLDeviceBatteryChargingState batteryChargingState;

    CardReaderDeviceStatus(ECLDeviceConnectionState connectionState, Long timestamp, ECLDeviceBatteryChargeLevelState batteryChargeLevelState, ECLDeviceBatteryChargingState batteryChargingState) {
        this.connectionState = connectionState;
        this.timestamp = timestamp;
        this.batteryChargeLevelState = batteryChargeLevelState;
        this.batteryChargingState = batteryChargingState;
    }

    //--- Public methods ---//

    public ECLDeviceConnectionState getConnectionState() {
        return connectionState;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public ECLDeviceBatteryChargeLevelState getBatteryChargeLevelState() {
        return batteryChargeLevelState;
    }

    public ECLDeviceBatteryChargingState getBatteryChargingState() {
        return batteryChargingState;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (obj instanceof CardReaderDeviceStatus) {
            CardReaderDeviceStatus otherStatus = (CardReaderDeviceStatus) obj;
            // The state fields are compared by reference with != rather than with equals.
            if (otherStatus.connectionState != this.connectionState)
                return false;
            // The timestamp is a boxed Long, so Objects.equals compares values and treats two
            // nulls as equal; with == two separately boxed 1000L values would differ, since only
            // -128 to 127 are cached.
            if (!Objects.equals(otherStatus.timestamp, this.timestamp))
                return false;
            if (otherStatus.batteryChargeLevelState != this.batteryChargeLevelState)
                return false;
            if (otherStatus.batteryChargingState != this.batteryChargingState)
                return false;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null fields, so a status with a null timestamp still hashes.
        return Objects.hash(connectionState, timestamp, batteryChargeLevelState, batteryChargingState);
    }

}
