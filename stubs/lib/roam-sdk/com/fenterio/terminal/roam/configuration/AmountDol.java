// Stand-in for the ROAM reader wrapper's AmountDol: the one amount DOL, filled by RoamConfiguration.
package com.fenterio.terminal.roam.configuration;

public class AmountDol extends DolBuilder {
    private static final AmountDol INSTANCE = new AmountDol();

    public static AmountDol getInstance() {
        return INSTANCE;
    }

    public static AmountDol create() {
        return INSTANCE;
    }
}
