/*
 * Maps a one-character application selection status code to an enum constant, where "-" means not
 * selected.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvApplicationSelectedStatus {
	UNKNOWN("-1"), 
	NOT_SELECTED("-"), 
	MANUALLY_SELECTED("M"),
	AUTOMATICALLY_SELECTED("A");

	private static final Map<String, IngenicoEmvApplicationSelectedStatus> byId = new HashMap<String, IngenicoEmvApplicationSelectedStatus>();
	
	static {
		for (IngenicoEmvApplicationSelectedStatus applicationSelectedStatus : EnumSet.allOf(IngenicoEmvApplicationSelectedStatus.class)) {
			byId.put(applicationSelectedStatus.getId(), applicationSelectedStatus);
		}
	}
	
	public static IngenicoEmvApplicationSelectedStatus getStatusById(String id) {
		// Any code not listed, including null or a lowercase "m", gives UNKNOWN. The "-1" id of
		// UNKNOWN itself also maps back to UNKNOWN.
		if (byId.containsKey(id)) {
			return byId.get(id);
		} else {
			return UNKNOWN;
		}
	}
	
	private String id;

	private IngenicoEmvApplicationSelectedStatus(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
}
