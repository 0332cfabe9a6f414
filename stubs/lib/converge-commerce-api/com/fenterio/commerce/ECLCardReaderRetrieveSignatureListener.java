// Stand-in for the Converge commerce SDK's ECLCardReaderRetrieveSignatureListener (a signature captured outside a transaction).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLCardReaderRetrieveSignatureListener {
    void cardReaderProvidedSignature(ECLCardReaderInterface cardReader, ECLSignatureData signatureData);

    void cardReaderRetrieveSignatureError(ECLCardReaderInterface cardReader, ECCError error);

    void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress);
}
