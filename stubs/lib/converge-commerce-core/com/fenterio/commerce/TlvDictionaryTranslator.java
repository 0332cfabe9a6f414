// Stand-in for the Converge commerce SDK's TlvDictionaryTranslator (EMV tag map to the TLV text the host takes; plain Java instead of the SDK's native library).
package com.fenterio.commerce;

import java.util.Map;
import java.util.TreeMap;

final class TlvDictionaryTranslator {
    private static volatile boolean initialized;

    private TlvDictionaryTranslator() {
    }

    static void initialize() {
        initialized = true;
    }

    /** Tags and values in hex, in tag order, each as tag + BER length + value. */
    static String translateToString(Map<String, String> tags) throws TlvJniInitializationException {
        if (!initialized) {
            throw new TlvJniInitializationException("TLV translator not initialized");
        }
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(tags).entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue().trim();
            if (value.length() % 2 != 0) {
                value = "0" + value;
            }
            int length = value.length() / 2;
            out.append(entry.getKey().trim().toUpperCase());
            if (length < 0x80) {
                out.append(String.format("%02X", length));
            } else if (length < 0x100) {
                out.append(String.format("81%02X", length));
            } else {
                out.append(String.format("82%04X", length));
            }
            out.append(value.toUpperCase());
        }
        return out.toString();
    }

    static class TlvJniInitializationException extends Exception {
        TlvJniInitializationException(String message) {
            super(message);
        }
    }
}
