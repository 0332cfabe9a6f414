package com.fenterio.commerce;

import java.util.EnumSet;

/**
 * Makes the Converge account for a Converge (or unspecified) host account type; the account
 * reports its start to the listener itself.
 */
class ConvergeAccountCreator implements AccountCreator {

    @Override
    public ECLAccountInterface createAccount(ECLAccountListener listener, ECLDispatcher dispatcher, ECLHostAccountType hostAccountType) {
        if (!(listener instanceof ECLConvergeAccountListener) || !getSupportedHostAccountTypes().contains(hostAccountType)) {
            return null;
        }
        return new ConvergeAccount((ECLConvergeAccountListener) listener, dispatcher);
    }

    @Override
    public EnumSet<ECLHostAccountType> getSupportedHostAccountTypes() {
        return EnumSet.of(ECLHostAccountType.Converge, ECLHostAccountType.Undefined);
    }
}
