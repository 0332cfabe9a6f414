// Stand-in for the Converge commerce SDK's ECLCommerceFactoryInterface (makes receipts of the current or of a past transaction).
package com.fenterio.commerce;

public interface ECLCommerceFactoryInterface {
    TransactionReceipt createTransactionReceipt(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionOutcome outcome);

    HistoricalReceipt createHistoricalReceipt(ECLTransactionSearchResult searchResult);
}
