// Stand-in for the Converge commerce SDK's ECLCashTenderInterface (cash payment with the amount handed over).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLMoney;

public interface ECLCashTenderInterface extends ECLTenderInterface {
    ECLMoney getAmountTendered();

    void setAmountTendered(ECLMoney amountTendered);
}
