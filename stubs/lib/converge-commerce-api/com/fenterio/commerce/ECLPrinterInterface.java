// Stand-in for the Converge commerce SDK's ECLPrinterInterface (a receipt printer).
package com.fenterio.commerce;

import nornelin.graphics.Bitmap;

public interface ECLPrinterInterface extends ECLDeviceInterface {
    void printFormattedText(String formattedText, ECLPrinterListener listener);

    void printImage(Bitmap image, ECLPrinterListener listener);

    /** Null when the printer can print, else why not. */
    ECLCommerceError validate();
}
