/*
 * Loads core_versioninfo.properties once, when the class initializes, and reads its
 * CommerceSDKVersion entry on each request.
 */
package com.fenterio.commerce;

import java.util.Properties;

class SdkVersionInfo extends VersionInfo {
    private static final String versionKey = "CommerceSDKVersion";
    private static final Properties properties = new Properties();

    static {
        loadProperties(properties, "core_versioninfo.properties");
    }
    static String getSdkVersion() {
        return getVersion(properties, versionKey);
    }
}
