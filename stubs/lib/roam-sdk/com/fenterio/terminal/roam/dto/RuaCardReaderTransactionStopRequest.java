// Stand-in for the ROAM reader wrapper's RuaCardReaderTransactionStopRequest (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.dto;

public class RuaCardReaderTransactionStopRequest {
    public RuaCardReaderTransactionStopRequest() {
    }
}
