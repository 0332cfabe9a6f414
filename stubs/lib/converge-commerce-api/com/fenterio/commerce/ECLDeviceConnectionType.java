// Stand-in for the Converge commerce SDK's ECLDeviceConnectionType (wired or wireless device search).
package com.fenterio.commerce;

import java.util.EnumSet;

public enum ECLDeviceConnectionType {
    WIRED,
    WIRELESS;

    public static EnumSet<ECLDeviceConnectionType> enumSetForAll() {
        return EnumSet.allOf(ECLDeviceConnectionType.class);
    }
}
