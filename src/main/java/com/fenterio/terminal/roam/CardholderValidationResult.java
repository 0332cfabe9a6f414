/*
 * Maps a one-byte verification result code, given as a byte or hex text, to an enum constant, and
 * returns UNKNOWN for codes not listed.
 */
package com.fenterio.terminal.roam;

import com.fenterio.commerce.datatype.HexDataUtil;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CardholderValidationResult {
	UNKNOWN(""), 
	RESULT_UNKNOWN("00"), 
	RESULT_FAILED("01"), 
	RESULT_SUCCESSFUL("02");
	
	private static final Map<String, CardholderValidationResult> byId = new HashMap<String, CardholderValidationResult>();
	
	static {
		for (CardholderValidationResult cardholderValidationResult : EnumSet.allOf(CardholderValidationResult.class)) {
			byId.put(cardholderValidationResult.getId(), cardholderValidationResult);
		}
	}
	
	public static CardholderValidationResult getCardholderValidationResultByByte(final byte resultCodeByte) {
		return getCardholderValidationResultByHexString(HexDataUtil.byteArrayToHexString(new byte[] { resultCodeByte }));
	}
	
	public static CardholderValidationResult getCardholderValidationResultByHexString(final String cardholderValidationResultHexString) {
		// Matching is exact, so the two-digit "02" gives RESULT_SUCCESSFUL while "2" or "002" give
		// UNKNOWN. A null string also yields UNKNOWN, since no constant is keyed by null.
		if (byId.containsKey(cardholderValidationResultHexString)) {
			return byId.get(cardholderValidationResultHexString);
		} else {
			return UNKNOWN;
		}
	}
	
	private String id;

	private CardholderValidationResult(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
}
