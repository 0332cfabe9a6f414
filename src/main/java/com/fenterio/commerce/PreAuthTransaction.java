/*
 * Pre-authorization transaction whose type is chosen by the caller. Its amount and transaction
 * identifier can both be replaced after construction, and the currency is always read from
 * whichever amount is current.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;

class PreAuthTransaction extends Transaction implements ECLPreAuthTransactionInterface {
  
  private String transactionIdentifier;
  private ECLMoney amount;
  
  PreAuthTransaction(ECLMoney amount, ECLTransactionType type) {
    super(type);
    this.amount = amount;
  }
  
  @Override
  public ECLMoney getAmount() {
    return amount;
  }
  
  @Override
  public void setAmount(ECLMoney amount) {
    // Replacing the amount also changes the currency reported by getCurrencyCode, because that
    // value is not stored separately.
    this.amount = amount;
  }
  
  @Override
  public String getTransactionIdentifier() {
    return transactionIdentifier;
  }
  
  @Override
  public void setTransactionIdentifier(String transactionIdentifier) {
    this.transactionIdentifier = transactionIdentifier;
  }
  
  @Override
  public ECLCurrencyCode getCurrencyCode() {
    // When there is no amount, whether from construction or from setAmount(null), the currency is
    // null.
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
