/*
 * Builds one receipt as a byte array by writing text and printer control bytes to the inherited
 * printer in a fixed section order. The sections are a centred merchant header, date and time,
 * amounts, the emphasised transaction type, card and EMV details, the reference, the signature
 * area, an optional custom message and a paper feed. Transaction data comes from infoProvider and
 * the byte sequences for alignment, emphasis, images and feed come from formatProvider. Labels go
 * through localize, which falls back to the key itself. Alignment is a state of the byte stream,
 * so sections that centre text switch back to left alignment themselves.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLMoneyUtil;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLStringUtil;
import com.fenterio.commerce.datatype.ECLTax;
import com.fenterio.commerce.datatype.ECLTaxType;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import nornelin.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SingleReceiptFormatter extends ReceiptFormatter2 {
    private static final Logger logger = LoggerFactory.getLogger(SingleReceiptFormatter.class);
    private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);

    /**
     * Both providers are kept by the superclass and read here through the inherited infoProvider
     * and formatProvider fields.
     */
    SingleReceiptFormatter(ReceiptInfoProvider infoProvider, FormatProvider formatProvider) {
        super(infoProvider, formatProvider);
    }

    @Override
    public byte[] generate() throws IOException {
        // Runs first so the initialisation bytes come before all content and the merchant header
        // is centred.
        this.startReceipt();
        this.printMerchantInfo();
        this.printDateTime();
        // Read once and used both to choose the amount rows and to pick the emphasised type label.
        ECLTransactionType transactionType = this.infoProvider.getTransactionType();
        this.printTransactionDetails(transactionType);
        this.printSeparator();
        // Starts emphasis with the bytes passed in; printEmphasizedLine ends emphasis itself but
        // adds no line break, hence the two newLine calls after it.
        this.printEmphasizedLine(this.transactionTypeLabel(transactionType), "TransactionType", this.infoProvider.isTransactionOffline(), this.formatProvider.getEmphasizedText(true));
        this.newLine();
        this.newLine();
        this.printCardDetails();
        // The "TransRef" key is localized inside printRightAlignedField, and that call leaves
        // right alignment switched on.
        this.printRightAlignedField("TransRef", this.infoProvider.getTransactionIdentifier());
        this.printSeparator();
        this.printSignatureSection();
        this.newLine();
        String customMessage = this.infoProvider.getCustomMessage();
        // Only null and the empty string skip the message; a message of spaces is still printed,
        // centred.
        if (customMessage != null && !customMessage.isEmpty()) {
            this.centerAlign();
            this.printText(customMessage);
            this.newLine();
        }

        // Restores left alignment before the final feed, whatever alignment the signature or
        // message sections left behind.
        this.leftAlign();
        this.newLine();
        this.feedPaper();
        // Needs the printer's stream to be a ByteArrayOutputStream; any other stream type makes
        // this cast throw ClassCastException.
        return ((ByteArrayOutputStream)this.printer.getStream()).toByteArray();
    }

    /**
     * Writes the merchant block only when account information and its name are present. Address,
     * city/state and phone each get a line only when ECLStringUtil does not report them null or
     * empty. Without a name, only a blank line is written.
     */
    protected void printMerchantInfo() throws IOException {
        ECLAccountInformation accountInformation = this.infoProvider.getAccountInformation();
        String text;
        if (accountInformation != null && accountInformation.getName() != null) {
            this.printText(accountInformation.getName());
            this.newLine();
            text = this.infoProvider.getAddress();
            if (!ECLStringUtil.isNullOrEmpty(text, true)) {
                this.printText(text);
                this.newLine();
            }

            text = this.infoProvider.getCityAndStateInfo();
            if (!ECLStringUtil.isNullOrEmpty(text, true)) {
                this.printText(text);
                this.newLine();
            }

            text = this.infoProvider.getContactPhone();

            if (!ECLStringUtil.isNullOrEmpty(text, true)) {
                this.printText(text);
                this.newLine();
            }
        } else {
            this.newLine();
        }

        // Runs in both branches, ending the centring set by startReceipt so every following
        // section starts left-aligned.
        this.printer.writeBytes(this.formatProvider.getLeftAlignmentBytes());
    }

    protected void printSignatureBitmap(ECLSignatureData signatureData) throws IOException {
        Bitmap sigBitmap = signatureData.getBitmap();
        // A signature whose bitmap is null prints nothing, with no error.
        if (sigBitmap != null) {
			byte[] bytes = this.formatProvider.getPrintImageBytes(sigBitmap, false);
            this.printer.writeBytes(bytes);
        }

    }

    protected void printSignatureBin2(ECLSignatureData signatureData) throws IOException {
        // SIG_BIN_2 data is first converted to a Bitmap by the format provider, then printed the
        // same way as a JPG signature.
        Bitmap bitmap = this.formatProvider.convertSigBin2ToBitmap(signatureData.getData());
        byte[] bytes = this.formatProvider.getPrintImageBytes(bitmap, false);
        this.printer.writeBytes(bytes);
    }

    protected void centerAlign() throws IOException {
        this.printer.writeBytes(this.formatProvider.getCenterAlignmentBytes());
    }

    protected void printDateTime() throws IOException {
        Date transactionDate = this.infoProvider.getTransactionDate();
        // With no transaction date, the whole block is skipped, including its separator.
        if (transactionDate != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            // hh is the 12-hour clock with a, the AM/PM marker of the default locale: 14:05:09
            // prints as 02:05:09 with the PM marker.
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
            this.newLine();
            this.printLabeledLine(this.localize("Date"), dateFormat.format(transactionDate));
            this.printLabeledLine(this.localize("Time"), timeFormat.format(transactionDate));
            this.printSeparator();
        }
    }

    protected void feedPaper() throws IOException {
        this.printer.writeBytes(this.formatProvider.getFeedBytes());
    }

    protected void startReceipt() throws IOException {
        this.printer.writeBytes(this.formatProvider.getInitialFormattingBytes());
        this.printer.writeBytes(this.formatProvider.getCenterAlignmentBytes());
    }

    protected void leftAlign() throws IOException {
        this.printer.writeBytes(this.formatProvider.getLeftAlignmentBytes());
    }

    protected void printLabeledLine(String label, String value) throws IOException {
        // A null value suppresses the whole line, label included. Many optional receipt fields
        // depend on this to disappear when they have no data.
        if (value != null) {
            this.printText(label + " " + value);
            this.newLine();
        }
    }

    protected void printRightAlignedField(String field, String text) throws IOException {
        // The field goes through localize here. Callers that already localized it get a second
        // lookup, which returns the text unchanged when no entry matches it.
        this.printText(this.localize(field) + " ");
        // Only the value is right-aligned, and this method does not switch alignment back
        // afterwards.
        this.printer.writeBytes(this.formatProvider.getRightAlignmentBytes());
        this.printText(text);
        this.newLine();
    }

    protected void printChar(char c) throws IOException {
        this.printer.writeText(String.valueOf(c));
    }

    protected void newLine() throws IOException {
        this.printer.startNewLine();
    }

    protected void printText(String text) throws IOException {
        this.printer.writeText(text);
    }

    protected void printEmphasizedLine(String text, String textLabelId, boolean offline, byte[] startEmphasisBytes) throws IOException {
        // The label is localized here, while text is printed as given apart from the offline
        // suffix.
        this.printText(this.localize(textLabelId) + " ");
        this.printer.writeBytes(startEmphasisBytes);
        // For an offline transaction the text gets a localized suffix: "Sale" becomes "Sale
        // (Offline)" when the Offline key has no entry.
        this.printText(text + (!offline ? "" : " (" + this.localize("Offline") + ")"));
        // Always closes emphasis, so the emphasis bytes passed in apply only to the text and
        // suffix.
        this.printer.writeBytes(this.formatProvider.getEmphasizedText(false));
    }

    /**
     * Writes rows in this order: healthcare amounts when any is positive, then itemised lines,
     * then per-type subtotal rows, then the totals block.
     */
    protected void printTransactionDetails(ECLTransactionType transactionType) throws IOException {
        if (this.hasHealthcareAmounts()) {
            this.printHealthcareAmounts();
        }

        ECLItemizableInterface item = this.infoProvider.getItemizedList();
        // getItems() is called only on a non-null list and must itself return non-null; an empty
        // list prints nothing.
        boolean hasItems = item != null && !item.getItems().isEmpty();
        if (hasItems) {
            this.printItems(item);
            this.newLine();
        }

        ECLMoney tipAmount;
        // A null transactionType throws NullPointerException at this switch. Types not listed
        // print no subtotal rows.
        switch (transactionType) {
            case SALE:
            case TIP_ADJUST:
                this.printSubtotalAndTaxes();
                tipAmount = this.infoProvider.getGratuity();
                // The Tip and Discount rows are requested for every SALE and TIP_ADJUST without a
                // null check here, unlike Subtotal, so their formatting depends on what
                // formatMoney does with null.
                this.printRow(this.localize("Tip"), this.formatMoney(tipAmount), false);
                ECLMoney discountAmount = this.infoProvider.getDiscount();
                this.printRow(this.localize("Discount"), this.formatMoney(discountAmount), false);
                break;
            case PRE_AUTH:
            case PRE_AUTH_INCREMENT:
            case PRE_AUTH_COMPLETE:
            case LINKED_REFUND:
            case VOID:
                this.printSubtotalAndTaxes();
                break;
            default:
                break;
        }

        // PRE_AUTH_DELETE gets neither the separator nor any total, balance or settlement rows.
        if (transactionType != ECLTransactionType.PRE_AUTH_DELETE) {
            this.printSeparator();
            if (transactionType == ECLTransactionType.BALANCE_INQUIRY) {
                // The tipAmount variable is reused to hold the account balance.
                tipAmount = this.infoProvider.getAccountBalance();
                this.printRow(this.localize("AccountBalance"), this.formatMoney(tipAmount), true);
            } else if (transactionType == ECLTransactionType.SCHEDULE_SETTLE) {
                // Each of the four settlement figures prints only when non-null; counts are
                // strings shown right-aligned, amounts are money rows.
                if (this.infoProvider.getSettleTransactionCount() != null) {
                    this.printRightAlignedField(this.localize("TransactionCount"), this.infoProvider.getSettleTransactionCount());
                }

                if (this.infoProvider.getSettleTransactionAmount() != null) {
                    this.printRow(this.localize("TransactionAmount"), this.formatMoney(this.infoProvider.getSettleTransactionAmount()), true);
                }

                if (this.infoProvider.getSettleGiftCardCount() != null) {
                    this.printRightAlignedField(this.localize("GiftCardCount"), this.infoProvider.getSettleGiftCardCount());
                }

                if (this.infoProvider.getSettleGiftCardAmount() != null) {
                    this.printRow(this.localize("GiftCardAmount"), this.formatMoney(this.infoProvider.getSettleGiftCardAmount()), true);
                }
            } else {
                // A partially approved authorization adds Amount Authorized and Balance Due rows
                // after Total, each only when non-null.
                boolean isEMVGiftCardAmountDueFlow = this.infoProvider.getTransactionAuthorizationResult() == ECLTransactionAuthorizationResult.PARTIALLY_APPROVED;
                this.printRow(this.localize("Total"), this.formatMoney(this.infoProvider.getTotal()), true);


                if (isEMVGiftCardAmountDueFlow) {
                    if (this.infoProvider.getAmountAuthorized() != null) {
                        this.printRow(this.localize("AmountAuthorized"), this.formatMoney(this.infoProvider.getAmountAuthorized()), true);
                    }

                    if (this.infoProvider.getBalanceDue() != null) {
                        this.printRow(this.localize("BalanceDue"), this.formatMoney(this.infoProvider.getBalanceDue()), true);
                    }
                }

                // Change is shown only for cash with a tendered amount. For example, tendered
                // 20.00 and total 15.25 give a ChangeDue row of 4.75.
                if (this.infoProvider.getTenderType() == ECLTenderType.CASH && this.infoProvider.getAmountTendered() != null) {
                    ECLMoney changeDue = ECLMoneyUtil.subtract(this.infoProvider.getAmountTendered(), this.infoProvider.getTotal());
                    this.printRow(this.localize("AmountTendered"), this.formatMoney(this.infoProvider.getAmountTendered()), true);
                    this.printRow(this.localize("ChangeDue"), this.formatMoney(changeDue), true);
                }
            }
        }

    }

    protected String localize(String key) {
        String localizedString = LocalizedStrings.getString(this.infoProvider.getLocale(), key);
        // Missing translations fall back to the key itself, so localize("Tip") returns "Tip" when
        // the locale has no entry.
        return localizedString != null ? localizedString : key;
    }

    private void printCardDetails() throws IOException {
        // Settlement receipts carry no tender, card, recipient or EMV lines at all.
        if (this.infoProvider.getTransactionType() == ECLTransactionType.SCHEDULE_SETTLE) {
            return;
        }


        // Non-card tenders get only a tender-type line before the shared trailing lines.
        if (!this.infoProvider.isCardTransaction()) {
            this.printLabeledLine(this.localize("TenderType"), LocalizedLabels.tenderTypeLabel(this.infoProvider.getLocale(), this.infoProvider.getTenderType()));
        } else {
            String cardEntry;
            this.printLabeledLine(this.localize("CardNumber"), this.infoProvider.getMaskedPAN());


            // The entry method prints only for a known entry type. A swipe made in ICC fallback
            // mode gets its own ChipCardSwiped label instead of the plain swipe label.
            if (this.infoProvider.getCardEntryType() != null && this.infoProvider.getCardEntryType() != ECLCardEntryType.UNKNOWN && this.infoProvider.getCardEntryType() != ECLCardEntryType.UNSET) {
                if (this.infoProvider.getIccMode() == ECLTransactionMode.ICC_FALLBACK_TO_SWIPE_MODE && this.infoProvider.getCardEntryType() == ECLCardEntryType.SWIPE) {
                    cardEntry = this.localize("ChipCardSwiped");
                } else {
                    cardEntry = LocalizedLabels.cardEntryTypeLabel(this.infoProvider.getLocale(), this.infoProvider.getCardEntryType());
                }

                this.printLabeledLine(this.localize("EntryMethod"), cardEntry);
            }

            if (this.infoProvider.getCardType() != null && this.infoProvider.getCardType() != ECLCardType.UNKNOWN) {
                this.printLabeledLine(this.localize("CardType"), LocalizedLabels.cardTypeLabel(this.infoProvider.getLocale(), this.infoProvider.getCardType()));
            }

            if (this.infoProvider.getCardScheme() != null && this.infoProvider.getCardScheme() != ECLCardTenderScheme.UNKNOWN) {
                this.printLabeledLine(this.localize("CardScheme"), LocalizedLabels.schemeLabel(this.infoProvider.getLocale(), this.infoProvider.getCardScheme()));
            }

            // These three lines disappear individually when their values are null, through
            // printLabeledLine.
            this.printLabeledLine(this.localize("AuthorizationMode"), this.infoProvider.getAuthorizationMode());
            this.printLabeledLine(this.localize("Application"), this.infoProvider.getIccAppName());
            this.printLabeledLine(this.localize("ApprovalCode"), this.infoProvider.getAuthCode());
            this.printVerificationMethod();
            // The result message is skipped for a null result, since the label lookup is made only
            // for a non-null one.
            if (this.infoProvider.getTransactionAuthorizationResult() != null) {
                this.printLabeledLine(this.localize("ResultMessage"), LocalizedLabels.authorizationResultLabel(this.infoProvider.getLocale(), this.infoProvider.getTransactionAuthorizationResult()));
            }
        }

        this.newLine();
        // Recipient details print only for MONEY_TRANSFER_OCT, between the two blank lines.
        if (this.infoProvider.getTransactionType() == ECLTransactionType.MONEY_TRANSFER_OCT) {
            this.printRecipientName();
        }

        this.newLine();
        // Also runs for non-card tenders; each tag line disappears when its value is null.
        this.printEmvTags();

    }

    private void printVerificationMethod() throws IOException {
        // Skipped when the verification result is null or UNKNOWN; the label lookup also receives
        // whether signature capture is disabled.
        if (this.infoProvider.getIccCardholderVerificationMethodResult() != null && this.infoProvider.getIccCardholderVerificationMethodResult() != ECLCardholderVerificationMethod.UNKNOWN) {
            String verificationMethodResult = LocalizedLabels.cardholderVerificationLabel(this.infoProvider.getLocale(), this.infoProvider.getIccCardholderVerificationMethodResult(), !this.infoProvider.isSignatureEnabled());
            this.printLabeledLine(this.localize("VerificationMethod"), verificationMethodResult);
        }

    }

    private void printEmvTags() throws IOException {
        this.printLabeledLine(this.localize("AID"), this.infoProvider.getIccApplicationId());
        this.printLabeledLine(this.localize("TVR"), this.infoProvider.getIccTerminalVerificationResult());
        this.printLabeledLine(this.localize("IAD"), this.infoProvider.getIssuerApplicationData());
        this.printLabeledLine(this.localize("TSI"), this.infoProvider.getIccTransactionStatusInfo());
        this.printLabeledLine(this.localize("ARC"), this.infoProvider.getAuthorizationResponseCode());
        this.printLabeledLine(this.localize("AC"), this.infoProvider.getApplicationCryptogram());
        this.printLabeledLine(this.localize("ATC"), this.infoProvider.getApplicationTransactionCounter());
    }

    /**
     * Prints the OCT reference when present, then the cardholder name centred. Names are trimmed,
     * and a name that is empty after trimming counts as absent. For example, first " A " and last
     * "B" print "A B", while a null first name and last "B" print just "B".
     */
    private void printRecipientName() throws IOException {
        String firstName = null;
        String lastName = null;
        if (this.infoProvider.getOctRefNumber() != null) {
            this.printRightAlignedField(this.localize("OctReferenceNumber"), this.infoProvider.getOctRefNumber());
            this.newLine();
        }

        if (this.infoProvider.getCardHoldersFirstName() != null) {
            firstName = this.infoProvider.getCardHoldersFirstName().trim();
        }

        if (this.infoProvider.getCardHoldersLastName() != null) {
            lastName = this.infoProvider.getCardHoldersLastName().trim();
        }

        boolean addFirstName = firstName != null && !firstName.isEmpty();
        boolean addLastName = lastName != null && !lastName.isEmpty();
        if (addFirstName || addLastName) {
            this.newLine();
            this.centerAlign();
            StringBuilder builder = new StringBuilder();
            if (addFirstName) {
                builder.append(firstName);
            }

            if (addLastName) {
                if (addFirstName) {
                    builder.append(" " + lastName);
                } else {
                    builder.append(lastName);
                }
            }

            this.printText(builder.toString());
            this.newLine();
        }

        // Runs whether or not a name was printed, so the centring never carries over into the EMV
        // tags.
        this.leftAlign();
    }

    private void printSignatureSection() throws IOException {
        // With signatures disabled, no label, image, signature line or "will pay" text is printed.
        if (!this.infoProvider.isSignatureEnabled()) {
            return;
        }


        ECLTransactionType transactionType = this.infoProvider.getTransactionType();
        ECLSignatureData signatureData = this.infoProvider.getDigitalSignature();
        // The label needs a signature object, a SIGNATURE verification method and an APPROVED
        // result, and is never shown for PRE_AUTH_COMPLETE or PRE_AUTH_DELETE.
        boolean showSignatureLabel = transactionType != ECLTransactionType.PRE_AUTH_COMPLETE && transactionType != ECLTransactionType.PRE_AUTH_DELETE && signatureData != null && this.infoProvider.getIccCardholderVerificationMethodResult() == ECLCardholderVerificationMethod.SIGNATURE && ECLTransactionAuthorizationResult.APPROVED == this.infoProvider.getTransactionAuthorizationResult();
        // when a signature image is printed, the label condition also decides the "will pay" line
        boolean isCardHolderWillPay = showSignatureLabel;
        if (showSignatureLabel) {
            this.newLine();
            this.printText(this.localize("SignatureLabel"));
            this.newLine();
        }

        // Signature data that is present but empty is handled like no signature and falls through
        // to the printed signature line.
        boolean isByteSignatureDataEmpty = signatureData != null && signatureData.isDataEmpty();
        if (signatureData != null && !isByteSignatureDataEmpty) {
            // A null format throws NullPointerException at this switch. Legacy and unknown formats
            // are only logged, but the newline and separator below are still printed.
            switch (signatureData.getFormat()) {
                case SIG_BIN_2:
                    this.printSignatureBin2(signatureData);
                    break;
                case JPG:
                    this.printSignatureBitmap(signatureData);
                    break;
                case RBA_LEGACY_BASE64:
                    commerceLogger.error("legacy image type unsupported");
                    break;
                default:
                    commerceLogger.error("unknown image type unsupported");
                    break;
            }

            this.newLine();
            this.printSeparator();
            this.newLine();
        } else {
            // With no image, the "will pay" text depends only on whether the X signature line was
            // printed, replacing the label-based value.
            isCardHolderWillPay = this.printSignatureLine();
        }

        if (isCardHolderWillPay) {
            this.newLine();
            // Switches to centre alignment and does not switch back; the caller's later leftAlign
            // restores it.
            this.printer.writeBytes(this.formatProvider.getCenterAlignmentBytes());
            String cardHolderWillPayLabel = this.localize("CardHolderWillPay");
            this.printer.writeText(cardHolderWillPayLabel);
            this.newLine();
        }

    }

    private String taxLabel(ECLTaxType taxType) {
        // Only the two IVU tax types get their own labels; every other type prints as Tax, and a
        // null type throws at the switch.
        switch (taxType) {
            case IVU_MUNICIPALITY:
                return this.localize("MunicipalityTax");
            case IVU_STATE:
                return this.localize("StateTax");
            default:
                return this.localize("Tax");
        }
    }

    private String transactionTypeLabel(ECLTransactionType transactionType) {
        String transactionTypeLabel = null;
        // A forced SALE uses its own label; other types use the locale label and fall back to the
        // enum's toString() when none exists.
        if (ECLTransactionType.SALE.equals(transactionType) && this.infoProvider.isForced()) {
            transactionTypeLabel = this.localize("SaleForcedLabel");
        } else {
            transactionTypeLabel = LocalizedLabels.transactionTypeLabel(this.infoProvider.getLocale(), transactionType);
            if (transactionTypeLabel == null) {
                transactionTypeLabel = transactionType.toString();
            }
        }

        return transactionTypeLabel;
    }

    /**
     * Returns false for a null option, for DISABLED, for OPTIONAL when capture on the card reader
     * was cancelled, and for ENABLED_MSR_ONLY unless the card was swiped or entered manually.
     * Otherwise it returns true for an approved SIGNATURE verification, for signature data that is
     * present but empty, or for TOKEN entry. For example, ENABLED_MSR_ONLY with a chip entry
     * returns false even with a signature verification.
     */
    private boolean isSignatureRequired() {

        ECLSignatureOption signatureOption = this.infoProvider.getSignatureOption();
        if (signatureOption == null) {
            return false;
        } else {
            switch (signatureOption) {
                case OPTIONAL:
                    if (this.infoProvider.getSignatureActionOnCardReader() == ECLSignatureRequestReason.CVM_REQUIRED_DEVICE_CAPTURE_CANCELLED) {
                        return false;
                    }
                    break;
                case DISABLED:
                    return false;
                case ENABLED_MSR_ONLY:
                    if (this.infoProvider.getCardEntryType() != ECLCardEntryType.SWIPE && this.infoProvider.getCardEntryType() != ECLCardEntryType.MANUALLY_ENTERED) {
                        return false;
                    }
                    break;
                default:
                    break;
            }

            ECLCardholderVerificationMethod cvm = this.infoProvider.getIccCardholderVerificationMethodResult();
            if (cvm != null && cvm == ECLCardholderVerificationMethod.SIGNATURE && ECLTransactionAuthorizationResult.APPROVED == this.infoProvider.getTransactionAuthorizationResult()) {
                return true;
            } else {
                ECLSignatureData signatureData = this.infoProvider.getDigitalSignature();
                if (signatureData != null && signatureData.isDataEmpty()) {
                    return true;
                } else {
                    return ECLCardEntryType.TOKEN == this.infoProvider.getCardEntryType();
                }
            }
        }
    }

    private boolean printSignatureLine() throws IOException {
        // Returns whether the line was printed, and printSignatureSection uses that result to
        // decide the "will pay" text.
        if (this.isSignatureRequired()) {
            this.newLine();
            this.printText("X");
            // The printer fills the rest of the line with underscores after the X, so the line
            // always spans the paper width.
            this.printer.fillToWidth('_');
            return true;
        } else {
            return false;
        }
    }

    private void printSubtotalAndTaxes() throws IOException {
        // Subtotal prints only when non-null. Surcharge, service fee and every tax row follow,
        // with taxes in the provider's order, and getTaxes() must not return null.
        if (this.infoProvider.getSubtotal() != null) {
            this.printRow(this.localize("Subtotal"), this.formatMoney(this.infoProvider.getSubtotal()), false);
        }

        this.printSurcharge();
        this.printServiceFee();
        for (ECLTax tax : this.infoProvider.getTaxes()) {
            this.printRow(this.taxLabel(tax.getType()), this.formatMoney(tax.getMoney()), false);
        }

    }

    private void printSurcharge() throws IOException {
        if (this.infoProvider.getSurchargeAmount() != null) {
            this.printRow(this.localize("CreditSurcharge"), this.formatMoney(this.infoProvider.getSurchargeAmount()), false);
        }

    }

    private void printServiceFee() throws IOException {
        ECLMoney serviceFee = this.infoProvider.getServiceFeeAmount();
        if (serviceFee != null) {
            this.printRow(this.localize("ServiceFee"), this.formatMoney(serviceFee), false);
        }

    }

    /**
     * Prints a centred heading, then one row for each healthcare category whose amount is strictly
     * positive; null, zero and negative amounts are left out.
     */
    protected void printHealthcareAmounts() throws IOException {
        this.newLine();
        this.centerAlign();
        this.printText(this.localize("PreAuthorizedHealthcare"));
        this.leftAlign();
        this.newLine();
        this.newLine();
        ECLMoney overTheCounterAmount = this.infoProvider.getOverTheCounterAmount();
        if (overTheCounterAmount != null && overTheCounterAmount.getAmount() > 0L) {
            this.printRow(this.localize("OverTheCounterAmount"), this.formatMoney(overTheCounterAmount), false);
        }

        ECLMoney prescriptionAmount = this.infoProvider.getPrescriptionAmount();
        if (prescriptionAmount != null && prescriptionAmount.getAmount() > 0L) {
            this.printRow(this.localize("PrescriptionAmount"), this.formatMoney(prescriptionAmount), false);
        }

        ECLMoney clinicAmount = this.infoProvider.getClinicAmount();
        if (clinicAmount != null && clinicAmount.getAmount() > 0L) {
            this.printRow(this.localize("ClinicOtherAmount"), this.formatMoney(clinicAmount), false);
        }

        ECLMoney dentalAmount = this.infoProvider.getDentalAmount();
        if (dentalAmount != null && dentalAmount.getAmount() > 0L) {
            this.printRow(this.localize("DentalAmount"), this.formatMoney(dentalAmount), false);
        }

        ECLMoney visionAmount = this.infoProvider.getVisionAmount();
        if (visionAmount != null && visionAmount.getAmount() > 0L) {
            this.printRow(this.localize("VisionAmount"), this.formatMoney(visionAmount), false);
        }

        ECLMoney transitAmount = this.infoProvider.getTransitAmount();
        if (transitAmount != null && transitAmount.getAmount() > 0L) {
            this.printRow(this.localize("TransitAmount"), this.formatMoney(transitAmount), false);
        }

    }

    /**
     * Uses the same six strictly-positive checks as printHealthcareAmounts, so the heading is
     * printed only when at least one row follows it.
     */
    private boolean hasHealthcareAmounts() {
        return this.infoProvider.getOverTheCounterAmount() != null && this.infoProvider.getOverTheCounterAmount().getAmount() > 0L
                || this.infoProvider.getPrescriptionAmount() != null && this.infoProvider.getPrescriptionAmount().getAmount() > 0L
                || this.infoProvider.getClinicAmount() != null && this.infoProvider.getClinicAmount().getAmount() > 0L
                || this.infoProvider.getDentalAmount() != null && this.infoProvider.getDentalAmount().getAmount() > 0L
                || this.infoProvider.getVisionAmount() != null && this.infoProvider.getVisionAmount().getAmount() > 0L
                || this.infoProvider.getTransitAmount() != null && this.infoProvider.getTransitAmount().getAmount() > 0L;
    }
}
