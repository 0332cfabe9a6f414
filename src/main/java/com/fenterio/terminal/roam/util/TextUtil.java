/*
 * Shares a UTF-8 charset and a null-safe test for text that is not all whitespace.
 */
package com.fenterio.terminal.roam.util;

import java.nio.charset.Charset;

public class TextUtil {

    public final static Charset UTF8 = Charset.forName("UTF-8");

    public static boolean isNotBlank(String text) { return text != null && !text.trim().isEmpty(); }
}
