// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.CLPayPassAIDData: the contactless part of an AID record, read from the AID_*.json assets by Gson.
package com.ixritec.emvprocess.bean;

public class CLPayPassAIDData {
}
