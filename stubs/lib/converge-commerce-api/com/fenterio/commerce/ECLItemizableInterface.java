// Stand-in for the Converge commerce SDK's ECLItemizableInterface (a transaction that carries line items).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLTransactionLineItem;

import java.util.List;

public interface ECLItemizableInterface {
    boolean addItem(ECLTransactionLineItem item);

    boolean removeItem(ECLTransactionLineItem item);

    boolean clearItems();

    List<ECLTransactionLineItem> getItems();
}
