/*
 * Immutable holder for a transaction's base amount when a custom gratuity value is requested; the
 * constructor sets it once, without a null check.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLMoney;

/**
 * Gratuity custom value entry request.
 *
 */
public class RuaGratuityCustomValueEntryRequest {
  private final ECLMoney baseTransactionAmount;

  public RuaGratuityCustomValueEntryRequest(ECLMoney baseTransactionAmount) {
    this.baseTransactionAmount = baseTransactionAmount;
  }

  public ECLMoney getBaseTransactionAmount() {
    return baseTransactionAmount;
  }
}
