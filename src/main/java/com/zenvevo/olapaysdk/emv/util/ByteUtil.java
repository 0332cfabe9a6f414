/*
 * Static helpers that convert between hex text, packed BCD bytes, integers and character
 * encodings, plus a hex dump to the log and an MD5 digest. hex2byte and asc_to_bcd turn single
 * characters into nibble values for the packing routines. bytes2HexString is the shared
 * byte-to-hex formatter behind md5 and the length-limited overload. The charset helpers all go
 * through toBytes or fromBytes, which return null for an unsupported charset name. The only state
 * is the log tag.
 */
package com.zenvevo.olapaysdk.emv.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class ByteUtil {
    private static final String TAG = "[ByteUtil]";
    /**
     * Private so the class is used only through its static methods.
     */
    private ByteUtil(){

    }

    /**
     * Packs two hex characters per byte, with a leading "0" added for odd lengths: "123" becomes
     * "0123" and then {0x01, 0x23}. Null gives null, and characters that are not hex count as 0
     * through hex2byte.
     */
    public static byte[] ascii2Bcd(String asciiStr) {
        byte[] temp = null;
        byte[] result;
        if(asciiStr == null) {
            result = temp;
        }
        else {
            if((asciiStr.length() & 1) == 1) {
                asciiStr = "0" + asciiStr;
            }

            temp = asciiStr.getBytes();
            int length = asciiStr.length() >> 1;
            byte[] bcd = new byte[length];
            int i;
            for(i = 0; i < length; ++i) {
                bcd[i] = ((byte)(hex2byte(((char)temp[i * 2])) << 4 | hex2byte(((char)temp[i * 2 + 1]))));
            }

            result = bcd;
        }

        return result;
    }
    /**
     * Appends each character's code point in uppercase hex with no padding: "A1" gives "4131", but
     * a character below 0x10 gives one digit. A null argument throws NullPointerException.
     */
    public static String asciiToHex(String asciiStr){
        char[] chars = asciiStr.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (char ch : chars) {
            hex.append(Integer.toHexString((int) ch).toUpperCase());
        }
        return hex.toString();
    }
    /**
     * Reads the bytes as an unsigned big-endian number: {0x01, 0x2C} gives 1*256 + 44 = 300. Null
     * or empty gives 0.
     */
    public static int bytes2Int(byte[] bytes) {
        int index = 0;
        if((bytes == null) || (bytes.length == 0)) {
            return index;
        }

        int value = 0;
        while(index < bytes.length) {
            value += (bytes[index] & 255) << ((bytes.length - index - 1) * 8);
            ++index;
        }

        return value;
    }
    /**
     * Values from 256 up give two bytes, e.g. 300 gives "012C".
     */
    public static String intToHexLenString(int length) {
        // Values below 256 give two digits, so 5 gives "05".
        String result;
        if(length < 256) {
            result = String.format("%02X", length);
        }
        else {
            byte[] lenBytes = new byte[]{((byte)(length / 256)), ((byte)(length % 256))};
            result = String.format("%02X%02X", lenBytes[0], lenBytes[1]);
        }

        return result;
    }
    /**
     * Splits the value into three big-endian bytes: 70000 gives 1, 70000/256%256 = 17 and
     * 70000%256 = 112, so the result is "011170".
     */
    public static String int3ToHexString(int value) {
        byte[] valueBytes = new byte[3];
        valueBytes[0] = ((byte)(value / 65536));
        valueBytes[1] = ((byte)(value / 256 % 256));
        valueBytes[2] = ((byte)(value % 256));
        return String.format("%02X%02X%02X", valueBytes[0], valueBytes[1], valueBytes[2]);
    }

    /**
     * Pads each byte to two digits before uppercasing, so {0x0A, 0xFF} gives "0AFF"; null gives
     * "".
     */
    public static String bytes2HexString(byte[] bytes) {
        String empty = "";
        if(bytes == null) {
            return empty;
        }

        StringBuilder hex = new StringBuilder();
        int length = bytes.length;
        int i;
        for(i = 0; i < length; ++i) {
            String digits = Integer.toHexString(bytes[i] & 255);
            if(digits.length() == 1) {
                hex.append('0');
            }

            hex.append(digits);
        }

        return hex.toString().toUpperCase();
    }
    /**
     * Arrays.copyOf cuts the input off or pads it with zeros to the given length, so {0x01} with
     * length 3 gives "010000".
     */
    public static String bytes2HexString(byte[] bytes, int length) {
        byte[] lenStr = getBytes(bytes, length);
        return bytes2HexString(lenStr);
    }
    /**
     * An odd length gets a trailing "0", unlike the leading pad in ascii2Bcd: "ABC" gives {0xAB,
     * 0xC0}. The result size is worked out before padding, and (3+1)/2 = 2 matches the padded
     * length.
     */
    public static byte[] hexString2Bytes(String hexStr) {
        byte[] empty = null;
        if(hexStr == null) {
            return empty;
        }

        byte[] result = new byte[(hexStr.length() + 1) / 2];
        if((hexStr.length() & 1) == 1) {
            hexStr += "0";
        }

        int i;
        for(i = 0; i < result.length; ++i) {
            int offset = i * 2;
            result[i] = ((byte)(hex2byte(hexStr.charAt(offset + 1)) | hex2byte(hexStr.charAt(offset)) << 4));
        }

        return result;
    }
    /**
     * Maps each nibble to '0'–'9' by adding 48 or to 'A'–'F' by adding 55, so {0x12, 0xAB} gives
     * "12AB"; null gives "".
     */
    public static String bcd2Ascii(byte[] bytes) {
        String lenStr = "";
        if(bytes == null) {
            return lenStr;
        }

        StringBuilder lenByte = new StringBuilder(bytes.length * 2);
        int count = bytes.length;
        int index = 0;
        while(true) {
            if(index >= count) {
                lenStr = lenByte.toString();
                break;
            }

            byte current = bytes[index];
            byte high = (byte)((current >> 4) & 15);
            char highChar = (char)(high + ((high > 9) ? 55 : 48));
            lenByte.append(highChar);
            lenByte.append(((char)(((byte)(current & 15)) + ((((byte)(current & 15)) > 9) ? 55 : 48))));
            ++index;
        }

        return lenStr;
    }
    /**
     * Decodes each pair of hex digits into one character and ignores a trailing odd digit. It also
     * prints the decimal codes to standard output, so "4142" returns "AB" and prints "Decimal :
     * 6566".
     */
    public static String hex2Ascii(String hex)
    {
        int offset = 0;
        StringBuilder sb = new StringBuilder();
        StringBuilder num = new StringBuilder();
        while (offset < hex.length()-1)
        {
            int asci = Integer.parseInt(hex.substring(offset, offset + 2), 16);
            sb.append((char)(asci));
            num.append(asci);
            offset += 2;
        }
        System.out.println("Decimal : "+num.toString());
        return sb.toString();
    }
    public static byte[] toBytes(String text, String encoding)
    {
        // Returns null when the JVM does not support the named charset, so every wrapper below can
        // return null too.
        try {
            return text.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static byte[] toBytes(String text)
    {
        return toBytes(text, "ISO-8859-1");
    }

    public static byte[] toGBK(String text)
    {
        return toBytes(text, "GBK");
    }

    public static byte[] toGB2312(String text)
    {
        return toBytes(text, "GB2312");
    }

    public static byte[] toUtf8(String text)
    {
        return toBytes(text, "UTF-8");
    }
    public static String fromBytes(byte[] bytes, String encoding)
    {
        try {
            return new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String fromBytes(byte[] bytes)
    {
        return fromBytes(bytes, "ISO-8859-1");
    }

    public static String fromGBK(byte[] bytes)
    {
        return fromBytes(bytes, "GBK");
    }

    public static String fromGB2312(byte[] bytes)
    {
        return fromBytes(bytes, "GB2312");
    }

    public static String fromGB2312New(String bytes)
    {
        // Trims the string, takes its characters as ISO-8859-1 bytes one for one, and decodes
        // those bytes as GB2312. It suits strings whose characters each carry one raw byte.
        return fromGB2312(toBytes(bytes.trim()));
    }

    public static String fromUtf8(byte[] bytes)
    {
        return fromBytes(bytes, "UTF-8");
    }

    /**
     * Writes 16 bytes per row, each row starting with its offset as 8 hex digits, and sends
     * everything to the debug log in one entry. A null tag becomes "", but a null array throws.
     */
    public static void dumpHex(String tag, byte[] bytes)
    {
        String data;
        if (tag == null) {
            data = "";

        }
        else {
            data = tag;
        }
        StringBuilder hex = new StringBuilder();

        hex.append(String.format("\n---------------------- "+ data + "(len:%d) ----------------------\n", bytes.length));
        for (int i = 0; i < bytes.length; ++i) {
            if (i % 16 == 0) {
                if (i != 0) {
                    hex.append('\n');
                }
                hex.append(String.format("0x%08X    ", i));
            }
            hex.append(String.format("%02X ", bytes[i]));
        }
        hex.append("\n----------------------------------------------------------------------\n");
        Log.d(TAG, hex.toString());

    }
    public static String str2HexStr(String bytesStr) {

        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // Uses the platform default charset, so non-ASCII text can give different bytes on
        // different devices.
        byte[] bs = bytesStr.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();

    }


    /**
     * 0x01020304 gives {0x01, 0x02, 0x03, 0x04}.
     */
    public static byte[] intToBytes(int value)//高字节序，得到的byte数组长度4
    {
        byte[] result = new byte[4];
        for (int i = 0; i < 4; i++) {
            result[i] = (byte) ((value >> (3 - i) * 8) & 0xff);
        }
        return result;
    }


    /**
     * 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
     */
    public static byte[] int2Bytes(int value)//低字节序，得到的byte数组长度4
    {
        byte[] result = new byte[4];
        result[0] = (byte) (value & 0xff);
        result[1] = (byte) ((value >> 8) & 0xff);
        result[2] = (byte) ((value >> 16) & 0xff);
        result[3] = (byte) ((value >> 24) & 0xff);
        return result;
    }

    public static byte[] ascii2Bytes(String hex) {
        if(hex == null) {
            return null;
        }
        // Characters outside US-ASCII become the charset's replacement byte '?'.
        return hex.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Reads only the first asc_len bytes and packs two digits per byte; for an odd length the last
     * low nibble is 0, so "123" with length 3 gives {0x12, 0x30}.
     */
    public static byte[] ASCII_To_BCD(byte[] ascii, int asc_len) {
        byte[] bcd = new byte[(asc_len + 1) / 2];
        int j = 0;
        for (int i = 0; i < (asc_len + 1) / 2; i++) {
            bcd[i] = asc_to_bcd(ascii[j++]);
            bcd[i] = (byte) (((j >= asc_len) ? 0x00 : asc_to_bcd(ascii[j++])) + (bcd[i] << 4));
        }
        return bcd;
    }

    public static byte[] subBytes(byte[] src, int begin, int count)
    {
        // A start index outside the array gives null instead of an exception.
        if (begin < 0 || src.length <= begin)
        {
            return null;
        }

        // A negative count or one that runs past the end is cut down to the remaining bytes:
        // length 5, begin 2 and count 10 give 3 bytes.
        if (count < 0 || src.length < begin + count)
        {
            count = src.length - begin;
        }

        byte[] bs = new byte[count];

        System.arraycopy(src, begin, bs, 0, count);

        return bs;
    }

    public static byte[] merage(byte[][] params)
    {
        int size = 0;

        // Checks every element for null before allocating, so a null part throws
        // IllegalArgumentException and nothing is copied.
        for (int i = 0; i < params.length; i++)
        {
            if (params[i] == null)
            {
                throw new IllegalArgumentException("");
            }

            size += params[i].length;
        }

        byte[] buffer = new byte[size];

        int index = 0;
        for (byte[] p : params)
        {
            System.arraycopy(p, 0, buffer, index, p.length);
            index += p.length;
        }

        return buffer;
    }
    /**
     * Truncates or zero-pads to the requested length.
     */
    public static byte[] getBytes(byte[] bytes, int length) {
        return Arrays.copyOf(bytes, length);
    }
    /**
     * Hashes the default-charset bytes and returns 32 uppercase hex digits; if MD5 is unavailable
     * it logs the error and returns "".
     */
    public static String md5(String content)
    {
        String result = "";

        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");

            md.update(content.getBytes());

            result = ByteUtil.bytes2HexString(md.digest());
        }
        catch (NoSuchAlgorithmException e)
        {
            Log.e(TAG, "md5: error: ", e);
        }

        return result;
    }

    /**
     * Any byte outside the hex ranges is still offset by '0', so the result can go above 15.
     */
    private static byte asc_to_bcd(byte asc) {
        byte bcd;
        if ((asc >= '0') && (asc <= '9')) {
            bcd = (byte) (asc - '0');
        } else if ((asc >= 'A') && (asc <= 'F')) {
            bcd = (byte) (asc - 'A' + 10);
        } else if ((asc >= 'a') && (asc <= 'f')) {
            bcd = (byte) (asc - 'a' + 10);
        } else {
            bcd = (byte) (asc - 48);
        }
        return bcd;
    }
    /**
     * Anything that is not a hex digit maps to 0, so bad input turns into zero nibbles and raises
     * no error.
     */
    public static byte hex2byte(char c) {
        byte value;
        if ((c <= 'f') && (c >= 'a')) {
            value = (byte) (c - 'a' + 10);
        } else if ((c <= 'F') && (c >= 'A')) {
            value = (byte) (c - 'A' + 10);
        } else if ((c > '9') || (c < '0')) {
            value = 0;
        } else  {
            value = (byte) (c - '0');
        }
        return value;
    }

}
