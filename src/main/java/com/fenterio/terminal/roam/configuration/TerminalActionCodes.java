/*
 * Supplies the terminal action code strings (default, denial and online) for each card
 * application. A static table keyed by AID holds codes for four applications, and a fallback set
 * covers any other card. A lookup matches either an exact key or a card type string that contains
 * a key. The Amex entry is replaced by a production set or a simulator set whenever the
 * configuration's production flag differs from the one last applied. Because of this the table is
 * process-wide state shared by every configuration.
 */
package com.fenterio.terminal.roam.configuration;

import com.roam.roamreaderunifiedapi.constants.Parameter;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class TerminalActionCodes {

    /**
     * Terminal Action Code Values (by application)
     */
    private static final Map<String, EnumMap<Parameter, String>> tacsByAid = new HashMap<>();

    /**
     * Last TAC update flag
     */
    private static boolean lastTacFlag = true;

    /**
     * Default TAC values
     */
    private static final EnumMap<Parameter, String> defaultTacs;

    // configure the Terminal Action Code parameters by application
    static {

        // VISA Credit
        EnumMap<Parameter, String> tac = new EnumMap<>(Parameter.class);
        // Each value is a ten-hex-digit string, five bytes long.
        tac.put(Parameter.TerminalActionCodeDefault, "DC4000A800"); // default
        tac.put(Parameter.TerminalActionCodeDenial, "0010000000"); // refuse
        tac.put(Parameter.TerminalActionCodeOnline, "DC4000F800"); // online
        // The full AID (prefix plus suffix), the same as the first Visa entry in
        // SupportedApplications.
        tacsByAid.put("A0000000031010", tac);


        // MASTERCARD
        tac = new EnumMap<>(Parameter.class);
        tac.put(Parameter.TerminalActionCodeDefault, "FC5080A000"); // default
        tac.put(Parameter.TerminalActionCodeDenial, "0000000000"); // refuse
        tac.put(Parameter.TerminalActionCodeOnline, "FC5080F800"); // online
        tacsByAid.put("A0000000041010", tac);

        // DISCOVER
        tac = new EnumMap<>(Parameter.class);
        tac.put(Parameter.TerminalActionCodeDefault, "DC00002000"); // default
        tac.put(Parameter.TerminalActionCodeDenial, "0010000000"); // refuse
        tac.put(Parameter.TerminalActionCodeOnline, "FCE090F800"); // online
        tacsByAid.put("A0000001523010", tac);

        // AMEX
        tac = new EnumMap<>(Parameter.class);
        tac.put(Parameter.TerminalActionCodeDefault, "CC00FC8000"); // default
        tac.put(Parameter.TerminalActionCodeDenial, "0000000000"); // refuse
        tac.put(Parameter.TerminalActionCodeOnline, "CC00FC8000"); // online - same as default
        // Keyed by the prefix alone, so Amex card types with either suffix match through the
        // partial search in getTerminalActionCode.
        tacsByAid.put("A00000002501", tac);

        // TACs used for any other application
        defaultTacs = new EnumMap<>(Parameter.class);
        defaultTacs.put(Parameter.TerminalActionCodeDefault, "584000A800"); // default
        defaultTacs.put(Parameter.TerminalActionCodeDenial, "0010000000"); // refuse
        defaultTacs.put(Parameter.TerminalActionCodeOnline, "584004F800"); // online
    }

    /**
     * lastTacFlag starts as true, which matches the production Amex set loaded above. The first
     * non-production configuration therefore swaps in the simulator set, and a later production
     * one swaps it back.
     */
    private static void updateTacsForConfiguration(final RoamConfiguration configuration) {
        if (lastTacFlag !=  configuration.isProduction()) {
            if (configuration.isProduction()) {

                // AMEX Production TAC CC00FC8000
                EnumMap<Parameter, String> tac = new EnumMap<>(Parameter.class);
                tac.put(Parameter.TerminalActionCodeDefault, "CC00FC8000"); // default
                tac.put(Parameter.TerminalActionCodeDenial, "0000000000"); // refuse
                tac.put(Parameter.TerminalActionCodeOnline, "CC00FC8000"); // online

                tacsByAid.put("A00000002501", tac);
            } else {
                // AMEX SIMULATOR TAC 0000000000
                EnumMap<Parameter, String> tac = new EnumMap<>(Parameter.class);
                tac.put(Parameter.TerminalActionCodeDefault, "0000000000"); // default
                tac.put(Parameter.TerminalActionCodeDenial, "0000000000"); // refuse
                tac.put(Parameter.TerminalActionCodeOnline, "0000000000"); // online

                tacsByAid.put("A00000002501", tac);
            }

            // Records the applied flag so that repeated lookups with the same configuration do not
            // rebuild the Amex entry.
            lastTacFlag = configuration.isProduction();
        }
    }

    public static String getTerminalActionCode(final String cardType, final Parameter parameter,
                                               final RoamConfiguration configuration) {

        updateTacsForConfiguration(configuration);

        // get the right TAC data for the card
        String aidKey;

        // known aid
        if (tacsByAid.containsKey(cardType.toUpperCase())) {
            // Exact match. aidKey keeps the caller's casing and is upper-cased again when the map
            // is read.
            aidKey = cardType;
        } else {
            // see if this is a partial aid
            aidKey = null;
            // Partial match: the first key contained in the card type wins. For example,
            // "A0000000250108" contains "A00000002501" and gets the Amex set. HashMap order is not
            // fixed, so if several keys were contained, which one wins is not fixed either.
            for (String key : tacsByAid.keySet()) {
                if (cardType.toUpperCase().contains(key.toUpperCase())) {
                    aidKey = key;
                    break;
                }
            }
        }

        EnumMap<Parameter, String> tacs = null;

        if (aidKey != null) {
            tacs = tacsByAid.get(aidKey.toUpperCase());
        }

        // With no match, the default set is used, so an AID absent from the table still gets
        // values.
        final Map<Parameter, String> acValues = (tacs != null )
                ? tacs : defaultTacs;

        // EnumMap.get gives null for any parameter other than the three action code keys.
        return acValues.get(parameter);
    }
}
