// Stand-in for the ROAM/Ingenico Reader Unified API (callback.AudioJackPairingListener): outcome of pairing an audio-jack reader.
package com.roam.roamreaderunifiedapi.callback;

public interface AudioJackPairingListener {
    void onPairConfirmation(String readerPasskey, String devicePasskey);

    void onPairSucceeded();

    void onPairNotSupported();

    void onPairFailed();
}
