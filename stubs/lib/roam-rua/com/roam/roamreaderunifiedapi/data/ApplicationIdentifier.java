// Stand-in for the ROAM/Ingenico Reader Unified API (data.ApplicationIdentifier): an EMV application (RID + PIX) and its terminal settings.
package com.roam.roamreaderunifiedapi.data;

public class ApplicationIdentifier {
    private final String rid;
    private final String pix;
    private final String appVersion;
    private final String minAppVersion;
    private final String priorityIndex;
    private final String selectionFlags;
    private String tlv;
    private String floorLimits;
    private String cvmLimit;
    private String transactionLimit;
    private String terminalCapabilities;
    private String applicationLabel;

    public ApplicationIdentifier(String rid, String pix, String appVersion, String minAppVersion, String priorityIndex,
                                 String selectionFlags) {
        this.rid = rid;
        this.pix = pix;
        this.appVersion = appVersion;
        this.minAppVersion = minAppVersion;
        this.priorityIndex = priorityIndex;
        this.selectionFlags = selectionFlags;
    }

    public ApplicationIdentifier(String rid, String pix, String appVersion, String minAppVersion, String priorityIndex,
                                 String selectionFlags, String tlv) {
        this(rid, pix, appVersion, minAppVersion, priorityIndex, selectionFlags);
        this.tlv = tlv;
    }

    public ApplicationIdentifier(String rid, String pix, String appVersion, String minAppVersion, String priorityIndex,
                                 String selectionFlags, String floorLimits, String cvmLimit, String transactionLimit,
                                 String terminalCapabilities, String tlv) {
        this(rid, pix, appVersion, minAppVersion, priorityIndex, selectionFlags, tlv);
        this.floorLimits = floorLimits;
        this.cvmLimit = cvmLimit;
        this.transactionLimit = transactionLimit;
        this.terminalCapabilities = terminalCapabilities;
    }

    public String getAID() {
        return rid + pix;
    }

    public String getRID() {
        return rid;
    }

    public String getPIX() {
        return pix;
    }

    /** The application's name as a card reports it; null for one the app configured. */
    public String getApplicationLabel() {
        return applicationLabel;
    }
}
