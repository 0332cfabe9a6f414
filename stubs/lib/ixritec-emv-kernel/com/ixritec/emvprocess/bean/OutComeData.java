// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.OutComeData: the contactless outcome (DF8115 error indication, DF8116 UI request, DF8129 outcome) of the last transaction.
package com.ixritec.emvprocess.bean;

public class OutComeData {
    private String DF8115_Msg;
    private String DF8116_Msg;
    private String DF8116_Value;
    private String DF8129_Msg;
    private String DF8129_Value;

    public String getDF8115_Msg() {
        return DF8115_Msg;
    }

    public String getDF8116_Msg() {
        return DF8116_Msg;
    }

    public String getDF8116_Value() {
        return DF8116_Value;
    }

    public String getDF8129_Msg() {
        return DF8129_Msg;
    }

    public String getDF8129_Value() {
        return DF8129_Value;
    }
}
