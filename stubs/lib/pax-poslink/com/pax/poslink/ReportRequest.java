// Stand-in for PAX POSLink (com.pax.poslink.ReportRequest): asks the terminal about transactions it has done.
package com.pax.poslink;

import java.util.Arrays;
import java.util.List;

public class ReportRequest {
    static final List<String> TRANS_TYPES = Arrays.asList("LOCALDETAILREPORT");

    public int TransType = -1;
    public int EDCType = -1;
    public int PaymentType = -1;
    public int CardType = -1;
    public String RefNum = "";
    public String AuthCode = "";
    public String ECRRefNum = "";

    /** The number for a report name ("LOCALDETAILREPORT"), -1 for one the terminal does not take. */
    public int ParseTransType(String name) {
        return TRANS_TYPES.indexOf(name.trim());
    }
}
