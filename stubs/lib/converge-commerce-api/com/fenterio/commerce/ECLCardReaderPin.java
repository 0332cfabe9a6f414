// Stand-in for the Converge commerce SDK's ECLCardReaderPin (an encrypted PIN block read on the card reader).
package com.fenterio.commerce;

public class ECLCardReaderPin {
    private final ECLEncryptionMethod encryptionMethod;
    private final String ksn;
    private final String pinBlock;

    public ECLCardReaderPin(ECLEncryptionMethod encryptionMethod, String ksn, String pinBlock) {
        this.encryptionMethod = encryptionMethod;
        this.ksn = ksn;
        this.pinBlock = pinBlock;
    }

    public ECLEncryptionMethod getEncryptionMethod() {
        return encryptionMethod;
    }

    public String getKsn() {
        return ksn;
    }

    public String getPinBlock() {
        return pinBlock;
    }
}
