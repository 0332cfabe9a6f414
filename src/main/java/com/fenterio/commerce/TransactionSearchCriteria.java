package com.fenterio.commerce;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Criteria for a general search: every criterion keeps the base's OPTIONAL availability.
 */
class TransactionSearchCriteria extends BaseTransactionSearchCriteria {

    /**
     * The types a search can be limited to, the same set the Converge processor supports. A new
     * list is returned on each call, so callers may change it.
     */
    @Override
    public List<ECLTransactionType> getTransactionTypesAvailable() {
        return new ArrayList<ECLTransactionType>(Arrays.asList(
                ECLTransactionType.SALE,
                ECLTransactionType.STANDALONE_REFUND,
                ECLTransactionType.LINKED_REFUND,
                ECLTransactionType.VOID,
                ECLTransactionType.PRE_AUTH,
                ECLTransactionType.PRE_AUTH_INCREMENT,
                ECLTransactionType.PRE_AUTH_COMPLETE,
                ECLTransactionType.PRE_AUTH_DELETE,
                ECLTransactionType.OCT_FUNDING,
                ECLTransactionType.TIP_ADJUST,
                ECLTransactionType.BALANCE_INQUIRY));
    }
}
