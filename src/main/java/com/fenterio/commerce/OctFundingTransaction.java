/*
 * Transaction of the fixed OCT_FUNDING type with no amount of its own. It refuses receipts and
 * never asks for discount, gratuity or tax.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.ECLCommerceError.Codes;

class OctFundingTransaction extends Transaction implements ECLOctFundingTransactionInterface {

  OctFundingTransaction() {
    super(ECLTransactionType.OCT_FUNDING);
  }
  
  @Override
  public ECLCommerceError checkReceiptSupport() {
    // A fresh error is returned on every call, so receipts are never supported for this
    // transaction.
    return new ECLCommerceError(Codes.ECLTransactionReceiptNotSupportedForOctFunding);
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
