// Stand-in for the WangPOS SDK4 (wangpos.sdk4.libbasebinder.BankCard): the terminal's card reader. The card held to it is the system property wangpos.terminal.card (its track 2); without it no terminal is attached and reading fails.
package wangpos.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;

import java.nio.charset.StandardCharsets;

public class BankCard {
    public static final int ERR_NO_DEVICE = -1;
    /** Bit of cardTypes that lets the magnetic stripe reader read; out[0] = 0 for a swiped card. */
    static final int SWIPE = 1024;
    static final String CARD_PROPERTY = "wangpos.terminal.card";

    public BankCard(Context context) {
    }

    /** The track 2 of the card on the reader, null when no terminal is attached. */
    static String presentedCard() {
        String track2 = System.getProperty(CARD_PROPERTY);
        return track2 == null || track2.isEmpty() ? null : track2;
    }

    /**
     * Waits for a card; 0 with out[0] = how it was read, else an error code. A swiped card fills out
     * as byte 0 = 0, then track 1, 2 and 3, each a length byte followed by its ASCII.
     */
    public int readCard(byte flag, int cardTypes, int timeoutSec, byte[] out, int[] outLen, String packageName) throws RemoteException {
        outLen[0] = 0;
        String track2 = presentedCard();
        if (track2 == null) {
            return ERR_NO_DEVICE;
        }
        if ((cardTypes & SWIPE) == 0) {
            out[0] = 3; // the card can only be swiped: the read times out
            outLen[0] = 1;
            return 0;
        }
        byte[] t2 = track2.getBytes(StandardCharsets.US_ASCII);
        out[0] = 0;
        out[1] = 0;
        out[2] = (byte) t2.length;
        System.arraycopy(t2, 0, out, 3, t2.length);
        out[3 + t2.length] = 0;
        outLen[0] = 4 + t2.length;
        return 0;
    }

    public int openCloseCardReader(int reader, int mode) throws RemoteException {
        return presentedCard() == null ? ERR_NO_DEVICE : 0;
    }

    public int breakOffCommand() throws RemoteException {
        return 0;
    }
}
