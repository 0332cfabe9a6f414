// Stand-in for the Converge commerce SDK's ECLDeviceConnectionState.
package com.fenterio.commerce;

public enum ECLDeviceConnectionState {
    UNSET,
    UNKNOWN,
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
