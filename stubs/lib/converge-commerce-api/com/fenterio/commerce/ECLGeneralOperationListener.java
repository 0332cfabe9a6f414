// Stand-in for the Converge commerce SDK's ECLGeneralOperationListener (result of an account operation such as a log upload).
package com.fenterio.commerce;

public interface ECLGeneralOperationListener {
    void completed(boolean success, ECLTransactionProgress progress, ECLCommerceError error);
}
