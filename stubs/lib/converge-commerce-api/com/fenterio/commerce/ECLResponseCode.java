// Stand-in for the Converge commerce SDK's ECLResponseCode (the host's response code of a transaction).
package com.fenterio.commerce;

public class ECLResponseCode {
    private final String code;

    public ECLResponseCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }
}
