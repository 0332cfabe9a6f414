/*
 * Callback pair for gratuity cancellation: onCancelled carries no data, while onVerificationError
 * carries a RuaWrapperError.
 */
package com.fenterio.terminal.roam.gratuity.listener;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public abstract interface GratuityCancelListener {
    public void onCancelled();

    public void onVerificationError(RuaWrapperError error);
}
