/*
 * Wraps a DeviceResponseHandler so that each request delivers at most one final response: the real
 * one, a ReaderTimeout error built after the timeout, or a CardReaderNotConnected error when the
 * connection drops. Construction registers for connection events and arms the timer at once.
 * Whichever of onResponse, onTimeout or onDisconnected first wins tryComplete cancels the timer
 * and unregisters, and later callers return silently. Progress messages pass straight through.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.ConnectivitySettings.ConnectivityType;
import com.fenterio.terminal.roam.connectivity.DeviceConnectionStatusHandler;
import com.fenterio.terminal.roam.connectivity.RuaDeviceStatusHandler;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;
import com.roam.roamreaderunifiedapi.constants.ResponseCode;

import nornelin.android.os.AndroidHandler;
import nornelin.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeoutResponseHandler implements DeviceResponseHandler, DeviceConnectionStatusHandler {
    
    private static final Logger log = LoggerFactory.getLogger(TimeoutResponseHandler.class);
    
    final DeviceResponseHandler responseHandler;
    final RuaDeviceStatusHandler statusHandler;
    /**
     * The command is optional; when set, it is echoed under Parameter.Command in the errors built
     * here, and the two-argument constructor leaves it null.
     */
    Command command = null;
    boolean responded = false;
    private Runnable timeoutTask = null;
    /**
     * The delay is static, so setTimeoutSeconds changes it for every handler scheduled afterwards
     * but not for timers already posted; the default gives 62 * 1000 = 62000 ms.
     */
    private static int timeoutSeconds = 62;
    /**
     * One scheduling handler is shared by all instances and is created lazily by the first
     * scheduleTimeout.
     */
    private static Handler handler = null;
    
    public TimeoutResponseHandler(DeviceResponseHandler responseHandler, RuaDeviceStatusHandler statusHandler, Command command) {
        
        this.responseHandler = responseHandler;
        this.statusHandler = statusHandler;
        this.command = command;
        statusHandler.addRuaWrapperConnectionListener(this);
        scheduleTimeout();
        
    }
    
    public TimeoutResponseHandler(DeviceResponseHandler responseHandler, RuaDeviceStatusHandler statusHandler) {
        
        this.responseHandler = responseHandler;
        this.statusHandler = statusHandler;
        statusHandler.addRuaWrapperConnectionListener(this);
        scheduleTimeout();
        
    }
    
    /**
     * This is synchronized so that a response, a timeout and a disconnect racing on different
     * threads cannot all deliver; only the first caller gets true.
     */
    private synchronized boolean tryComplete() {
        
        if (responded) {
            return false;
        } else {
            responded = true;
            if (timeoutTask != null) {
                handler.cancel(timeoutTask);
                timeoutTask = null;
            }
            statusHandler.removeRuaWrapperConnectionListener(this);
            return true; // claims completion
        }
        
    }
    
    private void onTimeout() {
        
        synchronized (this) {
            // The task reference is cleared first so tryComplete does not try to cancel the task
            // that is already running.
            timeoutTask = null;
        }
        
        if (!tryComplete()) {
            return;
        }
        
        log.error("timeout for response");
        Map<Parameter, Object> params = new HashMap<Parameter, Object>();
        
        if (command != null) {
            params.put(Parameter.Command, command);
        }
        
        params.put(Parameter.ResponseCode, ResponseCode.Error);
        params.put(Parameter.ErrorCode, ErrorCode.ReaderTimeout);
        responseHandler.onResponse(params);
        
    }
    
    void scheduleTimeout() {
        
        if (handler == null) {
            handler = new AndroidHandler();
        }
        
        // The task field is assigned in the same expression that posts it, so tryComplete can
        // cancel it later.
        handler.postDelayed(timeoutTask = new Runnable() {
            @Override
            public void run() {
                TimeoutResponseHandler.this.onTimeout();
            }
        } , timeoutSeconds * 1000);
        
    }
    
    @Override
    public void onConnected(ConnectivityType type) {}
    
    @Override
    public void onDisconnected(ConnectivityType type) {
        
        if (!tryComplete()) {
            return;
        }
        
        Map<Parameter, Object> params = new HashMap<Parameter, Object>();
        
        if (command != null) {
            params.put(Parameter.Command, command);
        }
        
        log.error("onDisconnected for response");
        params.put(Parameter.ResponseCode, ResponseCode.Error);
        params.put(Parameter.ErrorCode, ErrorCode.CardReaderNotConnected);
        responseHandler.onResponse(params);
        
    }
    
    @Override
    public void onError(String message, ConnectivityType type) {}
    
    /**
     * Progress is forwarded even after completion, since it does not go through tryComplete.
     */
    @Override
    public void onProgress(ProgressMessage message, String additionalMessage) {
        
        responseHandler.onProgress(message, additionalMessage);
        
    }
    
    @Override
    public void onResponse(Map<Parameter, Object> params) {
        
        if (!tryComplete()) {
            return;
        }
        
        responseHandler.onResponse(params);
        
    }
    
    public static void setTimeoutSeconds(int seconds) {
        timeoutSeconds = seconds;
    }
}
