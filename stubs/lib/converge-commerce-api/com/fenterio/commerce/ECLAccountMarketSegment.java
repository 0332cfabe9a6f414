// Stand-in for the Converge commerce SDK's ECLAccountMarketSegment (merchant market segment of the account).
package com.fenterio.commerce;

public enum ECLAccountMarketSegment {
    UNKNOWN(null),
    RETAIL("RETAIL"),
    SERVICE("SERVICE"),
    LODGING("LODGING"),
    ECOMMERCE("ECOMMERCE"),
    MOTO("MOTO");

    private final String id;

    ECLAccountMarketSegment(String id) {
        this.id = id;
    }

    /** The segment the host names in vm_market_segment; UNKNOWN for a missing or unlisted name. */
    public static ECLAccountMarketSegment getAccountMarketSegmentById(String id) {
        if (id != null) {
            for (ECLAccountMarketSegment segment : values()) {
                if (segment.id != null && segment.id.equalsIgnoreCase(id.trim())) {
                    return segment;
                }
            }
        }
        return UNKNOWN;
    }
}
