// Stand-in for the Converge commerce SDK's ECLOctFundingTransactionInterface (funding of an original credit transfer).
package com.fenterio.commerce;

public interface ECLOctFundingTransactionInterface extends ECLTransactionInterface {
    /** Null when a receipt can be made for this transaction, else why not. */
    ECLCommerceError checkReceiptSupport();
}
