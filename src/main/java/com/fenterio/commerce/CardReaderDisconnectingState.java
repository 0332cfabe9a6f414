package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

/**
 * A disconnect is in progress. Connect, initialize and update fail with the disconnecting error,
 * and another disconnect reports inProgress. Reboot and status refresh still reach the impl.
 */
class CardReaderDisconnectingState extends CardReaderState {

    @Override
    protected ECCError stateError() {
        return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderDisconnecting);
    }

    @Override
    public boolean isConnectedAndInitialized() {
        return false;
    }

    @Override
    public void connect(final CardReader cardReader, final StateMachineStateListener stateMachineStateListener) {
        stateMachineStateListener.failed(stateError());
    }

    @Override
    public void onDisconnected(final CardReader cardReader, final CardReaderStateMachine.DisconnectedStateListener disconnectedListener) {
        disconnectedListener.disconnected();
    }

    /**
     * Update results arriving in this state are dropped, and no listener is told.
     */
    @Override
    public void onUpdateSucceeded(CardReader cardReader, ECLCardReaderListener connectListener) {

    }

    @Override
    public void onUpdateFailed(CardReader cardReader, ECLCardReaderListener connectListener, ECCError error) {

    }

    @Override
    public void initialize(CardReader cardReader, StateMachineStateListener disconnectListener) {
        disconnectListener.failed(stateError());
    }

    @Override
    public void disconnect(CardReader cardReader, StateMachineStateListener disconnectListener) {
        disconnectListener.inProgress();
    }

    @Override
    public void update(CardReader cardReader, CardReaderStateMachine.UpdateListener updateListener, boolean manualUpdate) {
        updateListener.failed(stateError());
    }

    @Override
    public void reboot(CardReader cardReader, StateMachineStateListener rebootListener) {
        rebootListener.started();
        cardReader.getCardReaderImpl().reboot(rebootListener);
    }

    @Override
    public void refreshStatus(CardReader cardReader, CardReaderStateMachine.DeviceStatusStateListener fetchStatusListener) {
        fetchStatusListener.started();
        cardReader.getCardReaderImpl().refreshStatus(fetchStatusListener);
    }
}
