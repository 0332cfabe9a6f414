package com.fenterio.commerce;

/**
 * Leaves every search result as it is; a subclass overrides updateSearchResult.
 */
public class ECLTransactionResultUpdaterDefaultImpl implements ECLTransactionResultUpdater {
    @Override
    public void updateSearchResult(ECLTransactionSearchResult result) {
    }
}
