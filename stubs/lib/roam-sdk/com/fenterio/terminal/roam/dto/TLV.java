// Stand-in for the ROAM card reader wrapper's TLV (one parsed EMV tag-length-value element, in hex; nested ones hold their children).
package com.fenterio.terminal.roam.dto;

import java.util.List;

public class TLV {
    public String tag;
    public String length;
    public String value;
    public boolean isNested;
    public List<TLV> tlvList;
}
