// Stand-in for the Converge commerce SDK's ECLConvergeInformation (version of this SDK part, sent with requests and logged).
package com.fenterio.commerce;

final class ECLConvergeInformation {
    private ECLConvergeInformation() {
    }

    static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
