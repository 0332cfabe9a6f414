// Stand-in for the WangPOS SDK4 key manager (the type of the EMV kernel's SDKInstance.mKey): the terminal's secure key store; this machine has none, so no key is loaded.
package wangpos.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;

public class Key {
    public static final int ERR_NO_DEVICE = -1;

    public Key(Context context) {
    }

    /** 0 when a key is loaded in the slot. */
    public int checkKeyExist(int keySlot) throws RemoteException {
        return ERR_NO_DEVICE;
    }

    /** Copies the key serial number of a DUKPT slot into out, its length into outLen[0]. */
    public int getDukptKsn(int keySlot, byte[] out, int[] outLen) throws RemoteException {
        outLen[0] = 0;
        return ERR_NO_DEVICE;
    }
}
