// Stand-in for the Converge commerce SDK's ECLVoidTransactionInterface (void of an earlier transaction).
package com.fenterio.commerce;

public interface ECLVoidTransactionInterface extends ECLTransactionInterface {
    String getTransactionIdentifier();

    void setTransactionIdentifier(String transactionIdentifier);
}
