package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLAVSField;
import com.fenterio.commerce.datatype.ECLCatLevelIndicator;
import com.fenterio.commerce.datatype.ECLCatLevelIndicatorUtil;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLExtraChargeInfo;
import com.fenterio.commerce.datatype.ECLExtraChargeType;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMPosAcceptanceDeviceMode;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTax;
import com.fenterio.commerce.datatype.ECLTaxType;
import com.fenterio.commerce.datatype.ECLTerminalDeviceConfiguration;
import com.fenterio.commerce.datatype.ECLTerminalDeviceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Extends {@link AbstractConvergeRequest} for Converge transaction requests.
 */
public class ConvergeTransactionRequest extends AbstractConvergeRequest {

    /**
     * Device types for which a CAT level indicator is sent. For any other known type, only
     * ssl_terminal_type is set.
     */
    private static List<ECLTerminalDeviceType> catEligibleDeviceTypes = Arrays.asList(new ECLTerminalDeviceType[] {
        ECLTerminalDeviceType.LIMITED_AMOUNT_TERMINAL,
        ECLTerminalDeviceType.MPOS,
        ECLTerminalDeviceType.UNATTENDED_TERMINAL_ATM,
        ECLTerminalDeviceType.UNATTENDED_TERMINAL_CAT,
        ECLTerminalDeviceType.UNRECOGNIZED });

    /**
     * Any exception while reading the OS name, including a missing "os.name" property, leaves this
     * false, so the request is treated as non-Windows.
     */
    private static boolean isWindows;
    static {
        try {
            if (System.getProperty("os.name").toLowerCase().contains("windows")) {
                isWindows = true;
            }
        } catch (Exception e) {
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Transaction Fields
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Sale Tax.
     */
    public Long ssl_salestax;

    /**
     * IVU State Tax.
     */
    public Long ssl_ivu_state_tax;

    /**
     * IVU Municipality Tax.
     */
    public Long ssl_ivu_municipality_tax;

    /**
     * Transaction amount in minor currency units.
     */
    public Long ssl_amount;

    /** Tip amount in minor currency units. */
    protected Long ssl_tip_amount;

    /**
     * CARDHOLDER_FIRST_NAME
     * Cardholder's First Name.
     */
    public String ssl_first_name;

    /**
     * CARDHOLDER_LAST_NAME
     * Cardholder's Last Name.
     */
    public String ssl_last_name;

    /**
     * CARDHOLDER_ADDRESS
     * Cardholder's Address.
     */
    public String ssl_avs_address;

    /**
     * CARDHOLDER_CITY
     * Cardholder's City.
     */
    public String ssl_city;

    /**
     * CARDHOLDER_STATE
     * Cardholder's State.
     */
    public String ssl_state;

    /**
     * CARDHOLDER_ZIP
     * Cardholder's Zip Code.
     */
    public String ssl_avs_zip;

    /**
     * CARDHOLDER_COUNTRY
     * Cardholder's Country.
     */
    public String ssl_country;

    /**
     * CARDHOLDER_EMAIL
     * Cardholder's email address.
     */
    public String ssl_email;

    /**
     * Description associated with the transaction. Details of what the charge was for
     * (e.g. “My Order 123456”).
     */
    public String ssl_description;

    /**
     * Transaction Invoice Number.
     */
    public String ssl_invoice_number;

    /**
     * Indicates partial authorization allowed.
     */
    public String ssl_partial_auth_indicator;

    /**
     * Set to 1 when tax data is submitted.
     */
    public String ssl_bin_override;

    /**
     * POS mode supported by the card reading device.
     */
    public String ssl_pos_mode;

    /**
     * Entry mode of the credit card.
     */
    public String ssl_entry_mode;

    /**
     * Indicates the entry type of the EMV data.
     */
    public String ssl_emv_entry_type;

    /**
     * Indicates the capability of the application to perform PIN entry on the payment device.
     */
    public String ssl_pin_entry_capability;

    /**
     * Transaction language code.
     */
    public String ssl_transaction_language;

    /**
     * The type of terminal used to process the transaction.
     */
    public String ssl_terminal_type;

    /**
     * Cardholder Activated Terminal Level Indicator.
     */
    public String ssl_cat_indicator;

    public String ssl_mpos_acceptance_device;

    public String ssl_lane_number;

    public List<ConvergeAttributedRequestField> ssl_device_audit_data;

    public String ssl_oar_data;

    public String ssl_ps2000_data;

    public Long ssl_credit_surcharge_amount;

    @FieldLabel(label = "bypass_credit_surcharge")
    public String ssl_bypass_credit_surcharge;

    /**
     * CVM signature override result, derived from the card tender's signature option.
     */
    public String ssl_cvm_signature_override_result;

    /**
     * Defaults to "0" so that every request carries a deferred-auth value unless the caller
     * changes it.
     */
    public String ssl_deferred_auth_indicator = "0";

    /**
     * Service fee amount in minor currency units.
     * Note: When a transaction does not include a service fee the value for this field
     * stays <code>null</code>.
     */
    public Long ssl_service_fee_calculated_amount;

    /**
     * Set to 1 when a service fee applies.
     */
    public String ssl_service_fee_agree;

    public Long ssl_prescription_amount;
    public Long ssl_vision_amount;
    public Long ssl_dental_amount;
    public Long ssl_clinic_other_amount;
    public Long ssl_otc_amount;
    public Long ssl_transit_amount;

    ///////////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////////
    private ECLCardEntryType cardEntryType = ECLCardEntryType.UNSET;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    /**
     * <p>
     * Clones the specified <code>request</code>.
     * </p>
     *
     * @param request the request to clone.
     */
    public ConvergeTransactionRequest(ConvergeTransactionRequest request) {
        // The copy shares the ssl_device_audit_data list with the source, so changing one list's
        // contents shows in both requests.
        super(request);
        this.ssl_salestax = request.ssl_salestax;
        this.ssl_ivu_state_tax = request.ssl_ivu_state_tax;
        this.ssl_ivu_municipality_tax = request.ssl_ivu_municipality_tax;
        this.ssl_amount = request.ssl_amount;
        this.ssl_tip_amount = request.ssl_tip_amount;
        this.ssl_first_name = request.ssl_first_name;
        this.ssl_last_name = request.ssl_last_name;
        this.ssl_avs_address = request.ssl_avs_address;
        this.ssl_city = request.ssl_city;
        this.ssl_state = request.ssl_state;
        this.ssl_avs_zip = request.ssl_avs_zip;
        this.ssl_country = request.ssl_country;
        this.ssl_email = request.ssl_email;
        this.ssl_description = request.ssl_description;
        this.ssl_invoice_number = request.ssl_invoice_number;
        this.ssl_partial_auth_indicator = request.ssl_partial_auth_indicator;
        this.ssl_bin_override = request.ssl_bin_override;
        this.ssl_pos_mode = request.ssl_pos_mode;
        this.ssl_entry_mode = request.ssl_entry_mode;
        this.ssl_emv_entry_type = request.ssl_emv_entry_type;
        this.ssl_pin_entry_capability = request.ssl_pin_entry_capability;
        this.ssl_transaction_language = request.ssl_transaction_language;
        this.ssl_terminal_type = request.ssl_terminal_type;
        this.ssl_cat_indicator = request.ssl_cat_indicator;
        this.ssl_mpos_acceptance_device = request.ssl_mpos_acceptance_device;
        this.ssl_lane_number = request.ssl_lane_number;
        this.ssl_device_audit_data = request.ssl_device_audit_data;
        this.ssl_oar_data = request.ssl_oar_data;
        this.ssl_ps2000_data = request.ssl_ps2000_data;
        this.ssl_credit_surcharge_amount = request.ssl_credit_surcharge_amount;
        this.ssl_bypass_credit_surcharge = request.ssl_bypass_credit_surcharge;
        this.ssl_cvm_signature_override_result = request.ssl_cvm_signature_override_result;
        this.ssl_deferred_auth_indicator = request.ssl_deferred_auth_indicator;
        this.ssl_service_fee_calculated_amount = request.ssl_service_fee_calculated_amount;
        this.ssl_service_fee_agree = request.ssl_service_fee_agree;
        this.ssl_prescription_amount = request.ssl_prescription_amount;
        this.ssl_vision_amount = request.ssl_vision_amount;
        this.ssl_dental_amount = request.ssl_dental_amount;
        this.ssl_clinic_other_amount = request.ssl_clinic_other_amount;
        this.ssl_otc_amount = request.ssl_otc_amount;
        this.ssl_transit_amount = request.ssl_transit_amount;
        this.cardEntryType = request.cardEntryType;

    }

    /**
     * <p>
     * Creates a {@link ConvergeTransactionRequest} object.
     * </p>
     * @param terminalCfg the terminal configuration for this transaction.
     * @param credentials the merchant credentials for this transaction.
     * @param transactionType the transaction type
     */
    public ConvergeTransactionRequest(
            ECLTerminalConfiguration terminalCfg,
            MerchantCredentials credentials,
            TransactionType transactionType) {
        super(terminalCfg, credentials, transactionType, ECLCurrencyCode.UNSET);
    }

    /**
     * <p>
     * Creates a {@link ConvergeTransactionRequest} object.
     * </p>
     * @param terminalCfg the terminal configuration for this transaction.
     * @param credentials the merchant credentials for this transaction.
     * @param transactionType the transaction type.
     * @param currencyCode the currency code for this transaction.
     * @param languageInformation the language information for this transaction. May be null.
     */
    public ConvergeTransactionRequest(
            ECLTerminalConfiguration terminalCfg,
            MerchantCredentials credentials,
            TransactionType transactionType,
            ECLCurrencyCode currencyCode,
            ECLLanguageInformation languageInformation) {
        super(terminalCfg, credentials, transactionType, currencyCode);

        // The amount stays null here because this constructor has no amount inputs to compute
        // from.
        this.ssl_amount = null;

        // Null here, whereas the amount-based constructors set false.
        this.ssl_show_form = null;

        if (null != languageInformation) {
            this.ssl_transaction_language = languageInformation.getLanguageCode().getValue();
        }

        // Reads terminalConfiguration, so it must run after the super call.
        applyTerminalType();
    }

    /**
     * <p>
     * Creates a {@link ConvergeTransactionRequest} object.
     * </p>
     * <p>
     * NOTE: The {@link Tender} variant also sets values based on the {@link Tender}'s
     *       AVS field values.
     * </p>
     * @param terminalCfg the terminal configuration for this transaction.
     * @param credentials the merchant credentials for this transaction.
     * @param transactionType the transaction type
     * @param baseAmount the base amount for the transaction.
     * @param serviceFee the service fee to be charged for this transaction.
     * @param taxes a list of taxes for this transaction.
     * @param tipAmount the tip amount for the transaction. May be null.
     * @param extraCharge the extra charge (surcharge or service fee) for this transaction. May be null.
     * @param taxInclusive the tax inclusive flag for this transaction.
     * @param languageInformation the language information for this transaction.
     * @param deviceAuditData the card reader attributes to report as device audit data. May be null.
     */
    public ConvergeTransactionRequest(ECLTerminalConfiguration terminalCfg,
            MerchantCredentials credentials,
            TransactionType transactionType,
            ECLMoney baseAmount,
            ECLMoney serviceFee,
            Collection<ECLTax> taxes,
            ECLMoney tipAmount,
            ECLExtraChargeInfo extraCharge,
            boolean taxInclusive,
            ECLLanguageInformation languageInformation,
            ECLCardReaderAttributes deviceAuditData) {
        // baseAmount must be non-null because its currency code is passed to super.
        super(terminalCfg, credentials, transactionType, baseAmount.getCurrencyCode());

        // The total combines base amount, service fee, taxes and tip according to the transaction
        // type and the taxInclusive flag.
        this.ssl_amount = CommerceHelpers.calculateAmountTotal(transactionType, baseAmount, serviceFee, taxes,
                tipAmount, taxInclusive).getAmount();

        if (extraCharge != null) {
            // Extra charge types not listed here set neither the surcharge nor the service fee
            // fields.
            switch (extraCharge.getType()) {
                case CREDIT_SURCHARGE:
                    ssl_credit_surcharge_amount = extraCharge.getAmount().getAmount();
                    break;
                case SERVICE_FEE_P:
                // Falls into default, which only breaks, so both service fee kinds end here.
                case SERVICE_FEE_A:
                    ssl_service_fee_calculated_amount = extraCharge.getAmount().getAmount();
                    ssl_service_fee_agree = "1";
                default:
                    break;
            }
        }

        // Runs after the total is computed and only fills the per-type tax fields. It does not
        // change ssl_amount.
        applyTaxes(taxes);

        if (tipAmount != null) {
            this.ssl_tip_amount = tipAmount.getAmount();
        }

        this.ssl_show_form = false;

        if (null != languageInformation) {
            this.ssl_transaction_language = languageInformation.getLanguageCode().getValue();
        }

        // Runs before the audit data so the terminal type is set even when deviceAuditData is
        // null.
        applyTerminalType();

        addDeviceAuditData(deviceAuditData);
    }

    /**
     * <p>
     * NOTE: The {@link Tender} variant also sets values based on the {@link Tender}'s
     *       AVS field values.
     * </p>
     */
    public ConvergeTransactionRequest(ECLTerminalConfiguration terminalCfg,
            MerchantCredentials credentials,
            TransactionType transactionType,
            ECLMoney baseAmount,
            ECLMoney serviceFee,
            Collection<ECLTax> taxes,
            ECLMoney tipAmount,
            ECLExtraChargeInfo extraCharge,
            boolean taxInclusive,
            Tender tender,
            ECLLanguageInformation languageInformation,
            ECLCardReaderAttributes deviceAuditData) {

        // Everything amount-related is set first. The tender below then adds or overrides the AVS,
        // partial-auth and signature fields.
        this(terminalCfg, credentials, transactionType, baseAmount, serviceFee, taxes, tipAmount, extraCharge,
                taxInclusive, languageInformation,
                deviceAuditData);

        // With a null tender the AVS fields, ssl_partial_auth_indicator and
        // ssl_cvm_signature_override_result stay unset.
        if (tender != null) {
            this.setFirstName(tender.getAVSFieldValue(ECLAVSField.CARDHOLDER_FIRST_NAME));
            this.setLastName(tender.getAVSFieldValue(ECLAVSField.CARDHOLDER_LAST_NAME));
            this.ssl_avs_address = tender.getAVSFieldValue(ECLAVSField.CARDHOLDER_ADDRESS);
            this.ssl_city = tender.getAVSFieldValue(ECLAVSField.CARDHOLDER_CITY);
            this.ssl_state = tender.getAVSFieldValue(ECLAVSField.CARDHOLDER_STATE);
            // A zip that is already present is kept. The tender's zip is used only when the field
            // is null or empty.
            if (this.ssl_avs_zip == null || this.ssl_avs_zip.isEmpty()) {
                this.ssl_avs_zip = tender.getAVSFieldValue(ECLAVSField.CARDHOLDER_ZIP);
            }
            this.ssl_country = tender.getAVSFieldValue(ECLAVSField.CARDHOLDER_COUNTRY);
            this.ssl_email = tender.getAVSFieldValue(ECLAVSField.CARDHOLDER_EMAIL);

            // "1" only when the card tender allows partial approval and the extra charge is not a
            // service fee. Any service fee forces "0".
            if (isPartialAuthAllowed(tender) && isNotServiceFee(extraCharge)) {
                this.ssl_partial_auth_indicator = "1";
            } else {
                this.ssl_partial_auth_indicator = "0";
            }

            // Only card tenders carry a signature option, so other tenders leave the override
            // result unset.
            if (tender instanceof CardTender) {
                CardTender cTender = (CardTender) tender;
                this.ssl_cvm_signature_override_result = CommerceHelpers.signatureOptionName(cTender
                        .getSignatureOption());
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Helper Methods
    ///////////////////////////////////////////////////////////////////////////
    private boolean isNotServiceFee(ECLExtraChargeInfo extraCharge) {
        // True when there is no extra charge, and also for a credit surcharge.
        return extraCharge == null ||
                (extraCharge.getType() != ECLExtraChargeType.SERVICE_FEE_P &&
                        extraCharge.getType() != ECLExtraChargeType.SERVICE_FEE_A);
    }

    private boolean isPartialAuthAllowed(Tender tender) {
        if (tender instanceof CardTender) {
            return ((CardTender) tender).isPartialApprovalAllowed();
        }
        // Non-card tenders never allow partial authorization.
        return false;
    }

    protected void setFirstName(String firstName) {
        // Passes a limit of 20 to ensureMaxLength.
        this.ssl_first_name = ensureMaxLength(firstName, 20);
    }

    protected void setLastName(String lastName) {
        // Passes a limit of 30 to ensureMaxLength.
        this.ssl_last_name = ensureMaxLength(lastName, 30);
    }

    /**
     * @return value of cardEntryType
     */
    protected ECLCardEntryType getCardEntryType() {
        return cardEntryType;
    }

    /**
     * Sets the value of cardEntryType. Null is ignored.
     *
     * @param cardEntryType the value to set
     */
    protected void setCardEntryType(ECLCardEntryType cardEntryType) {
        if (cardEntryType != null) {
            this.cardEntryType = cardEntryType;
        }
    }

    private void applyTaxes(Collection<ECLTax> taxes) {
        // A null or empty collection leaves every tax field and ssl_bin_override untouched.
        if (null != taxes && !taxes.isEmpty()) {
            for (ECLTax tax : taxes) {
                // A tax without money is skipped, but it still counts toward setting
                // ssl_bin_override below.
                if (null == tax.getMoney()) {
                    continue;
                }

                long amount = tax.getMoney().getAmount();
                ECLTaxType taxType = tax.getType();

                // Tax types other than these three are ignored. If two taxes share a type, the
                // later one overwrites the earlier.
                if (taxType == ECLTaxType.SALE_GENERAL) {
                    this.ssl_salestax = amount;
                } else if (taxType == ECLTaxType.IVU_STATE) {
                    this.ssl_ivu_state_tax = amount;
                } else if (taxType == ECLTaxType.IVU_MUNICIPALITY) {
                    this.ssl_ivu_municipality_tax = amount;
                }
            }
            // Set whenever the collection is non-empty, even if no tax field was filled.
            this.ssl_bin_override = "1";
        }
    }

    private void applyTerminalType() {
        ECLTerminalDeviceConfiguration tdc = terminalConfiguration.getTerminalDeviceConfiguration();
        ECLTerminalDeviceType deviceType = tdc.getDeviceType();

        // A known device type is sent as-is. The CAT indicator is added only for CAT-eligible
        // types whose level indicator is also known.
        if (ECLTerminalDeviceType.isKnownValue(deviceType)) {
            this.ssl_terminal_type = deviceType.getCode();

            if (catEligibleDeviceTypes.contains(deviceType)) {
                ECLCatLevelIndicator catLevelIndicator = tdc.getCatLevelIndicator();

                if (ECLCatLevelIndicator.isKnownValue(catLevelIndicator)) {
                    // The configured CAT level is converted before its code is sent.
                    this.ssl_cat_indicator = ECLCatLevelIndicatorUtil.convertCatLevelIndicatorToE4(catLevelIndicator)
                            .getCode();
                }
            }
        } else {
            // An unknown device type defaults to the MPOS code except on Windows, where
            // ssl_terminal_type stays null.
            if (!isWindows) {
                this.ssl_terminal_type = ECLTerminalDeviceType.MPOS.getCode();
            }
        }
    }

    protected void updateFromCardData(ECLCardData cardData) {
        ECLCardReaderPinEntryCapability pinEntryCapability = cardData.getPinEntryCapability();
        // An unknown pin entry capability clears the field to null instead of keeping the previous
        // value.
        this.ssl_pin_entry_capability = ECLCardReaderPinEntryCapability.isKnownValue(pinEntryCapability) ? pinEntryCapability
                .getCode() : null;

        ECLMPosAcceptanceDeviceMode acceptanceDeviceMode = cardData.getMPosAcceptanceDevice();
        // A null acceptance mode clears the field as well, so this method always overwrites both
        // values.
        this.ssl_mpos_acceptance_device = acceptanceDeviceMode != null ? acceptanceDeviceMode.getCode() : null;

    }

    private void addDeviceAuditData(ECLCardReaderAttributes auditData) {
        // Without reader attributes, ssl_device_audit_data keeps whatever value it had.
        if (auditData == null) {
            return;
        }

        // Each attribute becomes one item. Null or empty values are dropped by addAuditItem, so
        // the list holds only the attributes the reader reports.
        ArrayList<ConvergeAttributedRequestField> deviceAuditDataList = new ArrayList<ConvergeAttributedRequestField>();
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.FENTERIO_CONFIG_VERSON, auditData.getFenterioConfigVersion());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_SERIAL_NUMBER, auditData.getSerialNumber());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_NAME, auditData.getName());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_MODEL, auditData.getModel());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_MANUFACTURER, auditData.getManufacturer());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_MANUFACTURE_DATE, auditData.getManufactureDate());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_PAYMENT_APP_NAME, auditData.getPaymentAppName());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_PAYMENT_APP_VERSION, auditData.getPaymentAppVersion());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_OS_VERSION, auditData.getOsVersion());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_SDK_VERSION, auditData.getSdkVersion());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_SECURITY_MODULE_VERSION, auditData.getSecurityModuleVersion());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_COUNT_READS_MSR, auditData.getCountMsrSwipes());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_COUNT_READS_BAD_TRACK_1, auditData.getCountBadTrack1Reads());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_COUNT_READS_BAD_TRACK_2, auditData.getCountBadTrack2Reads());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_COUNT_READS_BAD_TRACK_3, auditData.getCountBadTrack3Reads());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_COUNT_SIGNATURES, auditData.getCountSignatures());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_COUNT_REBOOT, auditData.getCountReboots());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_EMV_SUPPORTED, auditData.isEmvCardReader());
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_EMV_ENABLED, auditData.isEmvCardReader());

        // The entry modes go into a nested list. If the reader reports no entry modes, the empty
        // list is dropped and the supported-modes item is omitted.
        ArrayList<ConvergeAttributedRequestField> entryModeList = new ArrayList<ConvergeAttributedRequestField>();
        for (ECLCardEntryType entryMode : auditData.getEntryModes()) {
            // Sends the enum constant name, so renaming an ECLCardEntryType constant changes what
            // is sent.
            addAuditField(entryModeList, ConvergeDeviceAuditFieldName.DEVICE_ENTRY_MODE, entryMode.name());
        }
        // Added last, so the supported-modes item always follows the scalar items.
        addAuditField(deviceAuditDataList, ConvergeDeviceAuditFieldName.DEVICE_ENTRY_MODES_SUPPORTED, entryModeList);

        // Replaces any list set earlier, including one copied from another request.
        this.ssl_device_audit_data = deviceAuditDataList;
    }

    private void addAuditField(ArrayList<ConvergeAttributedRequestField> fields, ConvergeDeviceAuditFieldName fieldName, Object value) {
        // Every audit item uses the same element name. Items differ only by the "name" attribute,
        // which holds the enum constant name.
        addAuditItem(fields, "ssl_device_audit_data_item", "name", fieldName.name(), value);
    }

    // Adds the field unless the value is null or an empty string, collection or map.
    private void addAuditItem(ArrayList<ConvergeAttributedRequestField> fields, String fieldName, String attributeName,
            String attributeValue, Object value) {
        // Non-null values other than strings, collections and maps, such as counts and booleans,
        // are always added.
        if (value != null) {
            boolean isEmpty = false;
            if (value instanceof String) {
                isEmpty = ((String) value).isEmpty();
            } else if (value instanceof Collection) {
                isEmpty = ((Collection) value).isEmpty();
            }

            if (!(value instanceof Map) || !((Map) value).isEmpty()) {
                if (!isEmpty) {
                    fields.add(new ConvergeAttributedRequestField(fieldName, attributeName, attributeValue, value));
                }
            }
        }
    }


    /**
     * Transaction requests built here never carry issuer application data.
     */
    @Override
    public String getIssuerApplicationData() {
        return null;
    }

}
