/*
 * Wraps a reader response as an EnumMap keyed by Parameter and reads typed fields out of it,
 * substituting a default when a key is missing. Subclasses fill the map through the put methods
 * and decide how accept dispatches to a Visitor.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.models.TriStateBoolean;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ResponseCode;
import com.roam.roamreaderunifiedapi.constants.ResponseType;

import java.util.EnumMap;
import java.util.Map;

public abstract class BaseResponse {
    /**
     * EnumMap keeps keys in Parameter declaration order and rejects null keys, which is why
     * putParameter drops a null key instead of passing it on.
     */
    private final EnumMap<Parameter, Object> parameters = new EnumMap<>(Parameter.class);

    /**
     * Returns the live map, not a copy, so changes made by callers show up in every getter.
     */
    public EnumMap<Parameter, Object> getParameters() {
        return parameters;
    }

    public ResponseType getResponseType() {
        ResponseType responseType = ResponseType.UNKNOWN;

        // containsKey is used rather than a null check, so a key stored with null data returns
        // null here, not UNKNOWN.
        if (parameters.containsKey(Parameter.ResponseType)) {
            responseType = (ResponseType) parameters.get(Parameter.ResponseType);
        }

        return responseType;
    }

    public ErrorCode getErrorCode() {
        ErrorCode errorCode = ErrorCode.UnknownError;

        if (parameters.containsKey(Parameter.ErrorCode)) {
            errorCode = (ErrorCode) parameters.get(Parameter.ErrorCode);
        }

        return errorCode;
    }

    public TriStateBoolean getSuccessState() {
        TriStateBoolean state = TriStateBoolean.UNKNOWN;
        ResponseCode responseCode = (ResponseCode) parameters.get(Parameter.ResponseCode);
        // An absent key, a stored null, or any code other than Success or Error all give UNKNOWN.
        if (responseCode == null) {
            return state;
        }
        switch (responseCode) {
            case Success:
                state = TriStateBoolean.TRUE;
                break;
            case Error:
                state = TriStateBoolean.FALSE;
                break;
            default:
                break;
        }

        return state;
    }

    public void putParameter(Parameter parameter, Object data) {
        if (parameter != null) {
            parameters.put(parameter, data);
        }
    }

    public void putParameters(Map<Parameter, Object> parameters) {
        if (parameters != null) {
            this.parameters.putAll(parameters);
        }
    }

    public abstract void accept(Visitor visitor);
}
