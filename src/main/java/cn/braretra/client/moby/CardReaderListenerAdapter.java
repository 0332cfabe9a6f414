/*
 * No-op implementation of the card reader listener interface: every callback for connection,
 * initialization, reset, reboot, update and progress events has an empty body. Code that needs
 * only a few reader events can extend it and override just those. An instance can also be passed
 * wherever a listener is required but the events should be ignored.
 */
package cn.braretra.client.moby;

import com.fenterio.commerce.ECLCardReaderInterface;
import com.fenterio.commerce.ECLCardReaderListener;
import com.fenterio.commerce.ECLTransactionProgress;
import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLDeviceConnectionChangeReason;

public class CardReaderListenerAdapter implements ECLCardReaderListener {
    @Override
    public void cardReaderConnectedAndWillInitialize(ECLCardReaderInterface cardReaderInterface) {

    }

    @Override
    public void cardReaderDisconnected(ECLCardReaderInterface cardReaderInterface, boolean b, ECLDeviceConnectionChangeReason eclDeviceConnectionChangeReason) {

    }

    /**
     * Reboot, reset and update notifications come as will/did or error pairs. Each half is ignored
     * independently, so a subclass overriding one half should decide whether it also needs the
     * other.
     */
    @Override
    public void cardReaderWillReboot(ECLCardReaderInterface cardReaderInterface) {

    }

    @Override
    public void cardReaderRebootError(ECLCardReaderInterface cardReaderInterface, ECCError eccError) {

    }

    @Override
    public void cardReaderDidReset(ECLCardReaderInterface cardReaderInterface) {

    }

    @Override
    public void cardReaderReconnect(ECLCardReaderInterface cardReaderInterface) {

    }

    @Override
    public void cardReaderShouldManuallyReboot(ECLCardReaderInterface cardReaderInterface, boolean b) {

    }

    @Override
    public void cardReaderUpdateSucceeded(ECLCardReaderInterface cardReaderInterface) {

    }

    @Override
    public void cardReaderUpdateError(ECLCardReaderInterface cardReaderInterface, ECCError eccError) {

    }

    @Override
    public void cardReaderResetError(ECLCardReaderInterface cardReaderInterface, ECCError eccError) {

    }

    @Override
    public void cardReaderInitialized(ECLCardReaderInterface cardReaderInterface, ECLDeviceConnectionChangeReason eclDeviceConnectionChangeReason) {

    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReaderInterface, ECLTransactionProgress eclTransactionProgress) {

    }

    /**
     * Errors delivered here and through the other error callbacks are dropped silently unless a
     * subclass overrides them.
     */
    @Override
    public void cardReaderConnectionOrInitializationError(ECLCardReaderInterface cardReaderInterface, ECCError eccError) {

    }

    @Override
    public void cardReaderWillUpdateConfiguration(ECLCardReaderInterface cardReaderInterface) {

    }

    @Override
    public void cardReaderWillReset(ECLCardReaderInterface cardReaderInterface) {

    }
}
