/*
 * Thin wrapper over the project's Base64 implementation that rethrows its IOException as an
 * unchecked RuntimeException.
 */
package com.fenterio.util;

import java.io.IOException;

public class Base64 {

    public static final int DEFAULT                 = 0;   // 0x00

    public static String encodeToString(byte[] data, int options) {
        try {
        	// The options argument is not used; DEFAULT is always passed.
        	return com.fenterio.util.impl.Base64.encodeBytes(data, DEFAULT);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String padForBase64Decode(String in) {
        String out = in;
        // Appends '=' until the length is a multiple of four, so "QQ" becomes "QQ==" before
        // decoding.
        while (out.length() % 4 != 0) {
            out += "=";
        }
        return out;
    }

    public static byte[] decode(String s, int options) {
        try {
            return com.fenterio.util.impl.Base64.decode(padForBase64Decode(s), DEFAULT);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
