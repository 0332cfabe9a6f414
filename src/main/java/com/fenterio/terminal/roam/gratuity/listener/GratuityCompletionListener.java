/*
 * Two-way callback: onComplete carries no data, while onGratuityError carries the RuaWrapperError
 * describing the failure.
 */
package com.fenterio.terminal.roam.gratuity.listener;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public abstract interface GratuityCompletionListener {
    public void onComplete();

    public void onGratuityError(RuaWrapperError error);
}
