// Stand-in for the Converge commerce SDK's ECLTransactionSearchListener (result of a search of past transactions).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

import java.util.List;

public interface ECLTransactionSearchListener {
    void transactionSearchDidSucceed(ECLTransactionSearchCriteriaInterface criteria, List<ECLTransactionSearchResult> results);

    void transactionSearchDidFail(ECLTransactionSearchCriteriaInterface criteria, ECCError error);
}
