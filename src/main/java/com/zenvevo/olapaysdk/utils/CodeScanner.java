/*
 * Wraps the terminal's barcode decoder: the constructor builds a Core on a background thread,
 * scanCode registers the callback and starts one timed scan, and onDestroy stops and closes the
 * decoder and clears mCore. Results never come back from scanCode; they arrive later through the
 * callback, which fills one shared CodeScannerResult and hands it to the listener. Failures are
 * reported through onErrorDetected rather than thrown.
 */
package com.zenvevo.olapaysdk.utils;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import wangpos.sdk4.base.IDecodeCallback;
import wangpos.sdk4.libbasebinder.Core;

public class CodeScanner {

    private static final String TAG = "CodeScanner";

    /**
     * Passed unchanged to decode_StartSingleScan on every scan (10 * 1000 = 10000).
     */
    private static final int decodeTimeOut = 10 * 1000;

    private volatile Core mCore;

    /**
     * Written before mCore on the background thread; both are volatile, so a thread that sees a
     * non-null mCore also sees this object.
     */
    private volatile CodeScannerResult codeScannerResult;

    private CodeScannerListener listener;

    private IDecodeCallback mdecodeCallback = new IDecodeCallback.Stub()
    {
        @Override
        public int resultCallback(int status, String barcode_data, byte barcode_len, byte codeId, byte aimId, int decode_timeout, byte[] GroupStatus) throws RemoteException
        {
            // The same result object is reused for every scan, so a listener that keeps the
            // reference sees it overwritten by the next scan.
            codeScannerResult.barcodeData = barcode_data;
            codeScannerResult.codeId = barcode_len;
            codeScannerResult.aimId = codeId;
            codeScannerResult.aimModifier = aimId;
            codeScannerResult.length = decode_timeout;

            listener.onCodeScanned(codeScannerResult);

            return 0;
        }
        @Override
        public int CommonCallback(int status) throws RemoteException
        {
            // Status is ignored; nothing is forwarded to the listener.
            return 0;
        }
    };

    /**
     * Returns before Core exists, so a scanCode call right after construction can hit the
     * not-ready branch below.
     */
    public CodeScanner(Context context, CodeScannerListener codeScannerListener) {
        this.listener = codeScannerListener;
        new Thread() {
            @Override
            public void run() {
                codeScannerResult = new CodeScannerResult();
                mCore = new Core(context);
            }
        }.start();
    }

    /**
     * Scans the code.
     */
    public void scanCode() {
        // Covers both the window before the background thread finishes and the state after
        // onDestroy.
        if (mCore == null) {
            listener.onErrorDetected("Scanner is not ready. Please try again.");
            return;
        }
        // Init registers mdecodeCallback again on every call, and zero means success for both
        // decoder calls; a successful start reports nothing here, since the result comes later
        // through resultCallback.
        try {
            // Initializes the scanner.
            if(mCore.decode_Init(mdecodeCallback) == 0) {

                // Opens the scanner.
                if(mCore.decode_StartSingleScan(decodeTimeOut) != 0) {
                    listener.onErrorDetected("Failed to open scanner. Please try again.");
                }
            } else {
                listener.onErrorDetected("Failed to initialize scanner. Please try again.");
            }
        } catch (Exception e) {
            Log.i(TAG, "run: exception: " + e);
            // getMessage may be null, in which case the listener receives null.
            listener.onErrorDetected(e.getMessage());
        }
    }

    /**
     * Closes the code scanner.
     */
    public void onDestroy() {
        try {
            mCore.decode_StopScan();
            mCore.decode_Close();
        } catch (RemoteException e) {
            Log.i(TAG, "onDestroy: error stop scanning!" + e);
        }
        // After this, scanCode reports that the scanner is not ready through onErrorDetected,
        // and a second onDestroy throws a NullPointerException uncaught.
        mCore = null;
    }

    /**
     * Class that represents a code scanner result.
     */
    public class CodeScannerResult {
        public String barcodeData;
        public byte codeId;
        public byte aimId;
        public byte aimModifier;
        public int length;
    }
}
