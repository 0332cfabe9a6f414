/*
 * Mutable request that pairs a transaction type with the final amount to verify. Both start null,
 * are set independently, and the ECLMoney reference is stored as passed.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.RuaTransactionType;

/**
 * DTO for amount verification.
 *
 */
public class RuaAmountVerificationRequest {

    private RuaTransactionType transactionType = null;
    private ECLMoney finalAmount = null;

    public ECLMoney getFinalAmount() {
        return this.finalAmount;
    }

    public RuaTransactionType getTransactionType() {
        return this.transactionType;
    }

    public void setFinalAmount(ECLMoney finalAmount) {
        this.finalAmount = finalAmount;
    }

    public void setTransactionType(RuaTransactionType transactionType) {
        this.transactionType = transactionType;
    }

}
