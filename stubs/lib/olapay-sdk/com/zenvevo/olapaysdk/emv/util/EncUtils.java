// Stand-in for the OlaPay SDK's encryption helper (com.zenvevo.olapaysdk.emv.util.EncUtils): DUKPT keys and track encryption live in the terminal's secure key store.
package com.zenvevo.olapaysdk.emv.util;

import android.os.RemoteException;
import android.util.Log;

import wangpos.sdk4.libbasebinder.Core;
import wangpos.sdk4.libbasebinder.Key;

public class EncUtils {
    private static final String TAG = "EncUtils";
    /** Key slots of the production and the test DUKPT data and PIN keys. */
    private static final int DATA_KEY = 1, PIN_KEY = 2, TEST_DATA_KEY = 3, TEST_PIN_KEY = 4;

    public static boolean prepareTransactionEncKeys(Key key) {
        return keysLoaded(key, DATA_KEY, PIN_KEY);
    }

    public static boolean prepareTESTTransactionEncKeys(Key key) {
        return keysLoaded(key, TEST_DATA_KEY, TEST_PIN_KEY);
    }

    private static boolean keysLoaded(Key key, int dataSlot, int pinSlot) {
        if (key == null) {
            return false;
        }
        try {
            return key.checkKeyExist(dataSlot) == 0 && key.checkKeyExist(pinSlot) == 0;
        } catch (RemoteException e) {
            Log.e(TAG, "key check failed", e);
            return false;
        }
    }

    public static String getDATAKSN(Key key, boolean testEnv) {
        return ksn(key, testEnv ? TEST_DATA_KEY : DATA_KEY);
    }

    public static String getPINKSN(Key key, boolean testEnv) {
        return ksn(key, testEnv ? TEST_PIN_KEY : PIN_KEY);
    }

    private static String ksn(Key key, int slot) {
        if (key == null) {
            return "";
        }
        byte[] out = new byte[10];
        int[] len = new int[1];
        try {
            if (key.getDukptKsn(slot, out, len) != 0) {
                return "";
            }
        } catch (RemoteException e) {
            Log.e(TAG, "KSN read failed", e);
            return "";
        }
        return ByteUtil.bytes2HexString(out, len[0]);
    }

    /**
     * Track data for the host. The stand-in terminal has no DUKPT cipher, so the track travels
     * hex-coded (the gateway stand-in reads it back); null without the terminal.
     */
    public static String prepareEncTrackDataTSYS(Core core, String track2, boolean testEnv) {
        if (core == null || track2 == null) {
            Log.w(TAG, "no secure module to encrypt track data");
            return null;
        }
        byte[] b = track2.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        return ByteUtil.bytes2HexString(b, b.length);
    }

    public static String prepareEncryptTrackData(Core core, String track2, boolean testEnv) {
        return prepareEncTrackDataTSYS(core, track2, testEnv);
    }

    public static String prepareEncryptTrackDataForAmexMSD(Core core, String track1, boolean testEnv) {
        return prepareEncTrackDataTSYS(core, track1, testEnv);
    }

    /** The transaction counter as four big-endian bytes (tag 9F41). */
    public static byte[] getTransCounterUsingDB(int counter) {
        return new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter};
    }
}
