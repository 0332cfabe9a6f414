// Stand-in for the WangPOS SDK4 (wangpos.sdk4.libbasebinder.Core): the terminal's bar code scanner; this machine has none, so it does not initialise.
package wangpos.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;

import wangpos.sdk4.base.IDecodeCallback;

public class Core {
    public static final int ERR_NO_DEVICE = -1;

    public Core(Context context) {
    }

    /** 0 when the scanner is ready. */
    public int decode_Init(IDecodeCallback callback) throws RemoteException {
        return ERR_NO_DEVICE;
    }

    public int decode_StartSingleScan(int timeoutMs) throws RemoteException {
        return ERR_NO_DEVICE;
    }

    public int decode_StopScan() throws RemoteException {
        return 0;
    }

    public int decode_Close() throws RemoteException {
        return 0;
    }
}
