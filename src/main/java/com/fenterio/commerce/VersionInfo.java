package com.fenterio.commerce;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads version entries from a properties file on the class path (SdkVersionInfo).
 */
class VersionInfo {
    /** Loads the resource into properties; a missing or unreadable resource leaves them empty. */
    protected static void loadProperties(Properties properties, String resourceName) {
        try (InputStream in = VersionInfo.class.getClassLoader().getResourceAsStream(resourceName)) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException ignored) {
        }
    }

    /** The entry of key, or "unknown" when it is missing. */
    protected static String getVersion(Properties properties, String key) {
        return properties.getProperty(key, "unknown");
    }
}
