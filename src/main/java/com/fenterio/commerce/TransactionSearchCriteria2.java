/*
 * Configures search criteria that accept a date range, a full card number, the last four digits
 * and a transaction identifier, all optional, and marks every other criterion NEVER.
 */
package com.fenterio.commerce;

import java.util.ArrayList;
import java.util.List;

class TransactionSearchCriteria2 extends BaseTransactionSearchCriteria {
    public TransactionSearchCriteria2() {
        changingPageSizeAvailability = ECLCriteriaAvailability.NEVER;
        returningPageNumberAvailability = ECLCriteriaAvailability.NEVER;
        amountAvailability = ECLCriteriaAvailability.NEVER;
        dateRangeAvailability = ECLCriteriaAvailability.OPTIONAL;
        transactionTypesAvailability = ECLCriteriaAvailability.NEVER;
        cardNumberAvailability = ECLCriteriaAvailability.OPTIONAL;
        firstSixAvailability = ECLCriteriaAvailability.NEVER;
        lastFourAvailability = ECLCriteriaAvailability.OPTIONAL;
        transactionIdentifierAvailability = ECLCriteriaAvailability.OPTIONAL;
        noteAvailability = ECLCriteriaAvailability.NEVER;
        reservedCounter = 0;
        maximumNumberOfDays = 31;
    }
    
    /**
     * Returns a new empty list on each call, in line with transactionTypesAvailability being
     * NEVER; a caller that adds to it changes nothing shared.
     */
    @Override
    public List<ECLTransactionType> getTransactionTypesAvailable() {
        return new ArrayList<ECLTransactionType>();
    }
}
