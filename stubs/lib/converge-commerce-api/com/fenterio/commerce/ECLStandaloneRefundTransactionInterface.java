// Stand-in for the Converge commerce SDK's ECLStandaloneRefundTransactionInterface (refund not tied to an earlier sale).
package com.fenterio.commerce;

public interface ECLStandaloneRefundTransactionInterface extends ECLTransactionInterface {
    String getNote();

    void setNote(String note);
}
