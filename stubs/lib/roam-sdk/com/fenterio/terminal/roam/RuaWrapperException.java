// Stand-in for the ROAM reader wrapper's RuaWrapperException: a failure that carries its wrapper error.
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public class RuaWrapperException extends RuntimeException {
    private final RuaWrapperError error;

    public RuaWrapperException(String message, RuaWrapperError error) {
        super(message);
        this.error = error;
    }

    public RuaWrapperError getError() {
        return error;
    }
}
