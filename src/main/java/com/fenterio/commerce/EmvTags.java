/*
 * Holds string constants for tag identifiers used by the card transaction code, plus two sentinel
 * strings. SENTINEL_VALUES lists the two sentinels, 999 first, so callers can test a value with
 * contains. All constants are plain strings, so comparisons against them need equals rather than
 * ==.
 */
package com.fenterio.commerce;

import java.util.Arrays;
import java.util.List;

class EmvTags {
    static final String SENTINEL_888 = "888";
    static final String SENTINEL_999 = "999";

    static final String TAG_36 = "36";
    static final String TAG_37 = "37";
    static final String TAG_38 = "38";
    static final String TAG_39 = "39";
    static final String TAG_40 = "40";
    static final String AID_TAG_4F = "4F";
    static final String TRACK2_TAG_57 = "57";
    static final String ISSUER_SCRIPT_TAG_71 = "71";
    static final String ISSUER_SCRIPT_TAG_72 = "72";
    static final String AUTH_RESPONSE_CODE_TAG_8A = "8A";
    static final String ISSUER_AUTH_DATA_TAG_91 = "91";
    static final String TVR_TAG_95 = "95";
    static final String PIN_DATA_TAG_99 = "99";
    static final String TSI_TAG_9B = "9B";
    static final String TAG_C0 = "C0";
    static final String TAG_C1 = "C1";
    static final String TAG_C2 = "C2";
    static final String TAG_D0 = "D0";
    static final String TAG_D1 = "D1";
    static final String PAN_SEQUENCE_TAG_5F34 = "5F34";
    static final String ACCOUNT_TYPE_TAG_5F57 = "5F57";

    static final String AMOUNT_TAG_9F02 = "9F02";
    static final String OTHER_AMOUNT_TAG_9F03 = "9F03";
    static final String ATC_TAG_9F36 = "9F36";
    static final String CID_TAG_9F27 = "9F27";
    static final String TAG_00 = "00";

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException, while set still works.
     */
    static List<String> SENTINEL_VALUES = Arrays.asList(SENTINEL_999, SENTINEL_888);
}
