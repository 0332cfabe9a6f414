// Stand-in for the WangPOS SDK4 key manager (the type of the EMV kernel's SDKInstance.mKey): the terminal's secure key store. Its DUKPT keys are there when the stand-in terminal is attached (see BankCard); each KSN read counts up.
package wangpos.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicInteger;

public class Key {
    public static final int ERR_NO_DEVICE = -1;
    private static final AtomicInteger counter = new AtomicInteger();

    public Key(Context context) {
    }

    /** 0 when a key is loaded in the slot. */
    public int checkKeyExist(int keySlot) throws RemoteException {
        return BankCard.presentedCard() == null ? ERR_NO_DEVICE : 0;
    }

    /** Copies the key serial number of a DUKPT slot (FFFF, the slot, the transaction counter) into out, its length into outLen[0]. */
    public int getDukptKsn(int keySlot, byte[] out, int[] outLen) throws RemoteException {
        outLen[0] = 0;
        if (BankCard.presentedCard() == null) {
            return ERR_NO_DEVICE;
        }
        int count = counter.incrementAndGet();
        byte[] ksn = {(byte) 0xFF, (byte) 0xFF, 0, 0, 0, (byte) keySlot, 0, (byte) (count >>> 16), (byte) (count >>> 8), (byte) count};
        System.arraycopy(ksn, 0, out, 0, ksn.length);
        outLen[0] = ksn.length;
        return 0;
    }
}
