/*
 * Immutable request carrying the single transaction amount for gratuity input, set once in the
 * constructor without validation.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLMoney;

/**
 * Gratuity input request.
 *
 */
public class RuaGratuityInputRequest {
  private final ECLMoney transactionAmount;

  public RuaGratuityInputRequest(ECLMoney transactionAmount) {
    this.transactionAmount = transactionAmount;
  }

  public ECLMoney getTransactionAmount() {
    return transactionAmount;
  }
}
