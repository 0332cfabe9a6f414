/*
 * Maps a one-byte verification rule condition code, given as a byte or hex text, to an enum
 * constant, and returns UNKNOWN for codes not listed.
 */
package com.fenterio.terminal.roam;

import com.fenterio.commerce.datatype.HexDataUtil;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CardholderValidationRule {
	UNKNOWN(""), 
	APPLY_WITH_NO_RESTRICTION("00"), 
	APPLY_TO_TXN_WITH_CASH_OR_CASHBACK("01"), 
	APPLY_TO_TXN_WITH_NO_CASH_AND_NO_CASHBACK("02"), 
	APPLY_ALWAYS_IF_SUPPORTED_BY_TERMINAL("03"), 
	APPLY_TO_TXN_WITH_CASH("04"), 
	APPLY_TO_TXN_WITH_CASHBACK("05");
	
	private static final Map<String, CardholderValidationRule> byId = new HashMap<String, CardholderValidationRule>();
	
	static {
		for (CardholderValidationRule cardholderValidationRule : EnumSet.allOf(CardholderValidationRule.class)) {
			byId.put(cardholderValidationRule.getId(), cardholderValidationRule);
		}
	}
	
	public static CardholderValidationRule getCardholderValidationRuleByByte(final byte cvrByte) {
		// Renders the byte as hex text and reuses the string lookup.
		return getCardholderValidationRuleByHexString(HexDataUtil.byteArrayToHexString(new byte[] { cvrByte }));
	}
	
	public static CardholderValidationRule getCardholderValidationRuleByHexString(final String cvrHexString) {
		// Lookup is an exact string match against the two-digit ids, so "05" gives
		// APPLY_TO_TXN_WITH_CASHBACK but "5" or "06" give UNKNOWN. Null also gives UNKNOWN.
		if (byId.containsKey(cvrHexString)) {
			return byId.get(cvrHexString);
		} else {
			return UNKNOWN;
		}
	}

	private String id;

	private CardholderValidationRule(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
}
