/*
 * Receives the outcome of a key update, either as a wrapper error or as the reader's response.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.dto.IngenicoKeysUpdateResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface KeysUpdateCallback {
    void onWrapperError(RuaWrapperError ingenicoWrapperError);
    void onKeysUpdateResponse(IngenicoKeysUpdateResponse response);
}
