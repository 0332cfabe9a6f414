/*
 * Decodes a one-character code that reports whether the authorization request was sent.
 * Unrecognized codes give UNKNOWN.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvAuthRequestSentStatus {
	UNKNOWN("-1"), 
	NOT_SENT("-"), 
	SENT("S"),
	SEND_FAILED("F");

	private static final Map<String, IngenicoEmvAuthRequestSentStatus> byId = new HashMap<String, IngenicoEmvAuthRequestSentStatus>();

	
	static {
		for (IngenicoEmvAuthRequestSentStatus authRequestSentStatus : EnumSet.allOf(IngenicoEmvAuthRequestSentStatus.class)) {
			byId.put(authRequestSentStatus.getId(), authRequestSentStatus);
		}
	}
	
	public static IngenicoEmvAuthRequestSentStatus getStatusById(String id) {
		// The lookup is exact and case-sensitive, so "F" gives SEND_FAILED while "f" or null gives
		// UNKNOWN.
		if (byId.containsKey(id)) {
			return byId.get(id);
		} else {
			return UNKNOWN;
		}
	}
	
	private String id;

	private IngenicoEmvAuthRequestSentStatus(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
}
