// Stand-in for the Converge commerce SDK's ECLCardReaderListener (connection, update, reset and reboot events of a card reader).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLDeviceConnectionChangeReason;

public interface ECLCardReaderListener {
    void cardReaderConnectedAndWillInitialize(ECLCardReaderInterface cardReader);

    void cardReaderConnectionOrInitializationError(ECLCardReaderInterface cardReader, ECCError error);

    void cardReaderReconnect(ECLCardReaderInterface cardReader);

    void cardReaderWillUpdateConfiguration(ECLCardReaderInterface cardReader);

    void cardReaderUpdateSucceeded(ECLCardReaderInterface cardReader);

    void cardReaderUpdateError(ECLCardReaderInterface cardReader, ECCError error);

    void cardReaderInitialized(ECLCardReaderInterface cardReader, ECLDeviceConnectionChangeReason reason);

    void cardReaderWillReboot(ECLCardReaderInterface cardReader);

    void cardReaderShouldManuallyReboot(ECLCardReaderInterface cardReader, boolean restorePreviousCardReader);

    void cardReaderRebootError(ECLCardReaderInterface cardReader, ECCError error);

    void cardReaderWillReset(ECLCardReaderInterface cardReader);

    void cardReaderDidReset(ECLCardReaderInterface cardReader);

    void cardReaderResetError(ECLCardReaderInterface cardReader, ECCError error);

    void cardReaderDisconnected(ECLCardReaderInterface cardReader, boolean disconnectGracefully, ECLDeviceConnectionChangeReason reason);

    void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress);
}
