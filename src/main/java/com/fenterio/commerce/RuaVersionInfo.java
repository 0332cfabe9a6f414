package com.fenterio.commerce;

import com.roam.roamreaderunifiedapi.RoamReaderUnifiedAPI;

/**
 * Versions of the ROAM reader library and of the reader wrapper built on it, for the SDK's
 * version list.
 */
class RuaVersionInfo {

    private RuaVersionInfo() {
    }

    static String getRuaVersion() {
        return RoamReaderUnifiedAPI.getApiVersion();
    }

    static String getRuaWrapperVersion() {
        return com.fenterio.terminal.roam.BuildConfig.VERSION_NAME;
    }
}
