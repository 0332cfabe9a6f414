// Stand-in for the EMV kernel's transaction flow (com.ixritec.emvprocess.TransProcess): no card reader is present, so no chip or contactless transaction can run.
package com.ixritec.emvprocess;

import android.app.Activity;

import com.ixritec.emvprocess.bean.TrackData;
import com.ixritec.emvprocess.bean.TransInfoBean;
import com.ixritec.emvprocess.interfaces.ProcessInterface;

public class TransProcess {
    /** Kernel result: no card could be read. */
    public static final int ERR_NO_CARD = -1;

    private static final TransProcess INSTANCE = new TransProcess();

    public static TransProcess getInstance() {
        return INSTANCE;
    }

    public int contactTrans(Activity activity, TransInfoBean transInfo, ProcessInterface processInterface) {
        return ERR_NO_CARD;
    }

    public int doCLTransAsyncOnline(Activity activity, TransInfoBean transInfo, ProcessInterface processInterface) {
        return ERR_NO_CARD;
    }

    /**
     * Splits the reader's output (byte 0 = read mode, then track 1, 2 and 3, each as a length byte
     * followed by ASCII) into its tracks; null when the data holds no track 2.
     */
    public TrackData unpackTrackData(byte[] readCardOut) {
        if (readCardOut == null || readCardOut.length < 2) {
            return null;
        }
        String[] tracks = new String[3];
        int pos = 1;
        for (int i = 0; i < 3 && pos < readCardOut.length; i++) {
            int len = readCardOut[pos++] & 0xFF;
            if (pos + len > readCardOut.length) {
                return null;
            }
            tracks[i] = new String(readCardOut, pos, len, java.nio.charset.StandardCharsets.US_ASCII);
            pos += len;
        }
        if (tracks[1] == null || tracks[1].isEmpty()) {
            return null;
        }
        return new TrackData(tracks[0], tracks[1], tracks[2]);
    }
}
