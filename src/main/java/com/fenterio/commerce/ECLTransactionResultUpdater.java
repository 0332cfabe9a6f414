package com.fenterio.commerce;

/**
 * Adjusts each search result the gateway returned before it is handed to the caller.
 */
public interface ECLTransactionResultUpdater {
    void updateSearchResult(ECLTransactionSearchResult result);
}
