// Stand-in for the Converge commerce SDK's ECLCheckReaderInterface (a check scanner; no member is called in this copy).
package com.fenterio.commerce;

public interface ECLCheckReaderInterface extends ECLDeviceInterface {
}
