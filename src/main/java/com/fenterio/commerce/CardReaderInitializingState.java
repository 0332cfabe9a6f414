/*
 * Handles state machine requests while the reader is still initializing. Initialize and connect
 * requests get alreadyThere and inProgress, and configuration updates fail with
 * ECLCardReaderNotInitialized. Disconnect, reboot, pairing and status requests still go to the
 * card reader implementation, and update results are not passed on.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

/**
 * CardReader Initializing state
 */
class CardReaderInitializingState extends CardReaderState {

    /**
     * @return error reported to client code when an operation cannot be executed on a card reader that is being
     * initialized
     */
    @Override
    protected ECCError stateError() {
        return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderNotInitialized);
    }

    @Override
    public void initializeReader(CardReader cardReader, StateMachineStateListener listener) {
        listener.alreadyThere();
    }

    @Override
    public void handleDisconnect(final CardReader cardReader, CardReaderStateMachine.DisconnectedStateListener listener) {
        listener.disconnected();
    }

    @Override
    public void connectReader(CardReader cardReader, StateMachineStateListener listener) {
        // Connecting is part of an initialization already running, so the caller is told the work
        // is in progress rather than that it started.
        listener.inProgress();
    }

    @Override
    public void disconnectReader(CardReader cardReader, StateMachineStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().disconnect(listener);
    }

    @Override
    public void updateCompleted(CardReader cardReader, ECLCardReaderListener listener) {
        // Not notified in this state
    }

    @Override
    public void updateFailed(CardReader cardReader, ECLCardReaderListener listener, ECCError error) {
        // Not notified in this state
    }

    @Override
    public void updateConfiguration(CardReader cardReader, CardReaderStateMachine.UpdateListener listener, boolean isUpdatingKeys) {
        // The implementation is not called, and the same stateError() code reaches the caller.
        listener.failed(stateError());
    }

    @Override
    public void rebootReader(CardReader cardReader, StateMachineStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().reboot(listener);
    }

    @Override
    public void pairReader(CardReader cardReader, StateMachineStateListener listener) {
        cardReader.getCardReaderImpl().pair(listener);
    }

    @Override
    public void requestDeviceStatus(CardReader cardReader, CardReaderStateMachine.DeviceStatusStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().refreshStatus(listener);
    }

    @Override
    public boolean isIdle() {
        // False marks the reader as busy for as long as initialization runs.
        return false;
    }

}
