// Stand-in for the ROAM reader wrapper's RuaCapkData: one EMV certificate authority public key.
package com.fenterio.terminal.roam;

public class RuaCapkData {
    private final String rid, caPublicKeyIndex, caPublicKey, exponent, checkSum;

    public RuaCapkData(String rId, String hashId, String caPublicKeyIndex, String digitalSignatureId, String caPublicKey,
            String caPublicKeyLength, String exponent, String checkSum) {
        this.rid = rId;
        this.caPublicKeyIndex = caPublicKeyIndex;
        this.caPublicKey = caPublicKey;
        this.exponent = exponent;
        this.checkSum = checkSum;
    }

    public String getRid() { return rid; }

    public String getCaPublicKeyIndex() { return caPublicKeyIndex; }

    public String getCaPublicKey() { return caPublicKey; }

    public String getExponent() { return exponent; }

    public String getCheckSum() { return checkSum; }
}
