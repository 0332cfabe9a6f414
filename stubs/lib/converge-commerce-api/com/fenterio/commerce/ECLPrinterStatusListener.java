// Stand-in for the Converge commerce SDK's ECLPrinterStatusListener (status refresh of a printer).
package com.fenterio.commerce;

public interface ECLPrinterStatusListener extends ECLDeviceStatusListener {
}
