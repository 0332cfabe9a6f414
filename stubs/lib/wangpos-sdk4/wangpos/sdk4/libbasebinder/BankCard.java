// Stand-in for the WangPOS SDK4 (wangpos.sdk4.libbasebinder.BankCard): the terminal's card reader; this machine has none, so reading a card fails.
package wangpos.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;

public class BankCard {
    public static final int ERR_NO_DEVICE = -1;

    public BankCard(Context context) {
    }

    /** Waits for a card; 0 with out[0] = how it was read, else an error code. */
    public int readCard(byte flag, int cardTypes, int timeoutSec, byte[] out, int[] outLen, String packageName) throws RemoteException {
        outLen[0] = 0;
        return ERR_NO_DEVICE;
    }

    public int openCloseCardReader(int reader, int mode) throws RemoteException {
        return ERR_NO_DEVICE;
    }

    public int breakOffCommand() throws RemoteException {
        return 0;
    }
}
