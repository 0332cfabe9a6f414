/*
 * Refund transaction of the fixed LINKED_REFUND type, built from an amount. It stores the
 * identifier and masked PAN of the transaction it refers to, plus a linked reference. It never
 * asks for discount, gratuity or tax.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLMoney;

class LinkedRefundTransaction extends AmountBasedTransaction implements ECLLinkedRefundTransactionInterface {
    
    /**
     * These three reference fields start as null and are only filled by the setters, so callers
     * must set them after construction.
     */
    private String originalTransactionIdentifier;
    private String originalTransactionMaskPan;
    private String linkedReference;
    
    LinkedRefundTransaction(ECLMoney amount) {
        // The type is fixed here, so callers supply only the amount.
        super(ECLTransactionType.LINKED_REFUND, amount);
    }

    public String getLinkedReference() {
        return linkedReference;
    }

    @Override
    public String getOriginalTransactionMaskPan() {
        return originalTransactionMaskPan;
    }

    @Override
    public void setOriginalTransactionMaskPan(String originalTransactionMaskPan) {
        this.originalTransactionMaskPan = originalTransactionMaskPan;

    }

    @Override
    public String getOriginalTransactionIdentifier() {
        return originalTransactionIdentifier;
    }

    public void setLinkedReference(String linkedreference) {
        this.linkedReference=linkedreference;

    }
    
    @Override
    public void setOriginalTransactionIdentifier(
            String originalTransactionIdentifier) {
        this.originalTransactionIdentifier=originalTransactionIdentifier;
    }
    
  /**
   * A refund asks for no discount, gratuity or tax, whatever the amount.
   */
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
