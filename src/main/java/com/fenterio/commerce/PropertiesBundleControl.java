/*
 * Loads resource bundles only from .properties files, reading them as UTF-8 text, and returns null
 * when no file exists so the standard ResourceBundle lookup tries the next candidate locale.
 */
package com.fenterio.commerce;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

class PropertiesBundleControl extends ResourceBundle.Control {
    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
            throws IOException {
        // For base name "strings" and locale fr_CA this yields "strings_fr_CA", then
        // "strings_fr_CA.properties"; the format argument is not consulted.
        String bundleName = toBundleName(baseName, locale);
        String resourceName = toResourceName(bundleName, "properties");

        InputStream stream = null;

        if (reload) {
            URL url = loader.getResource(resourceName);
            if (url != null) {
                URLConnection connection = url.openConnection();
                if (connection != null) {
                    // Disabling URL connection caching makes a reload read the current file
                    // contents.
                    connection.setUseCaches(false);
                    stream = connection.getInputStream();
                }
            }
        }
        else {
            // Normal loads ignore the loader argument and use the class loader of
            // LocalizedStrings.
            stream = LocalizedStrings.class.getClassLoader().getResourceAsStream(resourceName);
        }

        PropertyResourceBundle propertyResourceBundle = null;
        if ( stream != null ) {
            try {
                // The stream is closed in finally even if parsing throws.
                propertyResourceBundle = new PropertyResourceBundle(new InputStreamReader(stream, StandardCharsets.UTF_8));
            } finally {
                stream.close();
            }
        }

        return propertyResourceBundle;
    }
}
