// Stand-in for the OlaPay SDK's BER-TLV list (com.zenvevo.olapaysdk.emv.util.TLVList): parses a flat run of TLV items.
package com.zenvevo.olapaysdk.emv.util;

import java.util.ArrayList;
import java.util.List;

public class TLVList {
    private final List<TLV> items = new ArrayList<>();

    /** Parses hex TLV data; null when it is not well formed. */
    public static TLVList fromBinary(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        try {
            return fromBinary(ByteUtil.hexString2Bytes(hex));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Parses TLV data; null when it is not well formed. */
    public static TLVList fromBinary(byte[] data) {
        if (data == null) {
            return null;
        }
        TLVList list = new TLVList();
        int pos = 0;
        while (pos < data.length) {
            if (data[pos] == 0x00 || data[pos] == (byte) 0xFF) { // padding between items
                pos++;
                continue;
            }
            int tagStart = pos;
            if ((data[pos++] & 0x1F) == 0x1F) { // multi-byte tag
                while (pos < data.length && (data[pos] & 0x80) != 0) {
                    pos++;
                }
                pos++;
            }
            if (pos >= data.length) {
                return null;
            }
            String tag = ByteUtil.bytes2HexString(copy(data, tagStart, pos - tagStart));
            int len = data[pos++] & 0xFF;
            if (len > 0x80) {
                int n = len & 0x7F;
                if (n > 3 || pos + n > data.length) {
                    return null;
                }
                len = 0;
                for (int i = 0; i < n; i++) {
                    len = (len << 8) | (data[pos++] & 0xFF);
                }
            } else if (len == 0x80) {
                return null;
            }
            if (pos + len > data.length) {
                return null;
            }
            list.items.add(new TLV(tag, ByteUtil.bytes2HexString(copy(data, pos, len))));
            pos += len;
        }
        return list;
    }

    private static byte[] copy(byte[] data, int from, int len) {
        byte[] out = new byte[len];
        System.arraycopy(data, from, out, 0, len);
        return out;
    }

    public boolean contains(String tag) {
        return getTLV(tag) != null;
    }

    /** The first item with the tag (hex, any case), or null. */
    public TLV getTLV(String tag) {
        for (TLV t : items) {
            if (t.getTag().equalsIgnoreCase(tag)) {
                return t;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (TLV t : items) {
            sb.append(t.toString());
        }
        return sb.toString();
    }
}
