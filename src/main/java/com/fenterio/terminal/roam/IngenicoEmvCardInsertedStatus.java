/*
 * Decodes a one-character card insertion status code. Unrecognized codes give UNKNOWN.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvCardInsertedStatus {
	UNKNOWN("-1"), 
	NOT_INSERTED("-"), 
	INSERTED("I"),
	REMOVED("R");

	private static final Map<String, IngenicoEmvCardInsertedStatus> byId = new HashMap<String, IngenicoEmvCardInsertedStatus>();
	
	static {
		for (IngenicoEmvCardInsertedStatus cardInsertedStatus : EnumSet.allOf(IngenicoEmvCardInsertedStatus.class)) {
			byId.put(cardInsertedStatus.getId(), cardInsertedStatus);
		}
	}
	
	public static IngenicoEmvCardInsertedStatus getStatusById(String id) {
		// "I" gives INSERTED and "R" gives REMOVED. Because the match is exact, "i", "r" or null
		// give UNKNOWN rather than a real state.
		if (byId.containsKey(id)) {
			return byId.get(id);
		} else {
			return UNKNOWN;
		}
	}
	
	private String id;

	private IngenicoEmvCardInsertedStatus(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
}
