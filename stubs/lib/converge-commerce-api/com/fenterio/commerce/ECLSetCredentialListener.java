// Stand-in for the Converge commerce SDK's ECLSetCredentialListener (result of changing the account credential).
package com.fenterio.commerce;

public interface ECLSetCredentialListener {
    void credentialDidFailToSet(ECLAccountInterface account, ECLCommerceError error);
}
