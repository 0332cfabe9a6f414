// Stand-in for the Converge commerce SDK's ECLTerminalConfiguration (terminal settings from the host, with the app's overrides on top).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCatLevelIndicator;
import com.fenterio.commerce.datatype.ECLCountryCode;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLPinlessDebitPreference;
import com.fenterio.commerce.datatype.ECLServiceFeePreference;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLSurchargePreference;
import com.fenterio.commerce.datatype.ECLTerminalCardholderInputMode;
import com.fenterio.commerce.datatype.ECLTerminalDeviceConfiguration;
import com.fenterio.commerce.datatype.ECLTerminalDeviceType;
import com.fenterio.commerce.datatype.ECLTriState;
import com.fenterio.commerce.datatype.debit.ECLDebitNetworkPreferences;

public class ECLTerminalConfiguration {
    private final ECLLanguageInformation remoteLanguage;
    private final ECLCountryCode countryCode;
    private final ECLCurrencyCode currencyCode;
    private final ECLDebitNetworkPreferences remoteDebitNetworkPreferences;
    private ECLLanguageInformation overriddenLanguage;
    private ECLDebitNetworkPreferences overriddenDebitNetworkPreferences;
    private ECLSignatureOption overriddenSignatureOption;
    private ECLSignatureOption terminalSignatureOption;
    /** Unset until the app names its terminal type: requests then go as a mobile terminal. */
    private ECLTerminalDeviceConfiguration terminalDeviceConfiguration =
            new ECLTerminalDeviceConfiguration(ECLTerminalDeviceType.UNSET, ECLCatLevelIndicator.UNSET);
    private ECLTerminalCardholderInputMode terminalCardholderInputMode;
    private ECLSurchargePreference surchargePreference;
    private ECLServiceFeePreference serviceFeePreference;
    private ECLPinlessDebitPreference pinlessDebitPreference;
    private ECLTriState octDisbursementEnabled = ECLTriState.UNKNOWN;
    private ECLTriState octFundingEnabled = ECLTriState.UNKNOWN;
    private boolean ivuEnabled;
    private boolean level3Support;

    /** Holds only the app's overrides, before the host's settings are known. */
    public ECLTerminalConfiguration() {
        this(null, null, null, null);
    }

    public ECLTerminalConfiguration(ECLLanguageInformation language, ECLCountryCode countryCode, ECLCurrencyCode currencyCode,
                                    ECLDebitNetworkPreferences debitNetworkPreferences) {
        this.remoteLanguage = language;
        this.countryCode = countryCode;
        this.currencyCode = currencyCode;
        this.remoteDebitNetworkPreferences = debitNetworkPreferences;
    }

    public ECLCountryCode getCountryCode() {
        return countryCode;
    }

    public ECLCurrencyCode getCurrencyCode() {
        return currencyCode;
    }

    /** The app's language when it set one, else the host's. */
    public ECLLanguageInformation getLanguage() {
        return overriddenLanguage != null ? overriddenLanguage : remoteLanguage;
    }

    public ECLLanguageInformation getRemoteLanguage() {
        return remoteLanguage;
    }

    public ECLLanguageInformation getOverriddenLanguage() {
        return overriddenLanguage;
    }

    public void overrideDefaultLanguage(ECLLanguageInformation language) {
        this.overriddenLanguage = language;
    }

    public ECLDebitNetworkPreferences getDebitNetworkPreferences() {
        return overriddenDebitNetworkPreferences != null ? overriddenDebitNetworkPreferences : remoteDebitNetworkPreferences;
    }

    public ECLDebitNetworkPreferences getRemoteDebitNetworkPreferences() {
        return remoteDebitNetworkPreferences;
    }

    public ECLDebitNetworkPreferences getOverriddenDebitNetworkPreferences() {
        return overriddenDebitNetworkPreferences;
    }

    public void overrideDebitNetworkPreferences(ECLDebitNetworkPreferences preferences) {
        this.overriddenDebitNetworkPreferences = preferences;
    }

    /** The app's signature option when it set one, else the one the host configured for the terminal. */
    public ECLSignatureOption getSignatureOption() {
        return overriddenSignatureOption != null ? overriddenSignatureOption : terminalSignatureOption;
    }

    public ECLSignatureOption getOverriddenSignatureOption() {
        return overriddenSignatureOption;
    }

    public void overrideSignatureOption(ECLSignatureOption signatureOption) {
        this.overriddenSignatureOption = signatureOption;
    }

    public ECLSignatureOption getTerminalSignatureOption() {
        return terminalSignatureOption;
    }

    public void setTerminalSignatureOption(ECLSignatureOption terminalSignatureOption) {
        this.terminalSignatureOption = terminalSignatureOption;
    }

    public ECLTerminalDeviceConfiguration getTerminalDeviceConfiguration() {
        return terminalDeviceConfiguration;
    }

    public void setTerminalDeviceConfiguration(ECLTerminalDeviceConfiguration configuration) {
        this.terminalDeviceConfiguration = configuration;
    }

    public ECLTerminalCardholderInputMode getTerminalCardholderInputMode() {
        return terminalCardholderInputMode;
    }

    public void setTerminalCardholderInputMode(ECLTerminalCardholderInputMode inputMode) {
        this.terminalCardholderInputMode = inputMode;
    }

    public ECLSurchargePreference getSurchargePreference() {
        return surchargePreference;
    }

    public void setSurchargePreference(ECLSurchargePreference surchargePreference) {
        this.surchargePreference = surchargePreference;
    }

    public ECLServiceFeePreference getServiceFeePreference() {
        return serviceFeePreference;
    }

    public void setServiceFeePreference(ECLServiceFeePreference serviceFeePreference) {
        this.serviceFeePreference = serviceFeePreference;
    }

    public ECLPinlessDebitPreference getPinlessDebitPreference() {
        return pinlessDebitPreference;
    }

    public void setPinlessDebitPreference(ECLPinlessDebitPreference pinlessDebitPreference) {
        this.pinlessDebitPreference = pinlessDebitPreference;
    }

    public ECLTriState getOctDisbursementEnabled() {
        return octDisbursementEnabled;
    }

    public void setOctDisbursementEnabled(ECLTriState enabled) {
        this.octDisbursementEnabled = enabled;
    }

    public ECLTriState getOctFundingEnabled() {
        return octFundingEnabled;
    }

    public void setOctFundingEnabled(ECLTriState enabled) {
        this.octFundingEnabled = enabled;
    }

    public boolean isIvuEnabled() {
        return ivuEnabled;
    }

    public void setIvuEnabled(boolean ivuEnabled) {
        this.ivuEnabled = ivuEnabled;
    }

    public boolean isLevel3Support() {
        return level3Support;
    }

    public void enableLevel3Support() {
        this.level3Support = true;
    }
}
