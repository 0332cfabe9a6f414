package com.fenterio.commerce;

/**
 * The signature receipt image data transferred to Converge.
 */
class SignatureImageData {
    /**
     * The value passed when compressing the signature data.
     */
    private static final int MAX_SIGNATURE_SIZE = 100;
    
    /**
     * The compressed version of the signature data.
     */
    private String compressedData;
    
    /**
     * The data format for the signature data.
     */
    private String format;
        
    /**
     * The compressed payload is requested with a size argument of 100 and is computed once at
     * construction.
     */
    public SignatureImageData(ECLSignatureData signatureData) {
        super();
        compressedData = signatureData.getCompressedSignatureData(MAX_SIGNATURE_SIZE);
        format = toFormatName(signatureData.getFormat());
    }
    
    public String getCompressedData() {
        return compressedData;
    }
    
    public String getFormat() {
        return format;
    }
    
    /**
     * Any format other than JPG or SIG_BIN_2 is sent as "?".
     */
    private String toFormatName(ECLSignatureData.Format format) {
        switch(format) {
            case JPG:
                return "JPG";
            case SIG_BIN_2:
                return "SIG_BIN_2";
            default:
                return "?";
        }
    }
}
