// Stand-in for the Converge commerce SDK's ECLLedDevicePairingConfirmationInterface (the user's answer to an LED sequence).
package com.fenterio.commerce;

public interface ECLLedDevicePairingConfirmationInterface {
    void confirm();

    void cancel();

    void restartLedPairingSequence();
}
