package com.fenterio.commerce.datatype;

/**
 * Stateless; holds only the static mapping below.
 */
public class ECLCatLevelIndicatorUtil {

    /**
     * Converts a CAT level indicator to its E4 counterpart. E4 has no MPOS option.
     *
     * @param catLevelIndicator the indicator to convert
     * @return the matching E4 indicator, or UNKNOWN if there is none
     */
    public static ECLCatLevelIndicatorE4 convertCatLevelIndicatorToE4(ECLCatLevelIndicator catLevelIndicator) {

        // Null, UNSET and UNKNOWN have no case below and keep this default.
        ECLCatLevelIndicatorE4 result = ECLCatLevelIndicatorE4.UNKNOWN;

        if (catLevelIndicator != null) {
            // Mapping goes by meaning, not by code: AUTOMATED_DISPENSING_MACHINE "01" becomes E4
            // AUTOMATED_DISPENSING_MACHINE "02". E4 INTERNET and REMOTE are never produced.
            switch (catLevelIndicator) {
                case NO_MATCH:
                    result = ECLCatLevelIndicatorE4.NO_MATCH;
                    break;
                case TRANSACTION_NOT_APPLICABLE:
                    result = ECLCatLevelIndicatorE4.TRANSACTION_NOT_APPLICABLE;
                    break;
                case AUTOMATED_DISPENSING_MACHINE:
                    result = ECLCatLevelIndicatorE4.AUTOMATED_DISPENSING_MACHINE;
                    break;
                case SELF_SERVICE_TERMINAL:
                    result = ECLCatLevelIndicatorE4.SELF_SERVICE_TERMINAL;
                    break;
                case LIMITED_AMOUNT_TERMINAL:
                    result = ECLCatLevelIndicatorE4.LIMITED_AMOUNT_TERMINAL;
                    break;
                case IN_FLIGHT_TERMINAL:
                    result = ECLCatLevelIndicatorE4.IN_FLIGHT_TERMINAL;
                    break;
                case TRANSPONDER:
                    result = ECLCatLevelIndicatorE4.TRANSPONDER;
                    break;
                case MPOS:
                    // E4 has no MPOS value
                    result = ECLCatLevelIndicatorE4.NO_MATCH;
                    break;
            }
        }

        return result;
    }
}
