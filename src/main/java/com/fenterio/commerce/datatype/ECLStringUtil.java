/*
 * String helper that cannot be instantiated; with trim set, isNullOrEmpty treats whitespace-only
 * text as empty.
 */
package com.fenterio.commerce.datatype;

public class ECLStringUtil {
	private ECLStringUtil() {
	// prevent object creation
	}

	public static boolean isNullOrEmpty(final String s, final boolean trim) {
		return s == null || (trim ? s.trim().isEmpty() : s.isEmpty());
	}
}
