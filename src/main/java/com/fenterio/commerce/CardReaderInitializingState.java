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
    protected ECCError getError() {
        // Used to reject operations, such as update, that need initialization to finish first.
        return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderNotInitialized);
    }

    @Override
    public void initialize(CardReader cardReader, StateMachineStateListener listener) {
        listener.alreadyThere();
    }

    @Override
    public void handleDisconnected(final CardReader cardReader, CardReaderStateMachine.DisconnectedStateListener listener) {
        listener.disconnected();
    }

    @Override
    public void connect(CardReader cardReader, StateMachineStateListener listener) {
        // Reports inProgress rather than alreadyThere, unlike the initialized state.
        listener.inProgress();
    }

    @Override
    public void disconnect(CardReader cardReader, StateMachineStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().disconnect(listener);
    }

    @Override
    public void notifyUpdateSucceeded(CardReader cardReader, ECLCardReaderListener listener) {
        // Not notified in this state
    }

    @Override
    public void notifyUpdateError(CardReader cardReader, ECLCardReaderListener listener, ECCError error) {
        // Not notified in this state
    }

    @Override
    public void update(CardReader cardReader, CardReaderStateMachine.UpdateListener listener, boolean isUpdatingKeys) {
        // Updates are refused until initialization completes.
        listener.failed(getError());
    }

    /**
     * Reboot and status refresh are still delegated while initializing, with started sent first.
     */
    @Override
    public void reboot(CardReader cardReader, StateMachineStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().reboot(listener);
    }

    @Override
    public void pair(CardReader cardReader, StateMachineStateListener listener) {
        // No started callback; the implementation alone reports to the listener.
        cardReader.getCardReaderImpl().pair(listener);
    }

    @Override
    public void refreshStatus(CardReader cardReader, CardReaderStateMachine.DeviceStatusStateListener listener) {
        listener.started();
        cardReader.getCardReaderImpl().refreshStatus(listener);
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

}
