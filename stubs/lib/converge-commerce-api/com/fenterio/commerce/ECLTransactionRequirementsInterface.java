// Stand-in for the Converge commerce SDK's ECLTransactionRequirementsInterface (what a transaction still needs before it can run).
package com.fenterio.commerce;

public interface ECLTransactionRequirementsInterface {
    boolean isTaxRequired();

    boolean isDiscountRequired();

    boolean isGratuityRequired();
}
