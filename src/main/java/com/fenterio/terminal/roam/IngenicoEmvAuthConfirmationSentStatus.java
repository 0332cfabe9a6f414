/*
 * Decodes a one-character code that reports whether the authorization confirmation was sent.
 * Unrecognized codes give UNKNOWN.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvAuthConfirmationSentStatus {
	UNKNOWN("-1"), 
	NOT_SENT("-"), 
	SENT("S"),
	SEND_FAILED("F");

	private static final Map<String, IngenicoEmvAuthConfirmationSentStatus> byId = new HashMap<String, IngenicoEmvAuthConfirmationSentStatus>();
	
	static {
		for (IngenicoEmvAuthConfirmationSentStatus authConfirmationSentStatus : EnumSet.allOf(IngenicoEmvAuthConfirmationSentStatus.class)) {
			byId.put(authConfirmationSentStatus.getId(), authConfirmationSentStatus);
		}
	}
	
	public static IngenicoEmvAuthConfirmationSentStatus getStatusById(String id) {
		// Matching is exact and case-sensitive, so "s" or a null code gives UNKNOWN rather than
		// SENT. "F" gives SEND_FAILED.
		if (byId.containsKey(id)) {
			return byId.get(id);
		} else {
			return UNKNOWN;
		}
	}
	
	private String id;

	private IngenicoEmvAuthConfirmationSentStatus(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
}
