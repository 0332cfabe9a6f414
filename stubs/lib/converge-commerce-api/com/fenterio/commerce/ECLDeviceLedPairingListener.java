// Stand-in for the Converge commerce SDK's ECLDeviceLedPairingListener (pairing that shows an LED sequence to confirm).
package com.fenterio.commerce;

import java.util.List;

public interface ECLDeviceLedPairingListener extends ECLDevicePairingListener {
    void deviceLedPairingSequence(ECLDeviceInterface device, List ledPairingSequence, ECLLedDevicePairingConfirmationInterface confirmation);
}
