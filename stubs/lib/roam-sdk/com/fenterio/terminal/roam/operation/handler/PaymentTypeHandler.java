// Stand-in for the ROAM reader wrapper's PaymentTypeHandler (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.operation.handler;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface PaymentTypeHandler {
    void onError(RuaWrapperError error);
    void onPaymentTypeSelected();
}
