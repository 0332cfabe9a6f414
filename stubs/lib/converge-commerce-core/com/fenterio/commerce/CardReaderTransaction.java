// Stand-in for the Converge commerce SDK's CardReaderTransaction (base of the reader-specific transaction records).
package com.fenterio.commerce;

class CardReaderTransaction implements ECLCardReaderTransactionInterface {
    private final ECLCardReaderTransactionDetails details;

    CardReaderTransaction(ECLCardReaderTransactionDetails details) {
        this.details = details;
    }

    @Override
    public ECLCardReaderTransactionDetails getDetails() {
        return details;
    }
}
