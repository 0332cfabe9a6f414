// Stand-in for the Converge commerce SDK's ECLCardReaderGetAttributesForInitializedCardReaderListener (attributes of an initialized card reader).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLCardReaderGetAttributesForInitializedCardReaderListener {
    void cardReaderGetAttributesForInitializedCardReaderSuccess(ECLCardReaderInterface cardReader, ECLCardReaderAttributes attributes);

    void cardReaderGetAttributesForInitializedCardReaderError(ECLCardReaderInterface cardReader, ECCError error);
}
