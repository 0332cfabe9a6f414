// Stand-in for the Converge commerce SDK's ECLInteracProcessingCode (Interac debit processing code by account and entry type).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLAccountType;

public enum ECLInteracProcessingCode {
    UNKNOWN(null),
    SALE_CHEQUING("001000"),
    SALE_SAVINGS("002000"),
    SALE_DEFAULT("000000"),
    RETURN_CHEQUING("201000"),
    RETURN_SAVINGS("202000"),
    RETURN_DEFAULT("200000");

    private final String code;

    ECLInteracProcessingCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static ECLInteracProcessingCode getSaleProcessingCode(ECLAccountType accountType, ECLCardEntryType entryType, boolean bypassingCreditSurcharge) {
        if (accountType == null) {
            return SALE_DEFAULT;
        }
        switch (accountType) {
            case CHECKING:
                return SALE_CHEQUING;
            case SAVINGS:
                return SALE_SAVINGS;
            default:
                return SALE_DEFAULT;
        }
    }

    public static ECLInteracProcessingCode getReturnProcessingCode(ECLAccountType accountType, ECLCardEntryType entryType) {
        if (accountType == null) {
            return RETURN_DEFAULT;
        }
        switch (accountType) {
            case CHECKING:
                return RETURN_CHEQUING;
            case SAVINGS:
                return RETURN_SAVINGS;
            default:
                return RETURN_DEFAULT;
        }
    }
}
