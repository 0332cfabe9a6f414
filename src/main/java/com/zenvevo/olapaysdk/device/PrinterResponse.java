/*
 * Reports an error string and message, optionally with a list of printers; only code in this
 * package can construct it, fields a constructor skips stay null, and the list is stored as
 * passed.
 */
package com.zenvevo.olapaysdk.device;

import com.zenvevo.olapaysdk.database.Printer;

import java.util.List;

public class PrinterResponse {

    public String error;
    public String errorMsg;
    public List<Printer> printers;

    PrinterResponse(){}

    PrinterResponse(String error, String errorMsg){
        this.error = error;
        this.errorMsg = errorMsg;
    }

    PrinterResponse(String error, String errorMsg, List<Printer> printers){
        this.error = error;
        this.errorMsg = errorMsg;
        this.printers = printers;
    }
}
