// Stand-in for the Converge commerce SDK's ECLLinkedRefundTransactionInterface (refund against an earlier sale).
package com.fenterio.commerce;

public interface ECLLinkedRefundTransactionInterface extends ECLTransactionInterface {
    String getOriginalTransactionIdentifier();

    void setOriginalTransactionIdentifier(String originalTransactionIdentifier);

    String getOriginalTransactionMaskPan();

    void setOriginalTransactionMaskPan(String maskPan);
}
