/*
 * A transaction state for the EMV authorization-confirmation step. execute inspects a device
 * response map that was set beforehand and reports either a converted confirmation or a mapped
 * error to its listener. setResponseParams and setConfirmationListener must both be called before
 * execute, since both fields start as null. onStarted does nothing.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.EmvDataConverter;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationConfirmation;
import com.fenterio.terminal.roam.error.RuaErrorMapper;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.operation.control.EmvAuthConfirmationStep;
import com.fenterio.terminal.roam.transaction.listener.EmvAuthConfirmationListener;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ResponseCode;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmvAuthConfirmationState extends TransactionState implements EmvAuthConfirmationStep {

    private static final Logger logger = LoggerFactory.getLogger(EmvAuthConfirmationState.class);
    private Map<Parameter, Object> responseParams = null;
    private EmvAuthConfirmationListener confirmationListener = null;
    /**
     * Converts the device's parameter map into a RuaEmvAuthorizationConfirmation.
     */
    final EmvDataConverter confirmationBuilder = new EmvDataConverter();

    private void handleConfirmationResponse() {
        // Only a ResponseCode of Success takes the data path. Any other code, or a missing one
        // (get returns null, which is not equal to Success), goes to the error branch.
        if (((ResponseCode) responseParams.get(Parameter.ResponseCode)) == ResponseCode.Success) {
            RuaEmvAuthorizationConfirmation emvAuthConfirmData = confirmationBuilder.toAuthorizationConfirmation(responseParams);
            // The cryptogram information data is copied separately from the raw map onto the
            // converted object; EmvAuthConfirmationCallback reads it to decide whether to keep the
            // authorization.
            emvAuthConfirmData.setCryptogramInformationData((String) responseParams.get(Parameter.CryptogramInformationData));
            confirmationListener.onEmvAuthConfirmationDataAvailable(emvAuthConfirmData);
        } else {
            // A missing ErrorCode is logged as "null errorCode" and is still passed to the mapper
            // as null.
            ErrorCode errorCode = (ErrorCode) responseParams.get(Parameter.ErrorCode);
            logger.error("doEmvAuthConfirmation - failed with {}",
                    errorCode != null ? errorCode.toString() : "null errorCode");
            RuaWrapperError err = RuaErrorMapper.convertRuaErrorToWrapperError(errorCode);
            confirmationListener.onEmvAuthConfirmationFailure(err);
        }
    }

    public void setConfirmationListener(EmvAuthConfirmationListener confirmationListener) {
        this.confirmationListener = confirmationListener;
    }

    @Override
    public void onEmvAuthConfirmationFailure(RuaWrapperError error) {
        // A direct failure is forwarded to the listener unchanged, without consulting the response
        // map.
        confirmationListener.onEmvAuthConfirmationFailure(error);
    }

    @Override
    public void onStarted() {
        // NoOp
    }

    @Override
    public TransactionFlowState getState() {
        return TransactionFlowState.EMV_TXN_AUTH_CONFIRMATION;
    }

    @Override
    public void execute() {
        handleConfirmationResponse();
    }

    public void setResponseParams(Map<Parameter, Object> responseParams) {
        this.responseParams = responseParams;
    }
}
