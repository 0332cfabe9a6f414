// Stand-in for the Converge commerce SDK's CardReaderTransactionStartedState (a transaction was started on the reader).
package com.fenterio.commerce;

class CardReaderTransactionStartedState extends CardReaderTransactionInProgressState {
}
