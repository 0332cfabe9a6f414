/*
 * Parses hex strings of BER-style tag-length-value data into TLV objects and looks tags up in the
 * result. Both public parsers first turn the hex into bytes. parseTlvList copies each value and
 * recurses into constructed tags to fill tlvList, while parseTagsOnly reads only tags and lengths.
 * Any parse failure yields null instead of an exception, and findTlv and getValue then search the
 * tree.
 */
package com.fenterio.terminal.roam.util;

import com.fenterio.terminal.roam.dto.TLV;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TlvParser {

    protected static byte[] hexToBytes(String s) {

        if (s == null)
            s = "";

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Hex is read in pairs. An odd trailing character is dropped, and a pair that is not hex
        // throws NumberFormatException, which the public parsers turn into null.
        for (int i = 0; i < s.length() - 1; i += 2) {

            // grab the hex in pairs
            String output = s.substring(i, (i + 2));
            // convert hex to decimal
            int dec = Integer.parseInt(output, 16);
            // write the decimal to the byte array
            out.write(dec);
        }

        return out.toByteArray();
    }

    public static List<TLV> parseTlv(String data)
    {
        // Truncated input drives the index past the array and throws; the catch turns that, like
        // bad hex, into null.
        try {
            byte[] b = hexToBytes(data);
            List<TLV> _tlvList = parseTlvList(b);

            return _tlvList;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private static List<TLV> parseTlvList(byte[] data) {
        List<TLV> tlvlist = new ArrayList<TLV>();
        int index = 0;
        while (index < data.length)
        {
            byte[] tagBytes;
            int firstTagByte = data[index];
            // Bit 0x20 of the first tag byte marks a constructed tag whose value holds further
            // TLVs.
            boolean isNested = (firstTagByte & 0x20) == 0x20;
            // When the low five bits are all set, the tag continues: following bytes are taken
            // while their top bit is set, plus the one that clears it, so 9F 06 is a two-byte tag.
            if ((firstTagByte&0x1F) == 0x1F)
            {
                int startIndex = index;
                int nIndex = index + 1;
                while ((data[nIndex] & 0x80) == 0x80) nIndex++;
                nIndex++;

                tagBytes = new byte[nIndex - startIndex];
                System.arraycopy(data, index, tagBytes, 0, nIndex - startIndex);
                index = nIndex;
            }
            else
            {
                tagBytes = new byte[] { data[index++] };
                // A single zero tag byte ends the list, and any bytes after it are ignored.
                if (tagBytes[0] == 0) break;
            }

            byte[] lengthBytes;
            // With the top bit set, the low seven bits count the extra length bytes. lengthBytes
            // keeps that first byte too, which decodeLength relies on.
            if ((data[index] & 0x80) == 0x80)
            {
                int nLengthBytes = (data[index] & 0x7F) + 1;
                lengthBytes = new byte[nLengthBytes];
                System.arraycopy(data, index, lengthBytes, 0, nLengthBytes);
                index += nLengthBytes;
            }
            else
                lengthBytes = new byte[] { data[index++] };

            int valueLength = decodeLength(lengthBytes);
            // A length larger than the remaining bytes is cut to what is left, so a short final
            // value is kept rather than throwing.
            valueLength = Math.min(valueLength, data.length-index); //not enough data?

            byte[] valueBytes = new byte[valueLength];
            System.arraycopy(data, index, valueBytes, 0, valueLength);
            index += valueLength;

            TLV tlv = new TLV();
            tlv.tag = bytesToHex(tagBytes);
            tlv.length = bytesToHex(lengthBytes);
            tlv.value = bytesToHex(valueBytes);
            tlv.isNested = isNested;
            if (isNested) //process the inner TLVDataElements
            {
                List<TLV> tlvlist2 = parseTlvList(valueBytes);
                tlv.tlvList = tlvlist2;
            }
            tlvlist.add(tlv);
        }

        return tlvlist;
    }

    /**
     * Walks the same tag and length encoding but reads no values, for data that lists tags with
     * their lengths only. The index never skips value bytes.
     */
    private static List<TLV> parseTagsOnly(byte[] data) {
        List<TLV> tlvlist = new ArrayList<TLV>();
        int index = 0;
        while (index < data.length)
        {
            byte[] tagBytes;
            int firstTagByte = data[index];
            boolean isNested = (firstTagByte & 0x20) == 0x20;
            if ((firstTagByte&0x1F) == 0x1F)
            {
                int startIndex = index;
                int nIndex = index + 1;
                while ((data[nIndex] & 0x80) == 0x80) nIndex++;
                nIndex++;

                tagBytes = new byte[nIndex - startIndex];
                System.arraycopy(data, index, tagBytes, 0, nIndex - startIndex);
                index = nIndex;
            }
            else
            {
                tagBytes = new byte[] { data[index++] };
                if (tagBytes[0] == 0) break;
            }

            byte[] lengthBytes;
            if ((data[index] & 0x80) == 0x80)
            {
                int nLengthBytes = (data[index] & 0x7F) + 1;
                lengthBytes = new byte[nLengthBytes];
                System.arraycopy(data, index, lengthBytes, 0, nLengthBytes);
                index += nLengthBytes;
            }
            else
                lengthBytes = new byte[] { data[index++] };

            TLV tlv = new TLV();
            tlv.tag = bytesToHex(tagBytes);
            tlv.length = bytesToHex(lengthBytes);
            tlv.isNested = isNested;
            tlvlist.add(tlv);
        }

        return tlvlist;
    }

    private static int decodeLength(byte[] b)
    {
        int output = 0;
        // Bytes 81 C8 mean one extra byte, giving 0xC8 = 200, and 82 01 00 gives 256. A short-form
        // byte such as 0x1A is the length itself, 26.
        if ((b[0] & 0x80) == 0x80) {
            int extra = b[0] & 0x7F;
            for (int i = 1; i < (1 + extra); i++) {
                output = (output << 8) | (b[i] & 0xFF);
            }
        }
        else
        {
            output = b[0] & 0xFF;
        }
        return output;
    }

    protected static String bytesToHex(byte[] bytes)
    {
        StringBuilder hexString = new StringBuilder();

        for (int i = 0; i < bytes.length; i++)
        {
            // Adding 0x100 forces three hex digits, so dropping the first keeps a leading zero:
            // 0x0A becomes "10a", then "0a". Output is lowercase.
            String hex = Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1);
            hexString.append(hex);
        }

        return hexString.toString();
    }

    public static TLV findTlv(List<TLV> _tlvList, String tag)
    {
        // Depth-first: a nested element's children are searched before its later siblings, and the
        // first match wins, compared case-insensitively.
        for(TLV tlv: _tlvList)
        {
            if (tlv.tag.equalsIgnoreCase(tag))
            {
                return tlv;
            }
            else if (tlv.isNested) {
                TLV t = findTlv(tlv.tlvList, tag);
                if (t != null)
                    return t;
            }
        }

        return null;
    }

    public static String getValue(List<TLV> _tlvList, String tag)
    {
        if (_tlvList == null)
            return "";

        String value = "";
        TLV t = findTlv(_tlvList, tag);
        if (t!= null)
        {
            // Values come back uppercase. A missing tag or a null list gives an empty string.
            value = t.value.toUpperCase();
        }

        return value;
    }

    public static List<TLV> parseTags(String data)
    {
        try {
            byte[] b = hexToBytes(data);
            List<TLV> _tlvList = parseTagsOnly(b);

            return _tlvList;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
