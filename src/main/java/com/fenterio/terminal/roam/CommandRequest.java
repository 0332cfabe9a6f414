package com.fenterio.terminal.roam;

import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Command;

public class CommandRequest {
    // Only touches the command; neither the command nor the handler is kept
    public CommandRequest(Command command, DeviceResponseHandler handler) {
        // Throws NullPointerException if command is null.
        command.ordinal();
    }
}
