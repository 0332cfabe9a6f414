// Stand-in for the Converge commerce SDK's ECLAccountValidationListener (result of validating the account).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLAccountValidationListener {
    void accountDidValidate(ECLAccountInterface account);

    void accountDidFailToValidate(ECLAccountInterface account, ECCError error);
}
