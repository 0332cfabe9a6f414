// Stand-in for the Converge commerce SDK's ECLAccountListener (account life cycle events).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLCurrencyCode;

public interface ECLAccountListener {
    void accountDidInitialize(ECLAccountInterface account);

    void accountDidFailToInitialize(ECLAccountInterface account, ECCError error);

    void accountDefaultCurrencyDidChange(ECLAccountInterface account, ECLCurrencyCode currencyCode);
}
