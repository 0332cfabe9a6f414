// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.CAPKData: a certification authority public key, read from CAPK.json by Gson.
package com.ixritec.emvprocess.bean;

public class CAPKData {
}
