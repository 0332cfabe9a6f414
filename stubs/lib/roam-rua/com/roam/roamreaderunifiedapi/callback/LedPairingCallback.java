// Stand-in for the ROAM/Ingenico Reader Unified API (callback.LedPairingCallback): steps of pairing a reader by its LED sequence.
package com.roam.roamreaderunifiedapi.callback;

import com.roam.roamreaderunifiedapi.data.LedSequence;

import java.util.List;

public interface LedPairingCallback {
    void confirmLedSequence(List<LedSequence> sequence, LedPairingConfirmationCallback callback);

    void success();

    void fail();

    void canceled();

    void notSupported();
}
