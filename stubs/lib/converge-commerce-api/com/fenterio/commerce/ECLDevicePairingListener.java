// Stand-in for the Converge commerce SDK's ECLDevicePairingListener (progress and result of pairing a device).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLDevicePairingListener {
    void devicePairingProgress(ECLDeviceInterface device, ECLTransactionProgress progress);

    void devicePairingSucceeded(ECLDeviceInterface device);

    void devicePairingFailed(ECLDeviceInterface device, ECCError error);
}
