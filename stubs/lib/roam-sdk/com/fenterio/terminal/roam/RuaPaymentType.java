// Stand-in for the ROAM reader wrapper's RuaPaymentType (outside SDK code; written from its callers).
package com.fenterio.terminal.roam;

public enum RuaPaymentType {
    CREDIT, DEBIT;
}
