// Stand-in for the Converge commerce SDK's ECLTransactionMode (chip, or swipe after a chip failure).
package com.fenterio.commerce;

public enum ECLTransactionMode {
    ICC_MODE,
    ICC_FALLBACK_TO_SWIPE_MODE
}
