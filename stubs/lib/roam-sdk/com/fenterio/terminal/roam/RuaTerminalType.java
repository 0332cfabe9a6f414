// Stand-in for the ROAM reader wrapper's RuaTerminalType (outside SDK code; written from its callers).
package com.fenterio.terminal.roam;

public enum RuaTerminalType {
    ONLINE_ONLY;
}
