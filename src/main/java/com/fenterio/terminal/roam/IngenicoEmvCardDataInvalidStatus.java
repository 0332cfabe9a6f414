/*
 * Decodes a one-character code saying whether invalid card data was seen and, if so, whether
 * fallback is allowed. Unrecognized codes give UNKNOWN.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvCardDataInvalidStatus {
	UNKNOWN("-1"), 
	NO_INVALID_CARD_DATA_DETECTED("-"), 
	INVALID_FALLBACK_ALLOWED("I"),
	INVALID_FALLBACK_NOT_ALLOWED("N");

	private static final Map<String, IngenicoEmvCardDataInvalidStatus> byId = new HashMap<String, IngenicoEmvCardDataInvalidStatus>();
	
	static {
		for (IngenicoEmvCardDataInvalidStatus cardDataInvalidStatus : EnumSet.allOf(IngenicoEmvCardDataInvalidStatus.class)) {
			byId.put(cardDataInvalidStatus.getId(), cardDataInvalidStatus);
		}
	}
	
	public static IngenicoEmvCardDataInvalidStatus getStatusById(String id) {
		// "I" gives INVALID_FALLBACK_ALLOWED and "N" gives INVALID_FALLBACK_NOT_ALLOWED. The match
		// is exact, so "i" or null gives UNKNOWN.
		if (byId.containsKey(id)) {
			return byId.get(id);
		} else {
			return UNKNOWN;
		}
	}
	
	private String id;

	private IngenicoEmvCardDataInvalidStatus(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
}
