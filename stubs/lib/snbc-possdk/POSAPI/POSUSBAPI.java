// Stand-in for the SNBC printer SDK (POSAPI.POSUSBAPI): the USB port of an SNBC printer; none is attached here, so it never opens.
package POSAPI;

import android.content.Context;

public class POSUSBAPI implements POSInterfaceAPI {
    private static final int ERR_NO_DEVICE = -1;

    public POSUSBAPI(Context context) {
    }

    @Override
    public int OpenDevice() {
        return ERR_NO_DEVICE;
    }

    @Override
    public int WriteBuffer(byte[] buffer, int offset, int length) {
        return ERR_NO_DEVICE;
    }
}
