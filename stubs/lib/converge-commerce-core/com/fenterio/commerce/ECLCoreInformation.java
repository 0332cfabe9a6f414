// Stand-in for the Converge commerce SDK's ECLCoreInformation (version of this SDK part, sent with requests and logged).
package com.fenterio.commerce;

final class ECLCoreInformation {
    private ECLCoreInformation() {
    }

    static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
