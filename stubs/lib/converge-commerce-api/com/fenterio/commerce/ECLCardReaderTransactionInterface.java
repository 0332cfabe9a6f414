// Stand-in for the Converge commerce SDK's ECLCardReaderTransactionInterface (a transaction as the card reader runs it).
package com.fenterio.commerce;

public interface ECLCardReaderTransactionInterface {
    ECLCardReaderTransactionDetails getDetails();
}
