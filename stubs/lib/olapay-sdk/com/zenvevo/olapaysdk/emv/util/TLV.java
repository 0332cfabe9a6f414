// Stand-in for the OlaPay SDK's BER-TLV item (com.zenvevo.olapaysdk.emv.util.TLV): tag and value in hex.
package com.zenvevo.olapaysdk.emv.util;

public class TLV {
    private final String tag;
    private final String value;

    public TLV(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    /** The value in hex. */
    public String getValue() {
        return value;
    }

    /** The value's length in bytes. */
    public int getLength() {
        return value.length() / 2;
    }

    /** The encoded item: tag, BER length, value, in hex. */
    @Override
    public String toString() {
        int len = getLength();
        String l;
        if (len < 0x80) {
            l = String.format("%02X", len);
        } else if (len < 0x100) {
            l = String.format("81%02X", len);
        } else {
            l = String.format("82%04X", len);
        }
        return tag + l + value;
    }
}
