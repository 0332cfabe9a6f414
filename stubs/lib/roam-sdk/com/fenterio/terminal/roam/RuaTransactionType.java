// Stand-in for the ROAM reader wrapper's RuaTransactionType (outside SDK code; written from its callers).
package com.fenterio.terminal.roam;

public enum RuaTransactionType {
    REFUND, SALE;
}
