// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.TermParamDisCover: Discover terminal parameters, read from discoverTerminalConfig.json by Gson.
package com.ixritec.emvprocess.bean;

public class TermParamDisCover {
}
