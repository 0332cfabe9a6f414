// Stand-in for the Converge commerce SDK's ECLCardReaderSerialNumberListener (the serial number of a connected card reader).
package com.fenterio.commerce;

public interface ECLCardReaderSerialNumberListener {
    void cardReaderSerialNumber(String serialNumber);
}
