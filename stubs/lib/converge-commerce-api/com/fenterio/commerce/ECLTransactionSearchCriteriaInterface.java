// Stand-in for the Converge commerce SDK's ECLTransactionSearchCriteriaInterface (what to search past transactions for, and which criteria are allowed).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLMoney;

import java.util.Date;
import java.util.List;

public interface ECLTransactionSearchCriteriaInterface {
    /** The transaction types this kind of search can return. */
    List<ECLTransactionType> getTransactionTypesAvailable();

    void setTransactionTypesToIncludeToAll();

    void addTransactionTypeToInclude(ECLTransactionType transactionType);

    List<ECLTransactionType> getTransactionTypes();

    void removeTransactionTypeToInclude(ECLTransactionType transactionType);

    String getLastFourDigitsOfCardNumber();

    void setLastFourDigitsOfCardNumber(String lastFour);

    String getFirstSixDigitsOfCardNumber();

    void setFirstSixDigitsOfCardNumber(String firstSix);

    ECCSensitiveData getCardNumber();

    void setCardNumber(ECCSensitiveData newCardNumber);

    String getTransactionIdentifier();

    void setTransactionIdentifier(String newTransactionIdentifier, Date newTransactionIdentifierDate);

    ECLCriteriaAvailability getAvailabilityOfSearchingForLastFourOfCardNumber();

    ECLCriteriaAvailability getAvailabilityOfSearchingForFirstSixOfCardNumber();

    ECLCriteriaAvailability getAvailabilityOfSearchingForCardNumber();

    ECLCriteriaAvailability getAvailabilityOfSearchingForTransactionIdentifier();

    ECLCriteriaAvailability getAvailabilityOfSearchingForDateRange();

    ECLCriteriaAvailability getAvailabilityOfSearchingForNote();

    ECLCriteriaAvailability getAvailabilityOfSearchingForAmount();

    ECLCriteriaAvailability getAvailabilityOfChangingSearchPageSizeOfResults();

    ECLCriteriaAvailability getAvailabilityOfReturningSpecificPageNumberOfSearchResults();

    ECLCriteriaAvailability getAvailabilityOfSearchingForTransactionTypes();

    ECLCriteriaAvailability getAvailabilityOfSearchingForMerchantTransactionReference();

    int getPageSize();

    void setPageSize(int pageSize);

    int getPageNumber();

    void setPageNumber(int pageNumber);

    int getMaximumNumberOfDaysInDateRange();

    Date getFrom();

    void setFrom(Date from);

    Date getTo();

    void setTo(Date to);

    String getNote();

    void setNote(String note);

    String getMerchantTransactionReference();

    void setMerchantTransactionReference(String merchantTransactionReference);

    ECLMoney getAmount();

    void setAmount(ECLMoney amount);

    Date getTransactionIdentifierDate();

    int getDefaultPageSize();

    ECCError validDateRange(Date from, Date to);

    ECLValidationErrors validate();
}
