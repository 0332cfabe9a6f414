/*
 * Declares the creation points the Converge code goes through for gateway responses, requests,
 * outcomes and search results, plus server URL lookups. ECLConvergeExtension.Instance hands out
 * the implementation in use, so replacing it there changes what every caller of getConvergeFactory
 * gets.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECLServerType;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLCurrencyCode;

import java.util.List;

/**
 * Makes the Converge responses and the outcomes and search results built from them, and knows the
 * gateway's base URL of each server type (ECLDefaultConvergeFactory).
 */
public interface IECLConvergeFactory {
    ConvergeEmvResponse createConvergeEmvResponse();

    ConvergeResponse createConvergeResponse();

    /**
     * Takes an existing request together with the transaction, tender and reader attributes and
     * returns a request; whether it is the same object depends on the implementation.
     */
    ConvergeTransactionRequest createConvergeTransactionRequest(ConvergeTransactionRequest request,
            ECLTransactionInterface transaction, ECLTenderInterface tender, ECLCardReaderAttributes attributes);

    ECLTransactionOutcome createECLTransactionOutcomeWithCard(ConvergeTransactionRequest request, ECLCurrencyCode currencyCode);

    ECLTransactionOutcome createECLTransactionOutcomeWithCash(ConvergeTransactionRequest request, ECLCurrencyCode currencyCode);

    ECLCardTransactionOutcome createECLCardTransactionOutcome(ConvergeTransactionRequest request, ECLCardEntryType cardEntryType,
            ECLCardType cardType, ECLAccountType accountType, boolean isFallback, ECLCurrencyCode currencyCode);

    ECLEmvCardTransactionOutcome createECLEmvCardTransactionOutcome(ConvergeTransactionRequest request, ECLCurrencyCode currencyCode);

    ECLSettleTransactionOutcome createECLSettleTransactionOutcome(ConvergeTransactionRequest request, ECLCurrencyCode currencyCode);

    ECLOctFundingTransactionOutcome createECLOctFundingTransactionOutcome(ConvergeTransactionRequest request, ECLCurrencyCode currencyCode);

    /**
     * getServerTypeBasedOnUrl and getServerUrl map between a URL and an ECLServerType in opposite
     * directions.
     */
    ECLServerType getServerTypeBasedOnUrl(String url);

    String getServerUrl(ECLServerType serverType);

    boolean isServerExternal(ECLServerType serverType);

    /**
     * Takes the updater whose updateSearchResult adjusts each result;
     * ECLTransactionResultUpdaterDefaultImpl leaves results unchanged.
     */
    ECLTransactionSearchResult createSearchResult(ConvergeEmvResponse response, ECLCurrencyCode currencyCode,
            ECLTransactionResultUpdater updater);

    List<ECLTransactionSearchResult> createSearchResults(List<ConvergeEmvResponse> responses, ECLCurrencyCode currencyCode,
            ECLTransactionResultUpdater updater);
}
