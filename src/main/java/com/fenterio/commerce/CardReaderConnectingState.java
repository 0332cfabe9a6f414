/*
 * Represents a reader whose connection is still being set up; its refusal error is
 * ECLCardReaderNotConnected and isIdle is false. A second connect or an initialize request answers
 * inProgress without reaching the impl. Disconnect, update, reboot and status refresh call
 * started() and go straight to the impl. As in the connected state, a finished update triggers a
 * fresh connect-and-initialize with firmware detection, while a failed one is reported as a
 * connection or initialization error.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class CardReaderConnectingState extends CardReaderState {

    @Override
    protected ECCError stateError() {
        return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderNotConnected);
    }

    @Override
    public boolean isIdle() {
        return false;
    }

    @Override
    public void connectReader(final CardReader cardReader, final StateMachineStateListener stateMachineStateListener) {
        // A connect already under way is not restarted; the caller is only told one is in
        // progress.
        stateMachineStateListener.inProgress();
    }

    @Override
    public void handleDisconnect(final CardReader cardReader, final CardReaderStateMachine.DisconnectedStateListener disconnectedListener) {
        disconnectedListener.disconnected();
    }

    @Override
    public void initializeReader(CardReader cardReader, StateMachineStateListener disconnectListener) {
        // Initialization cannot begin until the connect finishes, so the request is answered with
        // inProgress and dropped.
        disconnectListener.inProgress();
    }

    @Override
    public void disconnectReader(CardReader cardReader, StateMachineStateListener disconnectListener) {
        disconnectListener.started();
        cardReader.getCardReaderImpl().disconnect(disconnectListener);
    }

    @Override
    public void updateConfiguration(CardReader cardReader, CardReaderStateMachine.UpdateListener updateListener, boolean manualUpdate) {
        if (cardReader.isUpdatableWhileDisconnected()) {
            updateListener.started();
            cardReader.getCardReaderImpl().update(updateListener, manualUpdate);
        } else {
            updateListener.failed(stateError());
        }
    }

    @Override
    public void updateCompleted(CardReader cardReader, ECLCardReaderListener connectListener) {
        // A completed update leads to a new connect-and-initialize rather than a success callback.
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
    public void requestDeviceStatus(CardReader cardReader, CardReaderStateMachine.DeviceStatusStateListener fetchStatusListener) {
        fetchStatusListener.started();
        cardReader.getCardReaderImpl().refreshStatus(fetchStatusListener);
    }

}
