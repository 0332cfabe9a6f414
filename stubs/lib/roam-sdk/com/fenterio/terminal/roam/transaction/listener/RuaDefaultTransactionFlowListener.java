// Stand-in for the ROAM reader wrapper's RuaDefaultTransactionFlowListener (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.terminal.roam.RuaSignatureRequestReason;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationConfirmation;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationRequest;
import com.fenterio.terminal.roam.dto.RuaTransactionFlowAuthorizationRequest;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import java.util.List;

public abstract class RuaDefaultTransactionFlowListener {
    public RuaDefaultTransactionFlowListener() {
    }
    public void onAuthRequestDataAvailable(RuaTransactionFlowAuthorizationRequest authRequest) {}
    public void onEmvApplicationSelectionRequired(List<ECLEmvApplication> applications) {}
    public void onEmvAuthConfirmationDataAvailable(RuaEmvAuthorizationConfirmation authRequest) {}
    public void onEmvAuthRequestDataAvailable(RuaEmvAuthorizationRequest authRequest) {}
    public void onEmvTransactionCompleted() {}
    public void onEmvTransactionFailed(RuaWrapperError error) {}
    public void onIgnoredAuthResponse() {}
    public void onIgnoredEmvTransactionEnd() {}
    public void onIgnoredEmvTransactionStart() {}
    public void onSignatureRequired(RuaSignatureRequestReason reason) {}
    public void onStatusUpdate(RuaWrapperStatus status) {}
}
