// Stand-in for the Converge commerce SDK's ECLTipAdjustTransactionInterface (tip added to an earlier sale).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLMoney;

public interface ECLTipAdjustTransactionInterface extends ECLTransactionInterface {
    String getOriginalTransactionIdentifier();

    ECLMoney getTipAmount();

    boolean isIssuerVerify();
}
