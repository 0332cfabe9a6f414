// Stand-in for the Converge commerce SDK's ECLPublicKeyData (an EMV certification authority public key from the host's key list).
package com.fenterio.commerce;

public class ECLPublicKeyData {
    private String rId;
    private String cAPublicKeyIndex;
    private String cAPublicKeyLength;
    private String cAPublicKey;
    private String exponent;
    private String hashId;
    private String digitalSignatureId;
    private String checkSum;

    public String getrId() {
        return rId;
    }

    public void setRid(String rId) {
        this.rId = rId;
    }

    public String getcAPublicKeyIndex() {
        return cAPublicKeyIndex;
    }

    public void setPublicKeyIndex(String index) {
        this.cAPublicKeyIndex = index;
    }

    public String getcAPublicKeyLength() {
        return cAPublicKeyLength;
    }

    public void setPublicKeyLength(String length) {
        this.cAPublicKeyLength = length;
    }

    public String getcAPublicKey() {
        return cAPublicKey;
    }

    public void setPublicKey(String key) {
        this.cAPublicKey = key;
    }

    public String getExponent() {
        return exponent;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }

    public String getHashId() {
        return hashId;
    }

    public void setHashId(String hashId) {
        this.hashId = hashId;
    }

    public String getDigitalSignatureId() {
        return digitalSignatureId;
    }

    public void setSignatureId(String signatureId) {
        this.digitalSignatureId = signatureId;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setChecksum(String checkSum) {
        this.checkSum = checkSum;
    }
}
