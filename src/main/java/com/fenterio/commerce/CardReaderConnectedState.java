/*
 * Represents a reader that is connected but not yet initialized, which is why its refusal error is
 * ECLCardReaderNotInitialized and isIdle is false. Requests that need the hardware first call
 * started() on their listener and then hand the same listener to the impl, which reports the
 * result. Connecting again answers alreadyThere without touching the impl. A finished update
 * reconnects and reinitializes the reader instead of reporting the update to the caller.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class CardReaderConnectedState extends CardReaderState {

    @Override
    protected ECCError stateError() {
        return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderNotInitialized);
    }

    @Override
    public boolean isIdle() {
        return false;
    }

    @Override
    public void connectReader(final CardReader cardReader, final StateMachineStateListener stateMachineStateListener) {
        // Already connected, so nothing is sent to the reader and the caller is told the target
        // state is reached.
        stateMachineStateListener.alreadyThere();
    }

    @Override
    public void handleDisconnect(final CardReader cardReader, final CardReaderStateMachine.DisconnectedStateListener disconnectedListener) {
        disconnectedListener.disconnected();
    }

    @Override
    public void initializeReader(CardReader cardReader, StateMachineStateListener disconnectListener) {
        // Initialization is the step that leaves this state; the impl reports the result through
        // the listener.
        disconnectListener.started();
        cardReader.getCardReaderImpl().initialize(disconnectListener);
    }

    @Override
    public void disconnectReader(CardReader cardReader, StateMachineStateListener disconnectListener) {
        disconnectListener.started();
        cardReader.getCardReaderImpl().disconnect(disconnectListener);
    }

    @Override
    public void updateConfiguration(CardReader cardReader, CardReaderStateMachine.UpdateListener updateListener, boolean manualUpdate) {
        // Updates are allowed here only when the impl can update while disconnected; otherwise the
        // update fails with the not-initialized error.
        if (cardReader.isUpdatableWhileDisconnected()) {
            updateListener.started();
            cardReader.getCardReaderImpl().update(updateListener, manualUpdate);
        } else {
            updateListener.failed(stateError());
        }
    }

    @Override
    public void updateCompleted(CardReader cardReader, ECLCardReaderListener connectListener) {
        // After an update the reader is reconnected with firmware-update detection on; the
        // listener is not told of the success directly.
        cardReader.connectAndInitialize(true);
    }

    @Override
    public void updateFailed(CardReader cardReader, ECLCardReaderListener connectListener, ECCError error) {
        connectListener.cardReaderConnectionOrInitializationError(cardReader, error);
    }

    @Override
    public void rebootReader(CardReader cardReader, StateMachineStateListener rebootListener) {
        rebootListener.started();
        cardReader.getCardReaderImpl().reboot(rebootListener);
    }

    @Override
    public void pairReader(CardReader cardReader, StateMachineStateListener pairListener) {
        // Unlike the other operations here, pairing does not call started() before handing the
        // listener to the impl.
        cardReader.getCardReaderImpl().pair(pairListener);
    }

    @Override
    public void requestDeviceStatus(CardReader cardReader, CardReaderStateMachine.DeviceStatusStateListener fetchStatusListener) {
        fetchStatusListener.started();
        cardReader.getCardReaderImpl().refreshStatus(fetchStatusListener);
    }
}
