// Stand-in for PAX POSLink (com.pax.poslink.peripheries.POSLinkPrinter): the app only declares a PrintDataFormatter field.
package com.pax.poslink.peripheries;

public class POSLinkPrinter {
    public static class PrintDataFormatter {
    }
}
