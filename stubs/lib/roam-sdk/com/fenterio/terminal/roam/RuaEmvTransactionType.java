// Stand-in for the ROAM reader wrapper's RuaEmvTransactionType (outside SDK code; written from its callers).
package com.fenterio.terminal.roam;

public enum RuaEmvTransactionType {
    UNKNOWN;
}
