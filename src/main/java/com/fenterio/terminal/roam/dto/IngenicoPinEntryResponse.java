/*
 * Mutable result of a PIN entry: the encryption method, the ksn string and the PIN data string.
 * Each value is null until its setter runs, and each is set and read on its own.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.terminal.roam.RuaPinEntryEncryptionMethod;

public class IngenicoPinEntryResponse {

    private RuaPinEntryEncryptionMethod encryptionMethod = null;
    private String ksn = null;
    private String pinData = null;

    public RuaPinEntryEncryptionMethod getEncryptionMethod() {
        return this.encryptionMethod;
    }

    public String getKsn() {
        return this.ksn;
    }

    public String getPinData() {
        return this.pinData;
    }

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
