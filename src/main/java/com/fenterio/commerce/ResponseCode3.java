package com.fenterio.commerce;

/**
 * Response codes with the host code string each one stands for.
 */
enum ResponseCode3 {
	
	// response codes
	
	UNSET(null),
	UNKNOWN("UNK"),
	DEFAULT_APPROVAL("00"),
		DEFAULT_DECLINE("05"),
			
			CARD_USAGE_EXCEEDED_COUNT("65");
	
	private ResponseCode3(String rc) {
		this.rc = rc;
	}

	
	private final String rc;


	/**
	 * Returns the host code, which is null for UNSET.
	 */
	@Override
	public String toString() {
		return rc;
	}
	
	/**
	 * Matching ignores case. Null or blank input gives UNSET, and any other unmatched code gives
	 * UNKNOWN.
	 */
	public static ResponseCode3 parse(String code) {
		if (code != null && !code.trim().isEmpty()) {
			for (ResponseCode3 r : ResponseCode3.values()) {
				if (code.equalsIgnoreCase(r.rc)) {
					return r;
				}
			}
			return UNKNOWN;
		}
		return UNSET;
	}
}
