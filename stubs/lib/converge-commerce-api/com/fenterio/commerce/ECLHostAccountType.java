// Stand-in for the Converge commerce SDK's ECLHostAccountType (which host an account and its devices belong to).
package com.fenterio.commerce;

public enum ECLHostAccountType {
    Undefined,
    Converge
}
