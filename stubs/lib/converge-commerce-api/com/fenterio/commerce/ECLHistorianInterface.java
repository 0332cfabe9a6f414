// Stand-in for the Converge commerce SDK's ECLHistorianInterface (searches of past transactions on the host).
package com.fenterio.commerce;

public interface ECLHistorianInterface {
    ECLTransactionSearchCriteriaInterface transactionSearchCriteria();

    void search(ECLTransactionSearchCriteriaInterface criteria, ECLTransactionSearchListener listener);

    void cancelSearch();
}
