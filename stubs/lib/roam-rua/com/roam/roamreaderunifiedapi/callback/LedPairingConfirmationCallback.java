// Stand-in for the ROAM/Ingenico Reader Unified API (callback.LedPairingConfirmationCallback): the user's answer to an LED sequence.
package com.roam.roamreaderunifiedapi.callback;

public interface LedPairingConfirmationCallback {
    void confirm();

    void cancel();

    void restartLedPairingSequence();
}
