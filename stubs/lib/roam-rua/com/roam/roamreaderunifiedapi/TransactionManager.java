// Stand-in for the ROAM/Ingenico Reader Unified API (TransactionManager): card reading commands, answered by the attached reader.
package com.roam.roamreaderunifiedapi;

import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;

import java.util.Map;

public class TransactionManager {
    TransactionManager() {
    }

    /** Runs the command named by parameters' Command entry. */
    public void sendCommand(Map<Parameter, Object> parameters, DeviceResponseHandler handler) {
        Object command = parameters.get(Parameter.Command);
        Reader.reply(command instanceof Command ? (Command) command : null, parameters, handler);
    }

    public boolean cancelLastCommand() {
        return Reader.cancelWait(ErrorCode.CommandCancelledUponReceiptOfACancelWaitCommand);
    }

    /** No chip card is inserted in this reader (a card is only swiped): nothing to wait for. */
    public void waitForCardRemoval(int timeoutSeconds, DeviceResponseHandler handler) {
        Reader.reply(null, handler);
    }

    public void waitForMagneticCardSwipe(DeviceResponseHandler handler) {
        Reader.reply(Command.WaitForMagneticCardSwipe, handler);
    }

    public void stopWaitingForMagneticCardSwipe() {
        Reader.cancelWait(ErrorCode.CommandCancelledUponReceiptOfACancelWaitCommand);
    }
}
