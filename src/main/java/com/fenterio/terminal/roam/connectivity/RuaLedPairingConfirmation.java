/*
 * Wraps the reader library's LED pairing confirmation callback so listeners can confirm, cancel or
 * restart the LED sequence, each method forwarding straight to it.
 */
package com.fenterio.terminal.roam.connectivity;

import com.roam.roamreaderunifiedapi.callback.LedPairingConfirmationCallback;

public class RuaLedPairingConfirmation {

    private LedPairingConfirmationCallback callback;

    public RuaLedPairingConfirmation(LedPairingConfirmationCallback pairConfirmationCallback) {
        callback = pairConfirmationCallback;
    }

    public void cancel() {
        callback.cancel();
    }

    public void confirm() {
        callback.confirm();
    }

    public void restartLedPairingSequence() {
        callback.restartLedPairingSequence();
    }
}
