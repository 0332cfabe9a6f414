package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLMoney;

/**
 * Gratuity custom value entry response.
 *
 */
public class RuaGratuityCustomValueEntryResponse {
  /**
   * Immutable. The entered gratuity is fixed at construction and returned as the same object.
   */
  private final ECLMoney customGratuityValue;

  public RuaGratuityCustomValueEntryResponse(ECLMoney customGratuityValue) {
    this.customGratuityValue = customGratuityValue;
  }

  /**
   * Gets custom gratuity value.
   *
   * @return Custom gratuity value
   */
  public ECLMoney getCustomGratuityValue() {
    return customGratuityValue;
  }
}
