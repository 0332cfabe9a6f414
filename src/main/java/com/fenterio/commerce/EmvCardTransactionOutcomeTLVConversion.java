package com.fenterio.commerce;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's answer to an EMV authorization as the EMV tags the card reader passes to the card:
 * the authorization response code, the issuer authentication data and the issuer script. A value
 * the outcome lacks is put as null, which the readers leave out.
 */
class EmvCardTransactionOutcomeTLVConversion {

    private EmvCardTransactionOutcomeTLVConversion() {
    }

    /**
     * amexEROF marks an outcome for an AMEX application; no tag here depends on it.
     */
    static Map<String, String> toMap(ECLEmvCardTransactionOutcome outcome, boolean amexEROF) {
        Map<String, String> tags = new LinkedHashMap<>();
        tags.put(EmvTags.AUTH_RESPONSE_CODE_TAG_8A, outcome.getIccArc());
        tags.put(EmvTags.ISSUER_AUTH_DATA_TAG_91, outcome.getIccIssuerAuthorization());
        ECLIssuerScript script = outcome.getIccIssuerScript();
        tags.put(EmvTags.ISSUER_SCRIPT_TAG_71, script == null ? null : script.getHexData());
        return tags;
    }
}
