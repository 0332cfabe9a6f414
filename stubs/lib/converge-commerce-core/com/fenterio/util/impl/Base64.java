// Stand-in for the Converge commerce SDK's com.fenterio.util.impl.Base64 (plain Base64 behind com.fenterio.util.Base64).
package com.fenterio.util.impl;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Base64 {
    public static String encodeBytes(byte[] data, int options) throws IOException {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data, int options) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(data.getBytes(StandardCharsets.US_ASCII));
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
