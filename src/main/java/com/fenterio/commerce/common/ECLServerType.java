/*
 * Enumerates the server environments a connection can point at and, when the enum loads, caches
 * both the full set of constants and a list of their names. Both getters hand back these same
 * shared instances rather than copies, so a change made by one caller is seen by every later
 * caller.
 */
package com.fenterio.commerce.common;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * <code>ECLServerType</code> enumerates the possible indicators of where the server being
 * used in a connection are.
 * <p>
 */
public enum ECLServerType {

    PROD,

    PROD_INTERNAL,

    DEMO,

    DEMO_INTERNAL,

    ALPHA,

    QA_EXTERNAL,

    QA,

    QA_AFE,

    QA_AFE_EXTERNAL,

    UAT,

    UAT_EXTERNAL,

    DEV,

    CI_01,

    CI_AFE,

    EMONEY_PROD,

    EMONEY_STAGE,

    EMONEY_CRT,

    EMONEY_UAT,

    EMONEY_QA,

    EMONEY_DEV;

    private static final EnumSet<ECLServerType> allTypes = EnumSet.allOf(ECLServerType.class);
    private static final List<String> serverTypeNames = buildServerTypeNames();

    /**
     * Iterates in declaration order, so the list holds 20 names from "PROD" to "EMONEY_DEV", in
     * the same order as the constants.
     */
    private static List<String> buildServerTypeNames() {
        List<String> serverTypeNames = new ArrayList<>();
        for (ECLServerType serverType : EnumSet.allOf(ECLServerType.class)) {
            serverTypeNames.add(serverType.name());
        }
        return serverTypeNames;
    }

    public static List<String> getServerTypes() {
        return serverTypeNames;
    }

    public static EnumSet<ECLServerType> getEnumSet() {
        return allTypes;
    }

}
