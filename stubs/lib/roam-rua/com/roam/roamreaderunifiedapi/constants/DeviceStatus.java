// Stand-in for the ROAM/Ingenico Reader Unified API (constants.DeviceStatus): the reader's connection state.
package com.roam.roamreaderunifiedapi.constants;

public enum DeviceStatus {
    Connected, Disconnected
}
