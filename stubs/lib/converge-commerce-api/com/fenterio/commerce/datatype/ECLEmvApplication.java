// Stand-in for the Converge commerce SDK's ECLEmvApplication (one application on a chip card the card holder may choose).
package com.fenterio.commerce.datatype;

public class ECLEmvApplication {
    private final String aid;
    private final String rid;
    private final String pix;
    private final String applicationLabel;

    public ECLEmvApplication(String aid, String rid, String pix, String applicationLabel) {
        this.aid = aid;
        this.rid = rid;
        this.pix = pix;
        this.applicationLabel = applicationLabel;
    }

    public String getAid() {
        return aid;
    }

    public String getRid() {
        return rid;
    }

    public String getPix() {
        return pix;
    }

    public String getApplicationLabel() {
        return applicationLabel;
    }

    @Override
    public String toString() {
        return applicationLabel != null ? applicationLabel : aid;
    }
}
