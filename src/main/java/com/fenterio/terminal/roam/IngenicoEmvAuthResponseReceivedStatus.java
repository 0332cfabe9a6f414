/*
 * Decodes a one-character code that reports whether an authorization response came back and, if
 * not, why. Unrecognized codes give UNKNOWN.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvAuthResponseReceivedStatus {
	UNKNOWN("-1"), 
	NOT_RECEIVED("-"), 
	RECEIVED("R"),
	TIMEOUT("T"),
	HOST_UNAVAILABLE("H");

	private static final Map<String, IngenicoEmvAuthResponseReceivedStatus> byId = new HashMap<String, IngenicoEmvAuthResponseReceivedStatus>();
	
	static {
		for (IngenicoEmvAuthResponseReceivedStatus responseReceivedStatus : EnumSet.allOf(IngenicoEmvAuthResponseReceivedStatus.class)) {
			byId.put(responseReceivedStatus.getId(), responseReceivedStatus);
		}
	}
	
	public static IngenicoEmvAuthResponseReceivedStatus getStatusById(String id) {
		// "T" gives TIMEOUT and "H" gives HOST_UNAVAILABLE. Any other code, including lowercase
		// letters or null, gives UNKNOWN.
		if (byId.containsKey(id)) {
			return byId.get(id);
		} else {
			return UNKNOWN;
		}
	}
	
	private String id;

	private IngenicoEmvAuthResponseReceivedStatus(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
}
