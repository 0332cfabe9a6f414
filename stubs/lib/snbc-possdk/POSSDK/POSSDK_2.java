// Stand-in for the SNBC printer SDK (POSSDK.POSSDK_2): prints raw text bytes through a POSInterfaceAPI port.
package POSSDK;

import POSAPI.POSInterfaceAPI;

public class POSSDK_2 {
    private final POSInterfaceAPI port;

    public POSSDK_2(POSInterfaceAPI port) {
        this.port = port;
    }

    /** 0 when all bytes went out, else the port's error code. */
    public int textPrint(byte[] data, int length) {
        int n = port.WriteBuffer(data, 0, length);
        return n < 0 ? n : (n == length ? 0 : -1);
    }
}
