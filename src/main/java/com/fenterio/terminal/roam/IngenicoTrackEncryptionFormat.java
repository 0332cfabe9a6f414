/*
 * Maps the digit ids "1" to "4" to track encryption formats through a map built at class
 * initialisation.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoTrackEncryptionFormat {
    TRACK_1("1"),
    TRACK_2("2"),
    DUMMY_KEY_ENTERED("3"),
    TRACK_1_AND_2("4");

    private static final Map<String, IngenicoTrackEncryptionFormat> formatsById = new HashMap<>();

    static {
        for (IngenicoTrackEncryptionFormat item : EnumSet.allOf(IngenicoTrackEncryptionFormat.class)) {
            formatsById.put(item.getId(), item);
        }
    }

    private String id;

    IngenicoTrackEncryptionFormat(String id) {
        this.id = id;
    }

    /**
     * There is no fallback constant: any other id, such as "5" or null, returns null.
     */
    public static IngenicoTrackEncryptionFormat getTrackEncryptionFormatById(String id) {
        return formatsById.get(id);
    }

    public String getId() {
        return id;
    }
}
