// Stand-in for the Converge commerce SDK's ECLCurrencyTransactionInterface (a sale or pre-auth over an amount: tax, discount, gratuity, notes).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLHealthcareAmount;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTax;
import com.fenterio.commerce.datatype.ECLTaxType;

import java.util.Collection;
import java.util.List;

public interface ECLCurrencyTransactionInterface extends ECLTransactionInterface {
    ECLMoney getSubtotal();

    ECLMoney getTotal();

    ECLMoney getTotalWithoutGratuity();

    ECLMoney getDiscount();

    void setDiscount(ECLMoney discount);

    ECLMoney getTax();

    @Deprecated
    void setTax(ECLMoney tax);

    void setTax(ECLMoney tax, ECLTaxType type);

    Collection<ECLTax> getTaxes();

    boolean getIsTaxInclusive();

    void setIsTaxInclusive(boolean taxInclusive);

    String getNote();

    void setNote(String note);

    ECLMoney getGratuity();

    void setGratuity(ECLMoney gratuity);

    boolean isGratuityRequested();

    void setGratuityRequested(boolean gratuityRequested);

    boolean isGratuityAmountSpecified();

    boolean isGratuityCustomAmountEntryAllowed();

    void setGratuityCustomAmountEntryAllowed(boolean allowed);

    List<ECLGratuityQuickValue> getGratuityQuickValues();

    void setGratuityQuickValues(List<ECLGratuityQuickValue> quickValues);

    String getMerchantTransactionReference();

    void setMerchantTransactionReference(String reference);

    String getOriginalTransactionIdentifier();

    ECLHealthcareAmount getHealthcareAmount();

    void setHealthcareAmount(ECLHealthcareAmount healthcareAmount);

    boolean getSkipAmountOnCardEntryPrompt();

    void setSkipAmountOnCardEntryPrompt(boolean skip);
}
