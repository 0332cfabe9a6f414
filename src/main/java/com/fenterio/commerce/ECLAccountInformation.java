/*
 * Plain mutable holder for an account's profile and feature settings: every property has a direct
 * getter and setter, with no checks and no derived values. Most tri-state flags and the
 * preferences start as null, while the market segment and the disbursement, funding and healthcare
 * flags start as UNKNOWN.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLPinlessDebitPreference;
import com.fenterio.commerce.datatype.ECLServiceFeePreference;
import com.fenterio.commerce.datatype.ECLSurchargePreference;
import com.fenterio.commerce.datatype.ECLTriState;

public class  ECLAccountInformation {

    private String name;
    private ECLCurrencyCode currencyCode;
    private String businessEmail;
    private String address1;
    private String city;
    private String stateProvince;
    private String postalCode;
    private String contactPhone;
    /**
     * These five tri-state flags have no initializer, so their getters return null, not
     * ECLTriState.UNKNOWN, until a setter is called.
     */
    private ECLTriState cvvEnabled;
    private ECLTriState avsEnabled;
    private ECLTriState invoiceEnabled;
    private ECLTriState catalogEnabled;
    private ECLTriState billingInvoicingEnabled;
    private String billingMerchantId;
    /**
     * The three preferences likewise read as null until set.
     */
    private ECLPinlessDebitPreference pinlessDebitPreference;
    private ECLServiceFeePreference serviceFeePreference;
    private ECLSurchargePreference surchargePreference;
    /**
     * Starts as UNKNOWN rather than null, although setMarketSegment can still store null.
     */
    private ECLAccountMarketSegment marketSegment = ECLAccountMarketSegment.UNKNOWN;
    /**
     * Boxed so that "not set" can be null; unboxing it in a boolean context while null throws
     * NullPointerException.
     */
    private Boolean gratuitySupported = null;
    /**
     * Unlike the flags above, these three start as UNKNOWN, so an unset value reads as UNKNOWN.
     */
    private ECLTriState octDisbursementEnabled = ECLTriState.UNKNOWN;
    private ECLTriState octFundingEnabled = ECLTriState.UNKNOWN;
    private ECLTriState healthcareEnabled = ECLTriState.UNKNOWN;


    public String getName() {
        return name;
    }

    public ECLCurrencyCode getCurrencyCode() {
        return currencyCode;
    }

    public String getBusinessEmail() {
        return businessEmail;
    }

    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getStateProvince() {
        return stateProvince;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public ECLAccountMarketSegment getMarketSegment() {
        return marketSegment;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Boolean isGratuitySupported() {
        return gratuitySupported;
    }

    /**
     * The "is" getters return the tri-state value itself, not a boolean, so callers compare it
     * against ECLTriState constants.
     */
    public ECLTriState isCvvEnabled() {
        return cvvEnabled;
    }

    public ECLTriState isAvsEnabled() {
        return avsEnabled;
    }

    public ECLTriState isInvoiceEnabled() {
        return invoiceEnabled;
    }

    public ECLTriState isCatalogEnabled() {
        return catalogEnabled;
    }

    public ECLTriState isBillingInvoicingEnabled() {
        return billingInvoicingEnabled;
    }

    public String getBillingMerchantId() {
        return billingMerchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCurrencyCode(ECLCurrencyCode currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setBusinessEmail(String businessEmail) {
        this.businessEmail = businessEmail;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setStateProvince(String stateProvince) {
        this.stateProvince = stateProvince;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * Setters store the value as given, null included, and a null replaces the UNKNOWN default.
     */
    public void setMarketSegment(ECLAccountMarketSegment marketSegment) {
        this.marketSegment = marketSegment;
    }

    public void setGratuitySupported(Boolean gratuitySupported) {
        this.gratuitySupported = gratuitySupported;
    }

    public void setCvvEnabled(ECLTriState cvvEnabled) {
        this.cvvEnabled = cvvEnabled;
    }

    public void setAvsEnabled(ECLTriState avsEnabled) {
        this.avsEnabled = avsEnabled;
    }

    public void setInvoiceEnabled(ECLTriState invoiceEnabled) {
        this.invoiceEnabled = invoiceEnabled;
    }

    public void setCatalogEnabled(ECLTriState catalogEnabled) {
        this.catalogEnabled = catalogEnabled;
    }

    public void setBillingInvoicingEnabled(ECLTriState billingInvoicingEnabled) {
        this.billingInvoicingEnabled = billingInvoicingEnabled;
    }

    public void setBillingMerchantId(String billingMerchantId) {
        this.billingMerchantId = billingMerchantId;
    }

    public ECLPinlessDebitPreference getPinlessDebitPreference() {
        return pinlessDebitPreference;
    }

    public void setPinlessDebitPreference(ECLPinlessDebitPreference pinlessDebitPreference) {
        this.pinlessDebitPreference = pinlessDebitPreference;
    }

    public ECLServiceFeePreference getServiceFeePreference() {
        return serviceFeePreference;
    }

    public void setServiceFeePreference(ECLServiceFeePreference serviceFeePreference) {
        this.serviceFeePreference = serviceFeePreference;
    }

    public ECLSurchargePreference getSurchargePreference() {
        return surchargePreference;
    }

    public void setSurchargePreference(ECLSurchargePreference surchargePreference) {
        this.surchargePreference = surchargePreference;
    }

    /**
     * Reads UNKNOWN until set, per the field initializer.
     */
    public ECLTriState isOctDisbursementEnabled() {
        return octDisbursementEnabled;
    }

    public void setOctDisbursementEnabled(ECLTriState octDisbursementEnabled) {
        this.octDisbursementEnabled = octDisbursementEnabled;
    }

    public ECLTriState isOctFundingEnabled() {
        return octFundingEnabled;
    }

    public void setOctFundingEnabled(ECLTriState octFundingEnabled) {
        this.octFundingEnabled = octFundingEnabled;
    }

    /**
     * Like the disbursement and funding flags, it reads UNKNOWN until set.
     */
    public ECLTriState isHealthcareEnabled() {
        return healthcareEnabled;
    }

    public void setHealthcareEnabled(ECLTriState healthcareEnabled) {
        this.healthcareEnabled = healthcareEnabled;
    }
}
