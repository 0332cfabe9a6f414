// Stand-in for the Converge commerce SDK's StringTable (the receipt and message strings of one locale).
package com.fenterio.commerce;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class StringTable {
    private final Locale locale;
    private final ResourceBundle bundle;

    StringTable(Locale locale, ResourceBundle bundle) {
        this.locale = locale;
        this.bundle = bundle;
    }

    Locale getLocale() {
        return locale;
    }

    /** The string for key, or null when this locale has none. */
    String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
