/*
 * Reverses an earlier EMV transaction. The transaction is identified by the id and lane number
 * taken from its outcome, and the outcome itself is kept so getOriginalOutcome can return it.
 */
package com.fenterio.commerce;

class EmvReverseRequest extends ConvergeTransactionRequest {
    public EmvReverseRequest(ECLTerminalConfiguration terminalConfig,
                             MerchantCredentials credentials,
                             ECLEmvCardTransactionOutcome originalOutcome) {
        // No amount is passed; the reversal is identified only by the fields set below.
        super(terminalConfig, credentials, TransactionType.EMV_REVERSE, null, null);
        ssl_txn_id = originalOutcome.getIdentifier();
        ssl_lane_number = originalOutcome.getTransactionLaneNumber();
        this.outcome = originalOutcome;
    }

    protected ECLEmvCardTransactionOutcome getOriginalOutcome() {
        return outcome;
    }

    protected String ssl_txn_id;

    private ECLEmvCardTransactionOutcome outcome;
}
