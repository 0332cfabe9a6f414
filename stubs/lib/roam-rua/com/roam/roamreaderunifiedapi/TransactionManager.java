// Stand-in for the ROAM/Ingenico Reader Unified API (TransactionManager): card reading commands; with no reader attached each one fails.
package com.roam.roamreaderunifiedapi;

import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.Parameter;

import java.util.Map;

public class TransactionManager {
    TransactionManager() {
    }

    /** Runs the command named by parameters' Command entry. */
    public void sendCommand(Map<Parameter, Object> parameters, DeviceResponseHandler handler) {
        Object command = parameters.get(Parameter.Command);
        NoReader.reply(command instanceof Command ? (Command) command : null, handler);
    }

    public boolean cancelLastCommand() {
        return false;
    }

    public void waitForCardRemoval(int timeoutSeconds, DeviceResponseHandler handler) {
        NoReader.reply(null, handler);
    }

    public void waitForMagneticCardSwipe(DeviceResponseHandler handler) {
        NoReader.reply(Command.WaitForMagneticCardSwipe, handler);
    }

    public void stopWaitingForMagneticCardSwipe() {
    }
}
