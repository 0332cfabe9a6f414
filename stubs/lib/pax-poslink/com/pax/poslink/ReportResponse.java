// Stand-in for PAX POSLink (com.pax.poslink.ReportResponse): the terminal's record of one transaction.
package com.pax.poslink;

import java.io.Serializable;

public class ReportResponse implements Serializable {
    public String ApprovedAmount = "";
    public String AuthCode = "";
    public String BogusAccountNum = "";
    public String CardType = "";
    public String ExtData = "";
}
