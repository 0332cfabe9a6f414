// Stand-in for PAX POSLink (com.pax.poslink.PaymentRequest): a payment for the card terminal; amounts in cents without a point.
package com.pax.poslink;

import java.util.Arrays;
import java.util.List;

public class PaymentRequest {
    static final List<String> TENDER_TYPES = Arrays.asList("CREDIT");
    static final List<String> TRANS_TYPES = Arrays.asList("SALE", "ADJUST");

    public int TenderType = -1;
    public int TransType = -1;
    public String Amount = "";
    public String CashBackAmt = "";
    public String ClerkID = "";
    public String Zip = "";
    public String TipAmt = "";
    public String TaxAmt = "";
    public String FuelAmt = "";
    public String Street = "";
    public String SurchargeAmt = "";
    public String PONum = "";
    public String OrigRefNum = "";
    public String InvNum = "";
    public String ECRRefNum = "";
    public String AuthCode = "";
    public String ExtData = "";

    /** The number for a tender name ("CREDIT"), -1 for a name the terminal does not take. */
    public int ParseTenderType(String name) {
        return TENDER_TYPES.indexOf(name.trim());
    }

    /** The number for a transaction name ("SALE", "ADJUST"), -1 for a name the terminal does not take. */
    public int ParseTransType(String name) {
        return TRANS_TYPES.indexOf(name.trim());
    }
}
