/*
 * Pairs a locale with a resource bundle; getString throws MissingResourceException for a key the
 * bundle lacks.
 */
package com.fenterio.commerce;

import java.util.Locale;
import java.util.ResourceBundle;

class LocalizedStrings2 {
    private final Locale locale;
    private final ResourceBundle bundle;
    public LocalizedStrings2(Locale l, ResourceBundle rb) {
        this.locale = l;
        this.bundle = rb;
    }
    public Locale getLocale() {
        return this.locale;
    }
    public String getString(String key) {
        return this.bundle.getString(key);
    }
}
