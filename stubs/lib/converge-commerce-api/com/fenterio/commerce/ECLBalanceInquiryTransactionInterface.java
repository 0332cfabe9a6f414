// Stand-in for the Converge commerce SDK's ECLBalanceInquiryTransactionInterface (balance of a card; no member of its own is called).
package com.fenterio.commerce;

public interface ECLBalanceInquiryTransactionInterface extends ECLTransactionInterface {
}
