/*
 * Amount transaction of the fixed MONEY_TRANSFER_OCT type. Its reference number must be set and
 * non-empty at construction.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.ECLCommerceError.Codes;
import com.fenterio.commerce.datatype.ECLMoney;

class OctMoneyTransferTransaction extends AmountTransaction implements ECLOctMoneyTransferTransactionInterface {
  
  private String octRefNumber;
  
  OctMoneyTransferTransaction(ECLMoney amount, String octRefNumber) throws ECLCommerceException {
    super(ECLTransactionType.MONEY_TRANSFER_OCT, amount);
    // The reference must be 1 to 16 characters long: null or "" throws the not-set error, and a
    // 17-character value throws the too-long error.
    if (octRefNumber == null || octRefNumber.isEmpty())
      throw new ECLCommerceException(Codes.ECLTransactionOctRefNumberNotSet);
    else if (octRefNumber.length() > 16)
      throw new ECLCommerceException(Codes.ECLTransactionOctRefNumberTooLong);
    else
      this.octRefNumber = octRefNumber;
  }

  @Override
  public String getOctRefNumber() {
    return octRefNumber;
  }
  
}
