// Stand-in for the Converge commerce SDK's ECLAndroidInformation (version of this SDK part, sent with requests and logged).
package com.fenterio.commerce;

final class ECLAndroidInformation {
    private ECLAndroidInformation() {
    }

    static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
