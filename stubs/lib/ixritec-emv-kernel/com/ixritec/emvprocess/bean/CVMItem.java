// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.CVMItem: one cardholder verification method the app offers the kernel.
package com.ixritec.emvprocess.bean;

public class CVMItem {
}
