/*
 * Collects fixed key strings for receipt fields as package-private static final String constants,
 * with no methods or state. Each one is set from a literal, so it is a compile-time constant that
 * the compiler copies into every class that reads it; changing a value means recompiling those
 * classes as well. Every value in the class is distinct, so no two fields share a key.
 */
package com.fenterio.commerce;

class ReceiptFieldNames {
    // Acronyms and abbreviations
    final static String TVR = "TVR";                    // Terminal Verification Results
    final static String TSI = "TSI";                    // Transaction Status Information
    final static String AID = "AID";                    // Application ID

    /**
     * The values here are the short codes alone and are not derived from the longer field names.
     */
    final static String issuerAuthDataLabel = "IAD";
    final static String authResponseCodeLabel = "ARC";
    final static String applicationCryptogramLabel = "AC";
    final static String applicationTransactionCounterLabel = "ATC";

    /**
     * Most values below are the field name with the Label suffix dropped and the first letter in
     * upper case; for example, accountBalanceLabel gives "AccountBalance". signatureLabel and
     * saleForcedLabel keep the suffix, and cardholderWillPayLabel gives "CardHolderWillPay" with a
     * capital H. Read each literal instead of rebuilding it from the name, because Java string
     * comparison is case-sensitive.
     */
    final static String signatureLabel = "SignatureLabel";
    final static String cardholderWillPayLabel = "CardHolderWillPay";
    final static String saleForcedLabel = "SaleForcedLabel";
    final static String chipCardSwipedLabel = "ChipCardSwiped";
    final static String accountBalanceLabel = "AccountBalance";
    final static String transactionCountLabel = "TransactionCount";
    final static String transactionAmountLabel = "TransactionAmount";
    final static String giftCardCountLabel = "GiftCardCount";
    final static String giftCardAmountLabel = "GiftCardAmount";
    final static String preAuthorizedHealthcareLabel = "PreAuthorizedHealthcare";
    final static String overTheCounterAmountLabel = "OverTheCounterAmount";
    final static String prescriptionAmountLabel = "PrescriptionAmount";
    final static String clinicOtherAmountLabel = "ClinicOtherAmount";
    final static String dentalAmountLabel = "DentalAmount";
    final static String visionAmountLabel = "VisionAmount";
    final static String transitAmountLabel = "TransitAmount";
    final static String startLabel = "Start";
    final static String expiryLabel = "Expiry";
    final static String vatLabel = "VAT";
    final static String netLabel = "Net";
    final static String amountTenderedLabel = "AmountTendered";
    final static String merchantLabel = "Merchant";
    final static String dateLabel = "Date";
    final static String retentionReminderLabel = "RetentionReminder";
    final static String pleaseSignBelowLabel = "PleaseSignBelow";
    final static String pleaseDebitLabel = "PleaseDebit";
    final static String pleaseCreditLabel = "PleaseCredit";
    final static String receiptLabel = "Receipt";
    /**
     * Upper-case runs in the names stay upper-case in the values, as with PANSequenceNumber and
     * the three TAC keys.
     */
    final static String panSequenceNumberLabel = "PANSequenceNumber";
    final static String tacDefaultLabel = "TACDefault";
    final static String tacDenialLabel = "TACDenial";
    final static String tacOnlineLabel = "TACOnline";
    final static String fromLabel = "From";
    final static String merchantCopyLabel = "MerchantCopy";
    final static String customerCopyLabel = "CustomerCopy";
    final static String consumerDeviceVerificationLabel = "ConsumerDeviceVerification";
    final static String availableBalanceLabel = "AvailableBalance";
    final static String changeDueLabel = "ChangeDue";
    final static String pinVerifiedLabel = "PINVerified";
    final static String signatureVerifiedLabel = "SignatureVerified";
    final static String pinSignatureVerifiedLabel = "PINSignatureVerified";
    final static String noCardholderVerificationLabel = "NoCardholderVerification";

    final static String creditSurchargeLabel = "CreditSurcharge";
    final static String octReferenceNumberLabel = "OctReferenceNumber";
    final static String serviceFeeLabel = "ServiceFee";
    final static String offlineLabel = "Offline";

    final static String timeLabel = "Time";
    final static String transactionTypeLabel = "TransactionType";
    final static String tenderTypeLabel = "TenderType";
    final static String cardNumberLabel = "CardNumber";
    final static String entryMethodLabel = "EntryMethod";
    final static String cardTypeLabel = "CardType";
    final static String cardSchemeLabel = "CardScheme";
    final static String applicationLabel = "Application";
    final static String authorizationModeLabel = "AuthorizationMode";
    final static String approvalCodeLabel = "ApprovalCode";
    final static String verificationMethodLabel = "VerificationMethod";
    final static String resultMessageLabel = "ResultMessage";
    final static String transRefLabel = "TransRef";

    final static String subtotalLabel = "Subtotal";
    final static String taxLabel = "Tax";
    final static String stateTaxLabel = "StateTax";
    final static String municipalityTaxLabel = "MunicipalityTax";
    final static String tipLabel = "Tip";
    final static String discountLabel = "Discount";
    final static String totalLabel = "Total";
    final static String amountAuthorizedLabel = "AmountAuthorized";
    final static String balanceDueLabel = "BalanceDue";
}
