// Stand-in for the Converge commerce SDK's ECLAccountTypeSelectionRequirement (account types the card holder may choose from).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLAccountType;

import java.util.EnumSet;

public class ECLAccountTypeSelectionRequirement {
    private final EnumSet<ECLAccountType> accountTypes;

    public ECLAccountTypeSelectionRequirement(EnumSet<ECLAccountType> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public EnumSet<ECLAccountType> getAccountTypes() {
        return accountTypes;
    }
}
