/*
 * Decodes a one-character code saying whether a card or application block was detected.
 * Unrecognized codes give UNKNOWN.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvCardOrAppBlockedStatus {
	UNKNOWN("-1"), 
	BLOCK_NOT_DETECTED("-"), 
	BLOCK_DETECTED("B");

	private static final Map<String, IngenicoEmvCardOrAppBlockedStatus> byId = new HashMap<String, IngenicoEmvCardOrAppBlockedStatus>();
	
	static {
		for (IngenicoEmvCardOrAppBlockedStatus cardOrAppBlockedStatus : EnumSet.allOf(IngenicoEmvCardOrAppBlockedStatus.class)) {
			byId.put(cardOrAppBlockedStatus.getId(), cardOrAppBlockedStatus);
		}
	}
	
	public static IngenicoEmvCardOrAppBlockedStatus getStatusById(String id) {
		// Only "B" reports BLOCK_DETECTED, and "-" means no block was seen. Lowercase "b" or null
		// falls through to UNKNOWN.
		if (byId.containsKey(id)) {
			return byId.get(id);
		} else {
			return UNKNOWN;
		}
	}
	
	private String id;

	private IngenicoEmvCardOrAppBlockedStatus(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
}
