/*
 * Two-way result callback: onSuccess carries no data, while onResultError carries a
 * RuaWrapperError.
 */
package com.fenterio.terminal.roam.gratuity.listener;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public abstract interface GratuityResultListener {
    public void onSuccess();

    public void onResultError(RuaWrapperError error);
}
