// Stand-in for the ROAM reader wrapper's RuaCardReaderConnectionIndicator: whether the reader is connected.
package com.fenterio.terminal.roam;

public enum RuaCardReaderConnectionIndicator {
    CONNECTED, CONNECTING, DISCONNECTED, UNKNOWN, UNSET;
}
