/*
 * Static helpers that read typed fields out of a response map keyed by Parameter.
 */
package com.fenterio.terminal.roam;

import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ResponseCode;

import java.util.Map;

public class RuaResponses {
    private RuaResponses() {
    }

    public static ErrorCode getErrorCode(Map<Parameter, Object> response) {
        // Casts directly, so a value of another type throws ClassCastException, while a missing
        // key gives null.
        return (ErrorCode) response.get(Parameter.ErrorCode);
    }

    public static boolean isSuccessResponse(Map<Parameter, Object> response) {
        // Compares by identity. A missing response code yields false rather than an exception.
        return (ResponseCode) response.get(Parameter.ResponseCode) == ResponseCode.Success;
    }
}
