/*
 * Connection listener that releaseDeviceManager registers before releasing the device manager; it
 * reports a disconnect through the shared one-element array that releaseDeviceManager polls.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.ConnectivitySettings.ConnectivityType;
import com.fenterio.terminal.roam.connectivity.DeviceConnectionStatusHandler;

class DisconnectWaiter implements DeviceConnectionStatusHandler {
    
    final RuaDeviceManager manager;
    final boolean[] released;
    
    DisconnectWaiter(RuaDeviceManager manager, boolean[] released) {
        
        this.manager = manager;
        this.released = released;
        
    }
    
    @Override
    public void onConnected(ConnectivityType type) {
        
        // Every connection event unregisters the listener, but only onDisconnected sets the flag,
        // so a connect or error lets the caller's wait run to its limit.
        manager.statusHandler.removeRuaWrapperConnectionListener(this);
        
    }
    
    @Override
    public void onDisconnected(ConnectivityType type) {
        
        manager.statusHandler.removeRuaWrapperConnectionListener(this);
        released[0] = true;
        
    }
    
    @Override
    public void onError(String message, ConnectivityType type) {
        
        manager.statusHandler.removeRuaWrapperConnectionListener(this);
        
    }
    
}
