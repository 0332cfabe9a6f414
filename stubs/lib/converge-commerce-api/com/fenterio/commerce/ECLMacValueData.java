// Stand-in for the Converge commerce SDK's ECLMacValueData (a message authentication code the reader computed, with its key serial number).
package com.fenterio.commerce;

public class ECLMacValueData {
    /** Which MAC scheme: the Canadian debit one. */
    public enum MacType {
        CANADA
    }

    private final MacType macType;
    private final ECCSensitiveData macValue;
    private final ECCSensitiveData macKsn;

    public ECLMacValueData(MacType macType, ECCSensitiveData macValue) {
        this(macType, macValue, null);
    }

    public ECLMacValueData(MacType macType, ECCSensitiveData macValue, ECCSensitiveData macKsn) {
        this.macType = macType;
        this.macValue = macValue;
        this.macKsn = macKsn;
    }

    public MacType getMacType() {
        return macType;
    }

    public ECCSensitiveData getMacValue() {
        return macValue;
    }

    public ECCSensitiveData getMacKsn() {
        return macKsn;
    }
}
