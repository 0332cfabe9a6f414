package com.fenterio.commerce;

/**
 * The request that adds a customer signature to a prior transaction.
 */
class SignatureRequest extends AbstractConvergeRequest {
    /**
     * The transaction identifier to associate this signature with.
     */
    public String ssl_txn_id;

    /**
     * The signature image type.
     */
    public String ssl_image_type;

    /**
     * The signature image data.
     */
    public String ssl_signature_image;
    
    /**
     * The transaction outcome associated with this request.
     */
    private ECLTransactionOutcome originalOutcome;
            
    /**
     * Links the signature to the prior transaction through its identifier. The outcome is kept so
     * that response handling can report against it. No currency code is passed, unlike the other
     * request types.
     */
    public SignatureRequest(ECLTerminalConfiguration configuration, MerchantCredentials credentials,
            SignatureImageData signatureImageData, ECLTransactionOutcome originalOutcome) {
        super(configuration, credentials, TransactionType.SIGNATURE);
        
        ssl_txn_id = originalOutcome.getIdentifier();
        // The format name and data come from SignatureImageData, already converted to Converge's
        // strings.
        ssl_image_type = signatureImageData.getFormat();
        ssl_signature_image = signatureImageData.getCompressedData();
        this.originalOutcome = originalOutcome;
    }
        
    protected ECLTransactionOutcome getOriginalOutcome() {
        return originalOutcome;
    }
}
