/*
 * Tracks one card reader at a time and turns its many listener callbacks into two abstract events:
 * onReaderConnected once the reader finishes initializing, and onReaderUnavailable on a connection
 * or initialization error or a disconnect. connectReader registers the adapter on the new reader
 * after unregistering it from the previous one, and an optional serial number listener is fed
 * during initialization before onReaderConnected runs. The remaining callbacks have empty bodies,
 * so subclasses override only what they need.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLDeviceConnectionChangeReason;

abstract class CardReaderConnectionAdapter implements ECLCardReaderListener {
    private ECLCardReaderInterface reader;
    private ECLCardReaderSerialNumberListener serialNumberListener;

    /**
     * Devices that are not card readers are ignored, and the current reader and its registration
     * stay unchanged.
     */
    void connectReader(ECLDeviceInterface device) {
        if (device instanceof ECLCardReaderInterface) {
            // Unregistering first keeps the adapter from receiving callbacks from two readers at
            // once.
            disconnectReader();
            reader = (ECLCardReaderInterface) device;
            reader.addConnectionListener(this);
        }
    }

    private void disconnectReader() {
        ECLCardReaderInterface currentReader = this.reader;
        if (currentReader != null) {
            currentReader.removeConnectionListener(this);
            this.reader = null;
        }
    }

    void setSerialNumberListener(ECLCardReaderSerialNumberListener serialNumberListener) {
        this.serialNumberListener = serialNumberListener;
    }

    @Override
    public void cardReaderInitialized(ECLCardReaderInterface device, ECLDeviceConnectionChangeReason connectionChangeReason) {
        // The serial number goes out only when a listener is set and the reader reports a
        // non-empty value; onReaderConnected runs in every case, after it.
        if (serialNumberListener != null) {
            final String serialNumber = device.getSerialNumber();
            if (serialNumber != null && !serialNumber.isEmpty()) {
                serialNumberListener.cardReaderSerialNumber(serialNumber);
            }
        }

        onReaderConnected(device);
    }
    @Override
    public void cardReaderConnectionOrInitializationError(ECLCardReaderInterface eclCardReaderInterface, ECCError error) {
        // Error and disconnect callbacks leave the stored reader and its registration in place;
        // only the next connectReader replaces them.
        onReaderUnavailable();
    }
    @Override
    public void cardReaderDisconnected(ECLCardReaderInterface eclCardReaderInterface, boolean determineCardLost, ECLDeviceConnectionChangeReason connectionChangeReason) {
        onReaderUnavailable();
    }

    @Override
    public void cardReaderConnectedAndWillInitialize(ECLCardReaderInterface eclCardReaderInterface) {}
    @Override
    public void cardReaderWillReboot(ECLCardReaderInterface eclCardReaderInterface) {}
    @Override
    public void cardReaderRebootError(ECLCardReaderInterface eclCardReaderInterface, ECCError error) {}
    @Override
    public void cardReaderDidReset(ECLCardReaderInterface eclCardReaderInterface) {}
    @Override
    public void cardReaderWillReset(ECLCardReaderInterface eclCardReaderInterface) {}
    @Override
    public void cardReaderResetError(ECLCardReaderInterface eclCardReaderInterface, ECCError error) {}
    @Override
    public void cardReaderShouldManuallyReboot(ECLCardReaderInterface eclCardReaderInterface, boolean isReboot) {}
    @Override
    public void cardReaderReconnect(ECLCardReaderInterface eclCardReaderInterface) {}
    @Override
    public void cardReaderWillUpdateConfiguration(ECLCardReaderInterface eclCardReaderInterface) {}
    @Override
    public void cardReaderUpdateSucceeded(ECLCardReaderInterface eclCardReaderInterface) {}
    @Override
    public void cardReaderUpdateError(ECLCardReaderInterface eclCardReaderInterface, ECCError error) {}
    @Override
    public void cardReaderProgress(ECLCardReaderInterface eclCardReaderInterface, ECLTransactionProgress progress) {}

    public abstract void onReaderUnavailable();
    public abstract void onReaderConnected(ECLDeviceInterface device);
}
