// Stand-in for the Converge commerce SDK's ECLCardReaderAmountConfirmationResult (the card holder's answer to an amount shown on the reader).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLMoney;

public class ECLCardReaderAmountConfirmationResult {
    private final ECLMoney amount;
    private final ECLTransactionType transactionType;
    private final boolean confirmed;

    public ECLCardReaderAmountConfirmationResult(ECLMoney amount, ECLTransactionType transactionType, boolean confirmed) {
        this.amount = amount;
        this.transactionType = transactionType;
        this.confirmed = confirmed;
    }

    public ECLMoney getAmount() {
        return amount;
    }

    public ECLTransactionType getTransactionType() {
        return transactionType;
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
