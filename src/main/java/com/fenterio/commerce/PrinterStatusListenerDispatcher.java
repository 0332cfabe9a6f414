package com.fenterio.commerce;

/**
 * The status listener of a printer: posts each status event through the dispatcher, as
 * DeviceStatusListenerDispatcher does for any device.
 */
class PrinterStatusListenerDispatcher extends DeviceStatusListenerDispatcher implements ECLPrinterStatusListener {
    PrinterStatusListenerDispatcher(ECLDispatcher dispatcher) {
        super(dispatcher);
    }
}
