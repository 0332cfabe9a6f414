// Stand-in for the ROAM reader wrapper's ContactOnlineDol: the one contact online DOL, filled by RoamConfiguration.
package com.fenterio.terminal.roam.configuration;

public class ContactOnlineDol extends DolBuilder {
    private static final ContactOnlineDol INSTANCE = new ContactOnlineDol();

    public static ContactOnlineDol getInstance() {
        return INSTANCE;
    }

    public static ContactOnlineDol create() {
        return INSTANCE;
    }
}
