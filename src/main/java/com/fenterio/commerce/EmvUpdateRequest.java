/*
 * Sends EMV update data for an earlier transaction. The issuer script results, the final TSI and
 * the transaction id are read from its outcome, and one constructor also attaches a signature
 * image. This class's processResponse reads nothing from the reply.
 */
package com.fenterio.commerce;

import java.io.InputStream;

class EmvUpdateRequest extends AbstractConvergeRequest {
    public EmvUpdateRequest(ECLTerminalConfiguration terminalConfig,
                            MerchantCredentials credentials,
                            ECLEmvCardTransactionOutcome outcome,
                            SignatureImageData signature) {
        // The outcome fields are set first by the other constructor, and then the signature fields
        // are added. The signature must be non-null.
        this(terminalConfig, credentials, outcome);
        this.ssl_image_type = signature.getFormat();
        this.ssl_signature_image = signature.getCompressedData();
    }

    public EmvUpdateRequest(ECLTerminalConfiguration terminalConfig,
                            MerchantCredentials credentials,
                            ECLEmvCardTransactionOutcome originalOutcome) {
        super(terminalConfig, credentials, TransactionType.EMV_UPDATE);
        // All three values are read from the original outcome, which must be non-null.
        ssl_icc_isr = originalOutcome.getIccIssuerScriptResults();
        ssl_icc_tsi = originalOutcome.getIccFinalTsi();
        ssl_txn_id = originalOutcome.getIdentifier();
        this.outcome = originalOutcome;
    }

    public ECLEmvCardTransactionOutcome getOutcome() {
        return outcome;
    }

    /**
     * Replaces the inherited parsing with an empty method, so no reply data is read into a
     * response here.
     */
    @Override
    public void processResponse(final InputStream is) {

    }

    /**
     * Original outcome; getOutcome returns it as stored.
     */
    private ECLEmvCardTransactionOutcome outcome;
    protected String ssl_image_type;
    protected String ssl_icc_isr;
    protected String ssl_icc_tsi;
    protected String ssl_txn_id;
    protected String ssl_transaction_type;
    protected String ssl_signature_image;
}
