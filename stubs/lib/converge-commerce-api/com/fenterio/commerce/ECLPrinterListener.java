// Stand-in for the Converge commerce SDK's ECLPrinterListener (result of one print job).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLPrinterListener {
    void printDidSucceed(ECLPrinterInterface printer);

    void printDidFail(ECLPrinterInterface printer, ECCError error);
}
