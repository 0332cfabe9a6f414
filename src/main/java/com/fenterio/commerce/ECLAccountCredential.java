/*
 * Keeps credential attributes keyed by name, each held as sensitive data; unknown keys read back
 * as null.
 */
package com.fenterio.commerce;

import java.util.HashMap;
import java.util.Map;

public class ECLAccountCredential {

    private final HashMap<String,ECCSensitiveData> attributes = new HashMap<>();

    public ECLAccountCredential(Map<String,ECCSensitiveData> attributes) {
        this.attributes.putAll(attributes);
    }
    public ECCSensitiveData getAttribute(String key) {
        return attributes.get(key);
    }

}
