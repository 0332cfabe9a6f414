// Stand-in for the Converge commerce SDK's ECLReceiptProcessingListener (result of sending a receipt).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLReceiptProcessingListener {
    void receiptDidSucceed(ECLReceiptInterface receipt, ECLReceiptOutputType outputType);

    void receiptDidFail(ECLReceiptInterface receipt, ECLReceiptOutputType outputType, ECCError error);
}
