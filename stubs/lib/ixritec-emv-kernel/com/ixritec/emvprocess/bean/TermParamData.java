// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.TermParamData: AMEX terminal parameters, read from AMEXTerminalConfig.json by Gson.
package com.ixritec.emvprocess.bean;

public class TermParamData {
}
