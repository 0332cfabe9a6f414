/*
 * Receives either the result of a bin lookup or the error that ended it.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

interface BinLookupCallback {
    void onBinLookupResult(ECLBinLookupResult binLookupResult);
    void onBinLookupError(ECCError error);
}
