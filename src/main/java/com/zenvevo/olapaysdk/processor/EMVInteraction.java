/*
 * Contract for handing a NAB request string and a transaction callback to an implementation,
 * returning nothing.
 */
package com.zenvevo.olapaysdk.processor;

import com.zenvevo.olapaysdk.emv.EMVManager;

public interface EMVInteraction {
    void sendNABRequest(String nabRequest, EMVManager.TransactionCallback transactionCallback);
}
