// Stand-in for the ROAM/Ingenico Reader Unified API (constants.DeviceType): reader models.
package com.roam.roamreaderunifiedapi.constants;

public enum DeviceType {
    RP350x, RP450c, RP750x, MOBY5500
}
