/*
 * Pairs the quick-value selection made during gratuity entry with the resulting gratuity amount;
 * both are fixed in the constructor without null checks and only readable afterwards.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.gratuity.RuaGratuityQuickValueSelection;

/**
 * Gratuity entry response.
 *
 */
public class RuaGratuityEntryResponse {
  private final RuaGratuityQuickValueSelection gratuityQuickSelection;
  private final ECLMoney gratuityAmount;

  public RuaGratuityEntryResponse(RuaGratuityQuickValueSelection gratuityQuickSelection,
      ECLMoney gratuityAmount) {
    this.gratuityQuickSelection = gratuityQuickSelection;
    this.gratuityAmount = gratuityAmount;
  }

  public ECLMoney getGratuityAmount() {
    return gratuityAmount;
  }

  public RuaGratuityQuickValueSelection getGratuityQuickSelection() {
    return gratuityQuickSelection;
  }
}
