/*
 * Money value that can report its stored amount with the sign flipped, while still keeping the
 * positive value in the base class.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;

class NegatableMoney extends ECLMoney {
  
  private boolean negated;
  
  public NegatableMoney(ECLCurrencyCode currencyCode, long amount, boolean isNegated) throws IllegalArgumentException {
    super(currencyCode, amount);
    this.negated = isNegated;
  }
  
  public boolean isNegated() {
    return negated;
  }
  
  @Override
  public long getAmount() {
    long amt = super.getAmount();
    // The flag is applied on every read, so a stored 500 with negated set is returned as -500.
    if (negated)
      return amt * -1;
    else
      return amt;
  }

}
