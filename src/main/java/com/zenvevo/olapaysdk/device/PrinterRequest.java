/*
 * Carries one printer's id, name and type inside a printer wrapper.
 */
package com.zenvevo.olapaysdk.device;

public class PrinterRequest {
    public Printer printer;

    public class Printer {
        public Integer id;
        public String name;
        public String type;
    }
}
