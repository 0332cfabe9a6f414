/*
 * Subclass of CardReaderTransaction that passes its transaction details unchanged to the
 * superclass.
 */
package com.fenterio.commerce;

class DetailedCardReaderTransaction extends CardReaderTransaction {

    DetailedCardReaderTransaction(ECLCardReaderTransactionDetails transactionDetails) {
        super(transactionDetails);
    }
}
