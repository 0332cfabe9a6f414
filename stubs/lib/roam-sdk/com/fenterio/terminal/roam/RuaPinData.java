// Stand-in for the ROAM reader wrapper's RuaPinData: an encrypted PIN block with its key serial number.
package com.fenterio.terminal.roam;

public class RuaPinData {
    private RuaPinEntryEncryptionMethod encryptionMethod;
    private String ksn;
    private String pinData;

    public void setEncryptionMethod(RuaPinEntryEncryptionMethod encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    public void setPinData(String pinData) {
        this.pinData = pinData;
    }
}
