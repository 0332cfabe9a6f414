// Stand-in for PAX POSLink (com.pax.poslink.PaymentResponse): the terminal's answer to a payment; ResultCode "000000" means approved.
package com.pax.poslink;

import java.io.Serializable;

public class PaymentResponse implements Serializable {
    public String ResultCode = "";
    public String ResultTxt = "";
    public String Message = "";
    public String AuthCode = "";
    public String RefNum = "";
    public String BogusAccountNum = "";
    public String CardType = "";
    public String ApprovedAmount = "";
    public String RequestedAmount = "";
    public String ExtData = "";
}
