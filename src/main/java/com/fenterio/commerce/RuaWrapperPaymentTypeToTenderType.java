package com.fenterio.commerce;

import com.fenterio.terminal.roam.RuaPaymentType;

/**
 * The reader's payment type for a card type the transaction allows; null for a card type the
 * reader has no payment type for.
 */
class RuaWrapperPaymentTypeToTenderType {

    private RuaWrapperPaymentTypeToTenderType() {
    }

    static RuaPaymentType convert(ECLCardType cardType) {
        if (cardType == ECLCardType.CREDIT) {
            return RuaPaymentType.CREDIT;
        }
        if (cardType == ECLCardType.DEBIT) {
            return RuaPaymentType.DEBIT;
        }
        return null;
    }
}
