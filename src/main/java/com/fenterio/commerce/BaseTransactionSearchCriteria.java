/*
 * Holds the criteria for a transaction search and checks them before use. The setters keep the
 * card filters apart: a full card number, a transaction identifier, and the first-six or last-four
 * digits each clear the others when set to a non-null value, although first six and last four can
 * be held together. The date range starts as the week ending tonight, and validate puts the
 * results of a date range check and digit-length checks into one ECLValidationErrors. The
 * availability fields, all OPTIONAL at first, are what the getAvailability methods return; of
 * these, only dateRangeAvailability changes what validate checks.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLStringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Abstract and package-private, with protected state that subclasses can read and change.
 */
abstract class BaseTransactionSearchCriteria implements ECLTransactionSearchCriteriaInterface {

    private static final long SECONDS_PER_DAY = 24*60*60;
    private static final int DEFAULT_MAXIMUM_DAYS = 31;

    protected ECLCriteriaAvailability changingPageSizeAvailability = ECLCriteriaAvailability.OPTIONAL;
    protected ECLCriteriaAvailability returningPageNumberAvailability = ECLCriteriaAvailability.OPTIONAL;
    protected ECLCriteriaAvailability noteAvailability = ECLCriteriaAvailability.OPTIONAL;
    protected ECLCriteriaAvailability amountAvailability = ECLCriteriaAvailability.OPTIONAL;
    protected ECLCriteriaAvailability dateRangeAvailability = ECLCriteriaAvailability.OPTIONAL;
    protected ECLCriteriaAvailability transactionTypesAvailability = ECLCriteriaAvailability.OPTIONAL;
    protected ECLCriteriaAvailability merchantReferenceAvailability = ECLCriteriaAvailability.OPTIONAL;
    protected ECLCriteriaAvailability cardNumberAvailability = ECLCriteriaAvailability.OPTIONAL;
    protected ECLCriteriaAvailability firstSixAvailability = ECLCriteriaAvailability.OPTIONAL;
    protected ECLCriteriaAvailability lastFourAvailability = ECLCriteriaAvailability.OPTIONAL;
    protected ECLCriteriaAvailability transactionIdentifierAvailability = ECLCriteriaAvailability.OPTIONAL;

    /**
     * The widest allowed range in days; validDateRange turns it into milliseconds, so 31 days
     * allows up to 2,678,400,000 ms.
     */
    protected int maximumNumberOfDays = DEFAULT_MAXIMUM_DAYS;
    protected Date to;
    protected Date from;
    protected int reservedCounter;

    protected int pageSize;
    protected int pageNumber;
    /**
     * Null means every transaction type is included; a list means only the types it holds.
     */
    protected ArrayList<ECLTransactionType> transactionTypes;
    protected ECCSensitiveData cardNumber;
    protected String firstSixDigitsOfCardNumber;
    protected String lastFourDigitsOfCardNumber;
    protected String transactionIdentifier;
    protected Date transactionIdentifierDate;
    protected String note;
    protected String merchantTransactionReference;
    protected ECLMoney amount;

    BaseTransactionSearchCriteria() {
        // Calendar.getInstance uses the device's default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        this.to = calendar.getTime();
        // to is today at 23:59:59.000; going back seven days and then one more second makes from
        // 23:59:58 on the same weekday a week earlier, a span of 604,801 seconds.
        calendar.add(Calendar.DAY_OF_MONTH, -7); // default range is one week
        calendar.add(Calendar.SECOND, -1);
        this.from = calendar.getTime();
    }

    @Override
    public void setTransactionTypesToIncludeToAll() {
        this.transactionTypes = null;
    }

    @Override
    public void addTransactionTypeToInclude(ECLTransactionType transactionType) {
        // The list is created on the first add, so adding after setTransactionTypesToIncludeToAll
        // starts a fresh selection; a type already present is not added twice.
        if (this.transactionTypes == null) {
            this.transactionTypes = new ArrayList<ECLTransactionType>();
        }

        if (!this.transactionTypes.contains(transactionType)) {
            this.transactionTypes.add(transactionType);
        }
    }

    @Override
    public List<ECLTransactionType> getTransactionTypes() {
        // Returns the stored list itself, not a copy, so changes made through it change these
        // criteria.
        return this.transactionTypes;
    }

    @Override
    public void removeTransactionTypeToInclude(ECLTransactionType transactionType) {
        if (this.transactionTypes != null) {
            // Removing the last type leaves an empty list, which is not the same as the null that
            // stands for all types.
            this.transactionTypes.remove(transactionType);
        }
    }

    @Override
    public String getLastFourDigitsOfCardNumber() {
        return this.lastFourDigitsOfCardNumber;
    }

    @Override
    public void setLastFourDigitsOfCardNumber(String lastFour) {
        this.lastFourDigitsOfCardNumber = lastFour;
        // Only a non-null value clears the full card number and the transaction identifier; null
        // clears just this field. The first-six digits are kept, since the two partial filters can
        // be combined.
        if (lastFour != null) {
            this.cardNumber = null;
            this.transactionIdentifier = null;
            this.transactionIdentifierDate = null;
        }
    }

    @Override
    public String getFirstSixDigitsOfCardNumber() {
        return this.firstSixDigitsOfCardNumber;
    }

    @Override
    public void setFirstSixDigitsOfCardNumber(String firstSix) {
        this.firstSixDigitsOfCardNumber = firstSix;
        if (firstSix != null) {
            this.cardNumber = null;
            this.transactionIdentifier = null;
            this.transactionIdentifierDate = null;
        }
    }

    @Override
    public ECCSensitiveData getCardNumber() {
        return this.cardNumber;
    }

    @Override
    public void setCardNumber(ECCSensitiveData newCardNumber) {
        // A non-null full card number replaces both partial-digit filters and the transaction
        // identifier.
        this.cardNumber = newCardNumber;
        if (newCardNumber != null) {
            this.lastFourDigitsOfCardNumber = null;
            this.firstSixDigitsOfCardNumber = null;
            this.transactionIdentifier = null;
            this.transactionIdentifierDate = null;
        }
    }

    @Override
    public String getTransactionIdentifier() {
        return this.transactionIdentifier;
    }

    @Override
    public void setTransactionIdentifier(String newTransactionIdentifier, Date newTransactionIdentifierDate) {
        this.transactionIdentifier = newTransactionIdentifier;
        // The date is stored even when the identifier is null, but the card filters are cleared
        // only for a non-null identifier.
        this.transactionIdentifierDate = newTransactionIdentifierDate;
        if (newTransactionIdentifier != null) {
            this.lastFourDigitsOfCardNumber = null;
            this.firstSixDigitsOfCardNumber = null;
            this.cardNumber = null;
        }
    }

    @Override
    public ECLCriteriaAvailability getAvailabilityOfSearchingForLastFourOfCardNumber() {
        return this.lastFourAvailability;
    }

    @Override
    public ECLCriteriaAvailability getAvailabilityOfSearchingForFirstSixOfCardNumber() {
        return this.firstSixAvailability;
    }

    @Override
    public ECLCriteriaAvailability getAvailabilityOfSearchingForCardNumber() {
        return this.cardNumberAvailability;
    }

    @Override
    public ECLCriteriaAvailability getAvailabilityOfSearchingForTransactionIdentifier() {
        return this.transactionIdentifierAvailability;
    }

    @Override
    public ECLCriteriaAvailability getAvailabilityOfSearchingForDateRange() {
        return this.dateRangeAvailability;
    }

    @Override
    public ECLCriteriaAvailability getAvailabilityOfSearchingForNote() {
        return this.noteAvailability;
    }

    @Override
    public ECLCriteriaAvailability getAvailabilityOfSearchingForAmount() {
        return this.amountAvailability;
    }

    @Override
    public ECLCriteriaAvailability getAvailabilityOfChangingSearchPageSizeOfResults() {
        return this.changingPageSizeAvailability;
    }

    @Override
    public ECLCriteriaAvailability getAvailabilityOfReturningSpecificPageNumberOfSearchResults() {
        return this.returningPageNumberAvailability;
    }

    @Override
    public ECLCriteriaAvailability getAvailabilityOfSearchingForTransactionTypes() {
        return this.transactionTypesAvailability;
    }

    @Override
    public ECLCriteriaAvailability getAvailabilityOfSearchingForMerchantTransactionReference() {
        return this.merchantReferenceAvailability;
    }

    @Override
    public int getPageSize() {
        return this.pageSize;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int getPageNumber() {
        return this.pageNumber;
    }

    @Override
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public int getMaximumNumberOfDaysInDateRange() {
        return this.maximumNumberOfDays;
    }

    @Override
    public Date getFrom() {
        return this.from;
    }

    @Override
    public void setFrom(Date from) {
        this.from = from;
    }

    @Override
    public Date getTo() {
        return this.to;
    }

    @Override
    public void setTo(Date to) {
        this.to = to;
    }

    @Override
    public String getNote() {
        return this.note;
    }

    @Override
    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String getMerchantTransactionReference() {
        return this.merchantTransactionReference;
    }

    @Override
    public void setMerchantTransactionReference(String merchantTransactionReference) {
        // A null or empty reference leaves the stored one as it is, so a reference once set stays
        // until a non-empty one replaces it; otherwise it is trimmed, e.g. " ABC1 " is stored as
        // "ABC1".
        if (!ECLStringUtil.isNullOrEmpty(merchantTransactionReference, true)) {
            this.merchantTransactionReference = merchantTransactionReference.trim();
        }
    }

    @Override
    public ECLMoney getAmount() {
        return this.amount;
    }

    @Override
    public void setAmount(ECLMoney amount) {
        this.amount = amount;
    }

    @Override
    public Date getTransactionIdentifierDate() {
        return this.transactionIdentifierDate;
    }

    @Override
    public int getDefaultPageSize() {
        // Returns the current pageSize, the same value getPageSize gives.
        return this.pageSize;
    }

    @Override
    public ECCError validDateRange(Date from, Date to) {
        ECCError error = null;
        // If either end is null, no error is reported.
        if (from != null && to != null) {
            long timeDiff = to.getTime() - from.getTime();
            // A negative difference means from lies after to; from at noon and to at 11:00 on the
            // same day gives -3,600,000 ms.
            if (timeDiff < 0) {
                error = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionValidationStartDateAfterEnd);
            }
            else if (timeDiff > this.maximumNumberOfDays * SECONDS_PER_DAY * 1000L) {
                // Reached when the span is wider than maximumNumberOfDays in milliseconds; the int
                // day count times the long SECONDS_PER_DAY is computed in long, and a span of
                // exactly 31 days passes because the test is strict.
                error = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionValidationDateRangeTooWide);
            }
        }
        return error;
    }

    @Override
    public ECLValidationErrors validate() {
        ECLValidationErrors errors = new ECLValidationErrors();

        // The date range is skipped only when its availability is NEVER; every other value leads
        // to the check.
        if (this.dateRangeAvailability != ECLCriteriaAvailability.NEVER) {
            ECCError dateRangeErrors = this.validDateRange(this.from, this.to);
            if (dateRangeErrors != null) {
                errors.addError(dateRangeErrors);
            }
        }

        // A null or empty string counts as no filter, so only a non-empty value of the wrong
        // length adds an error, e.g. "123" as the last four.
        int lastFourLength = this.getLastFourDigitsOfCardNumber() == null ? 0 : this.getLastFourDigitsOfCardNumber().length();
        if (lastFourLength > 0) {
            if (lastFourLength != 4) {
                errors.addErrorCode(ECLCommerceError.Codes.ECLTransactionValidationLastFourWrongLength);
            }
        }
        int firstSixLength = this.getFirstSixDigitsOfCardNumber() == null ? 0 : this.getFirstSixDigitsOfCardNumber().length();
        if (firstSixLength > 0) {
            if (firstSixLength != 6) {
                errors.addErrorCode(ECLCommerceError.Codes.ECLTransactionValidationFirstSixWrongLength);
            }
        }

        // Each check adds its own error, so one call can report several, such as a wrong-length
        // last four together with a transaction identifier.
        if (this.transactionIdentifier != null) {
            // if you're looking for one transaction with an transaction id, don't include these other criteria
            if (firstSixLength > 0 || lastFourLength > 0 ||
                    (this.cardNumber != null && this.cardNumber.getLength() > 0)) {
                errors.addErrorCode(ECLCommerceError.Codes.ECLTransactionValidationHasTransactionId);
            }
        }

        // A new ECLValidationErrors is returned even when no error was added.
        return errors;
    }
}
