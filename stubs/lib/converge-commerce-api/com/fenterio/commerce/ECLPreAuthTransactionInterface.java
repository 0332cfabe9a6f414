// Stand-in for the Converge commerce SDK's ECLPreAuthTransactionInterface (completion or deletion of an earlier pre-auth).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLMoney;

public interface ECLPreAuthTransactionInterface extends ECLTransactionInterface {
    ECLMoney getAmount();

    void setAmount(ECLMoney amount);

    String getTransactionIdentifier();

    void setTransactionIdentifier(String transactionIdentifier);
}
