/*
 * Maps single-letter Converge card entry codes to entry methods, and toString gives the code back.
 */
package com.fenterio.commerce;

enum ConvergeCardEntry {
	SWIPED                   ("S"),
	CHIP                     ("C"),
	CONTACTLESS              ("P"),
	KEYED                    ("K");
	
	private final String code;
	
	private ConvergeCardEntry(String code) {
		this.code = code;
	}
	
	@Override
	public String toString() {
		return this.code;
	}
	
	/**
	 * Matching ignores case, so "c" yields CHIP; a null or unknown code throws
	 * IllegalArgumentException.
	 */
	public static ConvergeCardEntry fromCode(String code) throws IllegalArgumentException {
		if (code != null) {
			for (ConvergeCardEntry value : ConvergeCardEntry.values()) {
				if (code.equalsIgnoreCase(value.code)) {
					return value;
				}
			}
		}
		throw new IllegalArgumentException("No ConvergeCardEntry constant with text " + code + " found");
	}
}
