/*
 * Bundles base amount, gratuity amount, gratuity percentage and final amount for a gratuity
 * verification, all fixed at construction. The constructor stores the four values as given and
 * does not check that they agree with one another, so keeping them consistent is up to the caller.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLMoney;

import java.math.BigDecimal;

/**
 * Gratuity value verification request.
 *
 */
public class RuaGratuityValueVerificationRequest {
  private final ECLMoney baseAmount;
  private final ECLMoney gratuityAmount;
  private final BigDecimal gratuityPercentage;
  private final ECLMoney finalAmount;

  public RuaGratuityValueVerificationRequest(ECLMoney baseAmount, ECLMoney gratuityAmount,
      BigDecimal gratuityPercentage, ECLMoney finalAmount) {
    this.baseAmount = baseAmount;
    this.gratuityAmount = gratuityAmount;
    this.gratuityPercentage = gratuityPercentage;
    this.finalAmount = finalAmount;
  }

  public ECLMoney getBaseAmount() {
    return baseAmount;
  }

  public ECLMoney getFinalAmount() {
    return finalAmount;
  }

  public ECLMoney getGratuityAmount() {
    return gratuityAmount;
  }

  public BigDecimal getGratuityPercentage() {
    return gratuityPercentage;
  }
}
