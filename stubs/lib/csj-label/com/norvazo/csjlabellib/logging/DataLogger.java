// Stand-in for the label printer library's logging.DataLogger (library part missing from the tree).
package com.norvazo.csjlabellib.logging;

import android.util.Log;

public class DataLogger {
    private final String tag;

    public DataLogger(String tag) {
        this.tag = tag;
    }

    /** Logs data sent to the printer as hex at verbose level. */
    public void log(byte[] data) {
        if (data == null || !Log.isLoggable(tag, Log.VERBOSE)) {
            return;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        Log.v(tag, "send " + data.length + " bytes: " + sb);
    }
}
