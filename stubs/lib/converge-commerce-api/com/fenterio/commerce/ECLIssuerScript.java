// Stand-in for the Converge commerce SDK's ECLIssuerScript (issuer script the host returns for the chip, in hex).
package com.fenterio.commerce;

public class ECLIssuerScript {
    private final String hexData;

    public ECLIssuerScript(String hexData) {
        this.hexData = hexData;
    }

    public String getHexData() {
        return hexData;
    }
}
