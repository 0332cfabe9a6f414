/*
 * Represents a reader in the middle of disconnecting; connect, initialize and update requests fail
 * with ECLCardReaderDisconnecting. A repeated disconnect answers inProgress instead of starting
 * another one. Reboot and status refresh still call started() and go to the impl. Update results
 * that arrive in this state are dropped without calling any listener, so a caller waiting on an
 * update started earlier gets no callback from here.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class CardReaderDisconnectingState extends CardReaderState {

    @Override
    protected ECCError stateError() {
        return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderDisconnecting);
    }

    @Override
    public boolean isIdle() {
        return false;
    }

    @Override
    public void connectReader(final CardReader cardReader, final StateMachineStateListener stateMachineStateListener) {
        stateMachineStateListener.failed(stateError());
    }

    @Override
    public void handleDisconnect(final CardReader cardReader, final CardReaderStateMachine.DisconnectedStateListener disconnectedListener) {
        disconnectedListener.disconnected();
    }

    /**
     * Both update callbacks have empty bodies, so neither success nor failure reaches the listener
     * while disconnecting.
     */
    @Override
    public void updateCompleted(CardReader cardReader, ECLCardReaderListener connectListener) {

    }

    @Override
    public void updateFailed(CardReader cardReader, ECLCardReaderListener connectListener, ECCError error) {

    }

    @Override
    public void initializeReader(CardReader cardReader, StateMachineStateListener disconnectListener) {
        disconnectListener.failed(stateError());
    }

    @Override
    public void disconnectReader(CardReader cardReader, StateMachineStateListener disconnectListener) {
        // A disconnect is already running, so the caller is told it is in progress and the impl is
        // not called again.
        disconnectListener.inProgress();
    }

    @Override
    public void updateConfiguration(CardReader cardReader, CardReaderStateMachine.UpdateListener updateListener, boolean manualUpdate) {
        updateListener.failed(stateError());
    }

    @Override
    public void rebootReader(CardReader cardReader, StateMachineStateListener rebootListener) {
        rebootListener.started();
        cardReader.getCardReaderImpl().reboot(rebootListener);
    }

    @Override
    public void requestDeviceStatus(CardReader cardReader, CardReaderStateMachine.DeviceStatusStateListener fetchStatusListener) {
        fetchStatusListener.started();
        cardReader.getCardReaderImpl().refreshStatus(fetchStatusListener);
    }
}
