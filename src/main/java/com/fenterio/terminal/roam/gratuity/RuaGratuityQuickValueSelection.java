package com.fenterio.terminal.roam.gratuity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * A container indicating the gratuity amount selection made by the customer.
 * Values "OPTION_1" through "OPTION_3" correspond to the options available as
 * defined in the original request. "CUSTOM" indicates that the customer opted
 * to enter a custom amount.
 */
public enum RuaGratuityQuickValueSelection {
    /** The customer's action was unknown or unmapped. */
    UNKNOWN ("-1"),

    /** The customer selected the first option. */
    OPTION_1 ("1"),

    /** The customer selected the second option. */
    OPTION_2 ("2"),

    /** The customer selected the third option. */
    OPTION_3 ("3"),

    /** The customer opted to enter a custom amount. */
    CUSTOM ("C");

    /**
     * Maps each wire id to its constant and is filled once when the enum loads; ids must stay
     * unique or a later constant replaces an earlier one.
     */
    private static final Map<String, RuaGratuityQuickValueSelection> selectionsById = new HashMap<>();

    static {
        for (RuaGratuityQuickValueSelection selection : EnumSet.allOf(RuaGratuityQuickValueSelection.class)) {
            selectionsById.put(selection.getId(), selection);
        }
    }

    private String id;

    RuaGratuityQuickValueSelection(String id) {
        this.id = id;
    }

    /**
     * Any id not listed, including null, yields UNKNOWN rather than null.
     */
    public static RuaGratuityQuickValueSelection getQuickSelectionById(String id) {
        if (selectionsById.containsKey(id)) {
            return selectionsById.get(id);
        } else {
            return UNKNOWN;
        }
    }

    public String getId() {
        return id;
    }
}
