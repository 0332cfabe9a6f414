/*
 * Adapts RUA LED pairing callbacks to the manager's pairing listener, mapping each failed outcome
 * to a CommunicationError. Cancel and failure are also reported as errors through the manager's
 * status handler. Both manager fields are read when each callback fires, so they need to be set by
 * then.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.connectivity.RuaLedPairingConfirmation;
import com.fenterio.terminal.roam.error.RuaWrapperError.CommunicationError;
import com.roam.roamreaderunifiedapi.callback.LedPairingCallback;
import com.roam.roamreaderunifiedapi.callback.LedPairingConfirmationCallback;
import com.roam.roamreaderunifiedapi.data.LedSequence;

import java.util.List;

class PairingCallbackAdapter implements LedPairingCallback {
    
    final RuaDeviceManager manager;
    
    PairingCallbackAdapter(RuaDeviceManager manager) {
        
        this.manager = manager;
        
    }
    
    @Override
    public void canceled() {
        
        manager.ledPairingListener.devicePairingFailed(CommunicationError.DeviceNotPaired);
        manager.statusHandler.onError("PairCancelled");
        
    }
    
    @Override
    public void confirmLedSequence(List<LedSequence> sequence, LedPairingConfirmationCallback callback) {
        
        // Unlike the other callbacks this does not end pairing; the listener receives the sequence
        // together with the wrapped library callback.
        RuaLedPairingConfirmation confirmation = new RuaLedPairingConfirmation(callback);
        manager.ledPairingListener.deviceLedPairingSequence(sequence, confirmation);
        
    }
    
    @Override
    public void fail() {
        
        manager.ledPairingListener.devicePairingFailed(CommunicationError.DeviceFailedToPair);
        manager.statusHandler.onError("PairFailed");
        
    }
    
    @Override
    public void notSupported() {
        
        // An unsupported pairing reaches only the pairing listener; unlike cancel and failure, no
        // status error is raised.
        manager.ledPairingListener.devicePairingFailed(CommunicationError.DevicePairingNotSupported);
        
    }
    
    @Override
    public void success() {
        
        manager.ledPairingListener.devicePairingSucceeded();
        
    }
    
}
