/*
 * Decodes a one-character code that flags an unsupported card. Unrecognized codes give UNKNOWN.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvCardNotSupportedStatus {
	UNKNOWN("-1"), 
	NO_STATUS_AVAILABLE("-"), 
	CARD_NOT_SUPPORTED("N");

	private static final Map<String, IngenicoEmvCardNotSupportedStatus> byId = new HashMap<String, IngenicoEmvCardNotSupportedStatus>();
	
	static {
		for (IngenicoEmvCardNotSupportedStatus cardNotSupportedStatus : EnumSet.allOf(IngenicoEmvCardNotSupportedStatus.class)) {
			byId.put(cardNotSupportedStatus.getId(), cardNotSupportedStatus);
		}
	}
	
	public static IngenicoEmvCardNotSupportedStatus getStatusById(String id) {
		// Only "N" reports CARD_NOT_SUPPORTED, and "-" means no status is available. Lowercase "n"
		// or null falls through to UNKNOWN.
		if (byId.containsKey(id)) {
			return byId.get(id);
		} else {
			return UNKNOWN;
		}
	}
	
	private String id;

	private IngenicoEmvCardNotSupportedStatus(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
}
