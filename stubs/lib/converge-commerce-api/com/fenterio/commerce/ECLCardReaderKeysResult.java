// Stand-in for the Converge commerce SDK's ECLCardReaderKeysResult (when the reader's keys were last updated).
package com.fenterio.commerce;

public class ECLCardReaderKeysResult {
    private final String updatedDate;

    public ECLCardReaderKeysResult(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }
}
