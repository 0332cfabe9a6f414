// Stand-in for the ROAM reader wrapper's AidConfig: the one contactless online DOL, filled by RoamConfiguration.
package com.fenterio.terminal.roam.configuration;

public class AidConfig extends DolBuilder {
    private static final AidConfig INSTANCE = new AidConfig();

    public static AidConfig getInstance() {
        return INSTANCE;
    }

    public static AidConfig create() {
        return INSTANCE;
    }
}
