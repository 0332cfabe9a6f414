// Stand-in for the ROAM reader wrapper's ContactResponseDol: the one contact response DOL, filled by RoamConfiguration.
package com.fenterio.terminal.roam.configuration;

public class ContactResponseDol extends DolBuilder {
    private static final ContactResponseDol INSTANCE = new ContactResponseDol();

    public static ContactResponseDol getInstance() {
        return INSTANCE;
    }

    public static ContactResponseDol create() {
        return INSTANCE;
    }
}
