/*
 * Represents a reader with no connection. Connecting calls started() and asks the impl to connect;
 * initializing fails with ECLCardReaderNotConnected; disconnecting answers alreadyThere. Updates
 * run only when the impl can update while disconnected. Unlike the connected and connecting
 * states, a finished update is reported to the listener as an update success or error instead of
 * starting a new connection. Status refresh still reaches the impl, so device status can be
 * requested without a connection.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class CardReaderDisconnectedState extends CardReaderState {

    @Override
    protected ECCError stateError() {
        return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderNotConnected);
    }

    @Override
    public boolean isIdle() {
        return false;
    }

    @Override
    public void connectReader(final CardReader cardReader, final StateMachineStateListener connectListener) {
        // This is the only state shown that starts a connection on the impl.
        connectListener.started();
        cardReader.getCardReaderImpl().connect(connectListener);
    }

    @Override
    public void handleDisconnect(final CardReader cardReader, final CardReaderStateMachine.DisconnectedStateListener disconnectedListener) {
        disconnectedListener.disconnected();
    }

    @Override
    public void initializeReader(CardReader cardReader, StateMachineStateListener initializeListener) {
        // Initialization needs a connection, so it fails at once with the not-connected error and
        // the impl is not called.
        initializeListener.failed(stateError());
    }

    @Override
    public void disconnectReader(CardReader cardReader, StateMachineStateListener disconnectListener) {
        disconnectListener.alreadyThere();
    }

    @Override
    public void updateConfiguration(CardReader cardReader, CardReaderStateMachine.UpdateListener updateListener, boolean manualUpdate) {
        // With an impl that cannot update while disconnected, the request fails with the
        // not-connected error.
        if (cardReader.isUpdatableWhileDisconnected()) {
            updateListener.started();
            cardReader.getCardReaderImpl().update(updateListener, manualUpdate);
        } else {
            updateListener.failed(stateError());
        }
    }

    @Override
    public void updateCompleted(CardReader cardReader, ECLCardReaderListener connectListener) {
        // The update outcome goes to the listener here because there is no connection to restore
        // afterwards.
        connectListener.cardReaderUpdateSucceeded(cardReader);

    }

    @Override
    public void updateFailed(CardReader cardReader, ECLCardReaderListener connectListener, ECCError error) {
        connectListener.cardReaderUpdateError(cardReader, error);

    }

    @Override
    public void requestDeviceStatus(CardReader cardReader, CardReaderStateMachine.DeviceStatusStateListener fetchStatusListener) {
        fetchStatusListener.started();
        cardReader.getCardReaderImpl().refreshStatus(fetchStatusListener);
    }

}
