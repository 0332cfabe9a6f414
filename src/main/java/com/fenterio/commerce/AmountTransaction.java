/*
 * A transaction of a caller-chosen type that carries a single fixed amount and takes its currency
 * from that amount. It never asks for discount, gratuity or tax.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;

class AmountTransaction extends Transaction {
  
  private ECLMoney amount;
  
  AmountTransaction(ECLTransactionType type, ECLMoney money) {
    super(type);
    this.amount = money;
  }
  
  public ECLMoney getAmount() {
    return amount;
  }
  
  @Override
  public ECLCurrencyCode getCurrencyCode() {
    // A transaction built with a null amount reports no currency instead of throwing.
    return amount != null ? amount.getCurrencyCode() : null;
  }
  
  @Override
  public boolean isDiscountRequired() {
    return false;
  }

  @Override
  public boolean isGratuityRequired() {
    return false;
  }

  @Override
  public boolean isTaxRequired() {
    return false;
  }

}
