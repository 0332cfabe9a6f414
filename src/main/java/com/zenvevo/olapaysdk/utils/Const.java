/*
 * Gathers string literals in one place, grouped by the section comments: key names for extras and
 * request fields, transaction type names, entry-mode and card-brand labels, status words, receipt
 * titles and a few plain values. All members are public static final Strings, so they are
 * compile-time constants that Java copies into each class that reads them; after a value changes,
 * those classes need recompiling. Any code that matches on the text needs the exact spelling and
 * case given here.
 */
package com.zenvevo.olapaysdk.utils;

public class Const {

    public static final String APT50 = "APT50";

    //intents
    public static final String TRANS_TYPE= "trans_type";
    /**
     * Key text is case-sensitive; note the upper-case ID in userID, transactionID, developerID and
     * deviceID, so userId would be a different key.
     */
    public static final String MID = "mid";
    public static final String USER_ID = "userID";
    public static final String TRANSACTION_AMOUNT = "transactionAmount";
    public static final String TIP = "tip";
    public static final String GET_REPORT_DATA = "GetReportData";
    public static final String REPORT_NAME = "reportName";
    public static final String KSN = "ksn";
    public static final String TRACK1DATA = "track1Data";
    public static final String TRACK2DATA = "track2Data";
    public static final String EXPIRATION_DATE = "expirationDate";
    public static final String TRANSACTION_ID = "transactionID";
    public static final String DEVELOPER_ID = "developerID";
    public static final String ORDER_NUMBER = "orderNumber";
    public static final String ORDER_NOTES = "orderNotes";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String ADDRESS_LINE_1 = "addressLine1";
    public static final String ZIP = "zip";
    public static final String DEVICE_ID = "deviceID";
    public static final String PAYMENT_APP_VERSION = "paymentAppVersion";
    public static final String PIN_KSN = "pinKsn";
    public static final String PIN = "pin";
    /**
     * Holds the key name maxPinLength, not a length.
     */
    public static final String MAX_PIN_LENGTH = "maxPinLength";


    //auth model
    public static final String TRANSACTION_KEY = "transactionKey";
    public static final String PASSWORD = "password";
    public static final String EXTERNAL_REFERENCE_ID = "externalReferenceID";

    //transactions
    public static final String AUTHORIZE = "Authorize";
    public static final String CAPTURE = "Capture";
    public static final String SALE = "Sale";
    public static final String VOID = "Void";
    public static final String RETURN = "Return";
    public static final String TIP_ADJUSTMENT = "TipAdjustment";
    public static final String AUTH = "Auth";
    public static final String TOTALS = "Totals";
    public static final String GENERATE_KEY = "GenerateKey";
    public static final String DEBIT_SALE = "DebitSale";

    //swipe response
    public static final String ERROR  = "error";
    public static final String CARD_NUMBER = "cardNumber";
    public static final String ENCRYPTION_TYPE = "encryptionType";
    public static final String MANUAL = "MANUAL";
    public static final String SWIPE = "SWIPE";
    public static final String EMV = "EMV";
    public static final String EMV_INITIATED = "EMV initiated";

    //read reponse
    public static final String PASS = "PASS";

    //card types
    public static final String AMEX = "AMEX";
    public static final String VISA = "Visa";
    public static final String DISCOVER = "Discover";
    public static final String OTHER = "Other";
    public static final String MASTERCARD = "Mastercard";

    //void
    public static final String VOIDED = "VOIDED";
    public static final String REFUNDED = "REFUNDED";
    public static final String TIPPED = "TIPPED";
    public static final String PENDING = "PENDING";
    public static final String CAPTURED = "CAPTURED";


    //customer to pass in
    public static final String CVV2 = "cvv2";

    public static final String Y = "Y";
    /**
     * From here on the values go back to camelCase key names such as emvTags and currencyCode.
     */
    public static final String EMV_TAGS = "emvTags";
    public static final String CARD_DATA_INPUT_MODE = "cardDataInputMode";
    public static final String EMV_FALLBACK_CONDITION = "emvFallbackCondition";
    public static final String AUTHORIZATION_INDICATOR = "authorizationIndicator";
    public static final String CARDHOLDER_AUTHENTICATION_ENTITY = "cardholderAuthenticationEntity";
    public static final String CARDHOLDER_AUTHENTICATION_METHOD = "cardholderAuthenticationMethod";
    public static final String CARD_PRESENT_DETAIL = "cardPresentDetail";
    public static final String CURRENCY_CODE = "currencyCode";
    public static final String CARDHOLDER_PRESENT_DETAIL = "cardholderPresentDetail";
    public static final String CARD_DATA_OUTPUT_CAPABILITY = "cardDataOutputCapability";
    public static final String TERMINAL_CAPABILITY = "terminalCapability";
    public static final String TERMINAL_CARD_CAPTURE_CAPABILITY = "terminalCardCaptureCapability";
    public static final String TERMINAL_OUTPUT_CAPABILITY = "terminalOutputCapability";
    public static final String TERMINAL_OPERATING_ENVIRONMENT = "terminalOperatingEnvironment";

    //user input parameters
    public static final String LAST_CHIP_READ = "lastChipRead";
    public static final String VOID_REASON = "voidReason";
    public static final String UNKNOWN = "UNKNOWN";
    /**
     * The standard MIME type for JSON bodies.
     */
    public static final String JSON_CONTENT_TYPE = "application/json";

    /**
     * Unlike the keys, these two values are title text containing spaces.
     */
    public static final String CUSTOMER_COPY = "Customer Copy";
    public static final String MERCHANT_COPY = "Merchant Copy";

    public static final String UCAF_COLLECTION_INDICATOR = "ucafCollectionIndicator";
    public static final String SECURITY_PROTOCOL = "securityProtocol";
    public static final String TERMINAL_AUTHENTICATION_CAPABILITY = "terminalAuthenticationCapability";
    public static final String CARD_DATA_SOURCE = "cardDataSource";
    public static final String TOKEN_REQUIRED = "tokenRequired";

    //sdk error catch filter
    public static final String ERROR_CATCH_FILTER = "tspay_sdk_error_catch_filter";

}
