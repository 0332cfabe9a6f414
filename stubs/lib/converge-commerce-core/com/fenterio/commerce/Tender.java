// Stand-in for the Converge commerce SDK's Tender (base of card and cash tenders: kind, AVS fields, requirements).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLAVSField;

import java.util.EnumMap;
import java.util.Map;

public abstract class Tender implements ECLTenderInterface, ECLTenderRequirementsInterface {
    private final Map<ECLAVSField, String> avsFields = new EnumMap<>(ECLAVSField.class);

    protected Tender() {
    }

    @Override
    public boolean isCard() {
        return getType() == ECLTenderType.CARD;
    }

    @Override
    public boolean isCreditCard() {
        return false;
    }

    @Override
    public boolean isDebitCard() {
        return false;
    }

    @Override
    public boolean isTokenizedCard() {
        return false;
    }

    @Override
    public boolean hasEmvData() {
        return false;
    }

    @Override
    public boolean hasMagStripeData() {
        return false;
    }

    public boolean isManualCardEntry() {
        return false;
    }

    @Override
    public boolean requiresSpecifyingCardPresence() {
        return false;
    }

    /** An address field the card holder gave for address verification, or null. */
    @Override
    public String getAVSFieldValue(ECLAVSField field) {
        return avsFields.get(field);
    }

    /** The card holder gave a non-blank value for this address field. */
    boolean hasAvsData(ECLAVSField field) {
        String value = avsFields.get(field);
        return value != null && !value.trim().isEmpty();
    }

    @Override
    public void setAVSField(ECLAVSField field, String value) {
        if (field == null) {
            return;
        }
        if (value == null) {
            avsFields.remove(field);
        } else {
            avsFields.put(field, value);
        }
    }

    /** Checks of the tender itself; the subclasses add theirs. */
    public ECLValidationErrors validate(ECLTransactionType transactionType) {
        ECLValidationErrors errors = new ECLValidationErrors();
        if (transactionType == null || transactionType == ECLTransactionType.UNKNOWN) {
            errors.addErrorCode(ECLCommerceError.Codes.ECLTransactionUnavailable);
        }
        return errors;
    }
}
