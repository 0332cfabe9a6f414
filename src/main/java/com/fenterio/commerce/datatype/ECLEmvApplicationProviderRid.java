package com.fenterio.commerce.datatype;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * List of application provider RIDs that are known about and mapped to names.  A provider RID is part of the
 * application identifier (AID) for an EMV card and every EMV card must have at least a RID identifying the provider
 * of the card.
 */
public enum ECLEmvApplicationProviderRid implements Serializable {

    /**
     * Default in-case a value has not been set.
     */
    UNSET(null),

    /**
     * The RID is not a known one.
     */
    UNKNOWN(""),

    /**
     * RID for visa
     */
    VISA("A000000003"),

    /**
     * RID for visa debit
     */
    VISA_COMMON_DEBIT("A000000098"),

    /**
     * RID for MasterCard
     */
    MASTERCARD("A000000004"),

    /**
     * RID for Maestro
     */
    MASTERCARD_MAESTRO("A000000005"),

    /**
     * RID for American Express Co.
     */
    AMEX("A000000025"),

    /**
     * RID for Japan Credit Bureau
     */
    JCB("A000000065"),

    /**
     * RID for Discover
     */
    DISCOVER("A000000324"),

    /**
     * RID for domestic diners club cards processed by Discover
     */
    DINERS_DISCOVER("A000000152"),

    /**
     * RID for Interac
     */
    INTERAC("A000000277"),

    /**
     * RID for China UnionPay
     */
    UNIONPAY("A000000333");

    /**
     * Keyed by each constant's RID. HashMap accepts a null key, so UNSET is stored under null and
     * UNKNOWN under its blank RID.
     */
    private static final Map<String, ECLEmvApplicationProviderRid> ridLookup = new HashMap<>();
    /**
     * Tags are searched in this order, and the first one that yields a recognised provider wins.
     */
    private static final String[] aidTags = {"4F", "84", "9F06"};
    /**
     * These are compared as prefixes of an upper-cased AID, so they must stay upper case.
     */
    private static final String[] commonDebitAids = {
        "A0000000980840",
        "A0000000042203",
        "A0000001524010",
        "A000000333010108",
        "A0000006200620"
    };

    static {
        for (ECLEmvApplicationProviderRid value : EnumSet.allOf(ECLEmvApplicationProviderRid.class)) {
            ridLookup.put(value.getRid(), value);
        }
    }

    private String rid;

    /**
     * Constructor
     * @param rid RID code that identifies the provider for the AID of an EMV card.
     */
    private ECLEmvApplicationProviderRid(String rid) {
        this.rid = rid;
    }

    /**
     * Retrieve the RID code that this instance represents.
     * @return RID code that identifies the provider for the AID of an EMV card.
     */
    public String getRid() { return rid; }

    /**
     * Attempt to retrieve a RID instance based on a RID code supplied.  The search is case-insensitive
     * for the value of the code.  In case the code is not known then {@link ECLEmvApplicationProviderRid#UNKNOWN}
     * is returned.
     *
     * @param rid RID code used to identify a mapping to this enum.
     * @return Enum value the RID maps to based on {@link ECLEmvApplicationProviderRid#getRid()} values.
     */
    public static ECLEmvApplicationProviderRid getApplicationProviderByRid(String rid) {
        // The argument is upper-cased before lookup, so "a000000003" gives VISA. A null RID gives
        // UNKNOWN, not UNSET.
        if ((rid != null) && ridLookup.containsKey(rid.toUpperCase())) {
            return ridLookup.get(rid.toUpperCase());
        }
        return UNKNOWN;
    }

    /**
     * Parse an AID value and try to match the RID contained in it to a mapping of the enum values.  The
     * first match found will be the application provider returned.
     * The match is determined on the AID containing the RID code from a matching enum entry.
     *
     * @param aid AID value to use to determine the application provider.
     * @return Enum value the AID RID maps to based on {@link ECLEmvApplicationProviderRid#getRid()} values.
     */
    public static ECLEmvApplicationProviderRid determineApplicationProviderByAid(String aid) {
        ECLEmvApplicationProviderRid provider = UNKNOWN;
        // A null or blank AID skips the search and returns UNKNOWN.
        if ((aid != null) && !aid.trim().isEmpty()) {
            // The RID may appear anywhere in the AID, not only at its start. Keys come from a
            // HashMap, so the order in which they are tried is not fixed.
            for (String rid : ridLookup.keySet()) {
                // The null and blank keys belong to UNSET and UNKNOWN. Skipping them limits
                // matches to real provider RIDs.
                if ((rid != null) && !"".equalsIgnoreCase(rid) && aid.toUpperCase().contains(rid)) {
                    provider = getApplicationProviderByRid(rid);
                    break;
                }
            }
        }
        return provider;
    }

    /**
     * Extract application provider information from the TLV data map of an EMV card.  Searches for the AID
     * (TLV 4F, 84 or 9F06) and uses it to determine provider information.
     *
     * @param tlvDataMap EMV TLV data
     * @return Application provider information.  {@link ECLEmvApplicationProviderRid#UNSET} if the
     * provider is not present in the TLV data.
     */
    public static ECLEmvApplicationProviderRid determineApplicationProviderFromTlvDataMap(Map<String, String> tlvDataMap) {
        // Stays UNSET only when none of the AID tags is present. A tag that is present but
        // unrecognised leaves UNKNOWN.
        ECLEmvApplicationProviderRid retVal = UNSET;

        for (String aidTag : aidTags) {
            // The map must not be null. A tag mapped to a null value yields UNKNOWN and the search
            // moves on.
            if (tlvDataMap.containsKey(aidTag)) {
                retVal = determineApplicationProviderByAid(tlvDataMap.get(aidTag));
            }
            // Stop at the first recognised provider. Otherwise try the next tag, for example 84
            // after an unrecognised 4F.
            if ((retVal != null) && (retVal != UNKNOWN) && (retVal != UNSET)) {
                break;
            }
        }

        return retVal;
    }

    /**
     * Check to see if the AID is one of the known Common Debit AID's.
     * @param aid AID to check
     * @return True if the AID is one of the known Common Debit AID's.  Otherwise, returns false.
     */
    public static boolean isCommonDebitAid(String aid) {
        if ((aid != null) && !aid.trim().isEmpty()) {
            aid = aid.toUpperCase();
            for (String commonDebitAid : commonDebitAids) {
                // This is a prefix match, so an AID made of a listed entry followed by more digits
                // still counts as common debit.
                if (aid.startsWith(commonDebitAid)) {
                    return true;
                }
            }
        }
        return false;
    }
}
