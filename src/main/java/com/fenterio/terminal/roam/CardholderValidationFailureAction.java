/*
 * Maps a numeric failure-action value to an enum constant, with UNKNOWN for any value not listed.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CardholderValidationFailureAction {
	UNKNOWN(""), 
	FAIL_CVM("0"), 
	APPLY_NEXT_METHOD("1");
	
	private static final Map<String, CardholderValidationFailureAction> byId = new HashMap<String, CardholderValidationFailureAction>();
	
	static {
		for (CardholderValidationFailureAction cardholderValidationFailureAction : EnumSet.allOf(CardholderValidationFailureAction.class)) {
			byId.put(cardholderValidationFailureAction.getId(), cardholderValidationFailureAction);
		}
	}

	public static CardholderValidationFailureAction getCardholderValidationMethodByBitValue(final int bitIntValue) {
		// The int is matched as its decimal text, so 0 gives FAIL_CVM, 1 gives APPLY_NEXT_METHOD,
		// and 2 or -1 give UNKNOWN.
		final String id = Integer.toString(bitIntValue);
		
		if (byId.containsKey(id)) {
			return byId.get(id);
		} else {
			return UNKNOWN;
		}
	}
	
	private String id;

	private CardholderValidationFailureAction(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
}
