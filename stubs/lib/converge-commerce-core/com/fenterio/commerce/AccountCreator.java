// Stand-in for the Converge commerce SDK's AccountCreator (makes the account of one host kind).
package com.fenterio.commerce;

import java.util.EnumSet;

interface AccountCreator {
    /** The account, or null when this creator does not serve the listener or host type. */
    ECLAccountInterface createAccount(ECLAccountListener listener, ECLDispatcher dispatcher, ECLHostAccountType hostAccountType);

    EnumSet<ECLHostAccountType> getSupportedHostAccountTypes();
}
