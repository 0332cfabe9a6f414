package com.fenterio.commerce;

/**
 * Listener for the updates for use with rua
 */

public interface RuaUpdateListener {
    void onDeviceUpdateStarting(ECLCommerceCardReaderUpdateType type);

    void onDeviceUpdateSuccess();

    void onDeviceUpdateFailure(ECLCommerceError error);

    /**
     * Reported separately from success and failure, and carries no error object.
     */
    void onDeviceUpdateRequiresManualReboot();
}
