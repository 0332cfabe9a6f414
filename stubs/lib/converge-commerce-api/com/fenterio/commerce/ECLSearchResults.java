// Stand-in for the Converge commerce SDK's ECLSearchResults (the transactions one search page returned).
package com.fenterio.commerce;

import java.util.ArrayList;
import java.util.Collection;

public class ECLSearchResults extends ArrayList<ECLTransactionSearchResult> {
    public ECLSearchResults() {
    }

    public ECLSearchResults(Collection<ECLTransactionSearchResult> results) {
        super(results);
    }
}
