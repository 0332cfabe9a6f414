// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.DRLAmexData: an AMEX dynamic reader limit record, read from AMEXDRLData.json by Gson.
package com.ixritec.emvprocess.bean;

public class DRLAmexData {
}
