/*
 * Runs transaction searches against a Converge account in the background and reports results or
 * failures to the caller's listener. performSearch starts a thread that builds credentials from
 * the account. If the account's currency code is missing, it fetches the account information
 * first, and then runSearch builds a search request and hands it, with a
 * TransactionSearchReceiver, to the transport. The account is held only through a weak reference,
 * so a search started after the account is gone fails as ECLTransactionRequestBad. When
 * ConvergeSearchRequestPlus can be loaded it is used as the request type, and results may be
 * changed by an updater built from the terminal's service-fee preference.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLServiceFeePreference;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TransactionSearchRunner extends TransactionSearchBase {
    private static final Logger LOGGER = LoggerFactory.getLogger(TransactionSearchRunner.class);
    private static final CommerceLogger COMMERCE_LOGGER = CommerceLogger.getLogger(LOGGER);

    private ProxyAwareTransport processor;
    /**
     * A weak reference, so this runner does not keep the account alive; every use must check for
     * null.
     */
    private WeakReference<ConvergeAccount> terminalRef;


    public TransactionSearchRunner(ProxyAwareTransport processor, ConvergeAccount terminal) {
        // The terminal must be non-null, because it is dereferenced here; its callback queue is
        // passed to TransactionSearchBase.
        super(terminal.getCallbackQueue());
        this.processor = processor;
        this.terminalRef = new WeakReference<ConvergeAccount>(terminal);
    }

    @Override
    public ECLTransactionSearchCriteriaInterface transactionSearchCriteria() {
        // Returns a new criteria object on each call.
        return new TransactionSearchCriteria();
    }

    @Override
    public void abortSearch() {
    }

    @Override
    public void performSearch(final ECLTransactionSearchCriteriaInterface criteria, final ECLTransactionSearchListener listener) {
        COMMERCE_LOGGER.trace("search with criteria: {}", criteria);
        // The search runs on a new thread, so performSearch does not wait for it, and listener
        // calls come from that thread or from threads started later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MerchantCredentials credentials = currentTerminal();
                // Both the credentials and the account come from the weak reference, and if either
                // is missing the search fails as a bad request.
                final ConvergeAccount terminal = terminalRef.get();
                if (credentials != null && terminal != null) {
                    // A null currency code means the account information has not been loaded yet.
                    // It is fetched first because the search request is given the account's
                    // currency code.
                    if (terminal.getCurrencyCode() == null) {
                        terminal.retrieveAccountInformation(new ECLAccountInformationRetrievalListener() {
                            @Override
                            public void accountInformationRetrievalDidSucceed(ECLAccountInterface ecl_account, ECLAccountInformation ecl_accountInformation) {
                                // On success, the search starts on a new thread instead of running
                                // inside this callback.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        runSearch(criteria, listener, credentials, terminal);
                                    }
                                }).start();
                            }

                            @Override
                            public void accountInformationRetrievalDidFail(ECLAccountInterface ecl_account, ECCError commerceError) {
                                // If retrieval fails, the retrieval error is passed to the
                                // listener and no search is issued.
                                listener.transactionSearchDidFail(criteria, commerceError);
                            }
                        });
                    } else { // already have data to proceed
                        runSearch(criteria, listener, credentials, terminal);
                    }
                } else {
                    listener.transactionSearchDidFail(criteria, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionRequestBad));
                }
            }
        }).start();
    }

    /**
     * Any exception while the request is built or issued becomes ECLTransactionSearchFailure, and
     * a false return from issueRequest becomes ECLTransactionRequestBad.
     */
    private void runSearch(ECLTransactionSearchCriteriaInterface criteria, ECLTransactionSearchListener listener, MerchantCredentials credentials, ConvergeAccount account) {
        try {
            TransactionSearchRequest request = createSearchRequest(criteria, credentials, account);
            // Null means the ConvergeSearchRequestPlus request could not be built, so the standard
            // request is built with the same four arguments.
            if (request == null) {
                request = new TransactionSearchRequest(account.getTerminalConfiguration(), credentials, criteria, account.getCurrencyCode());
            }
            // The updater is null when no service-fee rule applies.
            TransactionSearchReceiver receiver = new TransactionSearchReceiver(listener, criteria, createResultUpdater());
            if (!processor.issueRequest(request, receiver)) {
                listener.transactionSearchDidFail(criteria, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionRequestBad));
            }
        } catch (Exception ex) {
            listener.transactionSearchDidFail(criteria, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionSearchFailure));
        }
    }

    /**
     * Returns null once the account is gone; otherwise it builds new credentials from the account
     * on each call.
     */
    private MerchantCredentials currentTerminal() {
        MerchantCredentials result = null;
        ConvergeAccount account = terminalRef.get();
        if (account != null) {
            result = account.buildCredentials();
        }
        return result;
    }

    private TransactionSearchRequest createSearchRequest(ECLTransactionSearchCriteriaInterface criteria, MerchantCredentials credentials, ConvergeAccount account) {
        TransactionSearchRequest request = null;
        try {
            // if user is using ConvergeSearchRequestPlus use that version of search request
            Class<?> clazz = Class.forName("com.fenterio.commerce.ConvergeSearchRequestPlus", false, getClass().getClassLoader());
            // If the class is absent, forName throws, and the catch below then leaves the result
            // null. Passing false means the class's static initializers are not run while loading
            // it.
            if (clazz != null) {
                // The class needs a declared constructor that takes configuration, credentials,
                // criteria and currency code, and it must be a TransactionSearchRequest. A missing
                // constructor, a failed constructor call or a failed cast also ends in the catch,
                // and the result stays null.
                Constructor<?> constructor = clazz.getDeclaredConstructor(ECLTerminalConfiguration.class, MerchantCredentials.class,
                        ECLTransactionSearchCriteriaInterface.class, ECLCurrencyCode.class);
                request = (TransactionSearchRequest) constructor.newInstance(account.getTerminalConfiguration(), credentials, criteria, account.getCurrencyCode());
            }
        } catch (Exception ex) { // search request class not found - likely standard package
            // ignored
        }
        return request;
    }

    /**
     * Returns null unless the account, its configuration and its service-fee preference all exist
     * and the preference allows a service fee but not a refund of it.
     */
    private ECLTransactionResultUpdater createResultUpdater() {
        ECLTransactionResultUpdater updater = null;
        ConvergeAccount currentTerminal = terminalRef.get();
        if (currentTerminal != null) {
            ECLTerminalConfiguration terminalConfig = currentTerminal.getTerminalConfiguration();
            if (terminalConfig != null) {
                ECLServiceFeePreference serviceFeePreference = terminalConfig.getServiceFeePreference();
                if (serviceFeePreference != null) {
                    if (serviceFeePreference.isAllowServiceFee() && !serviceFeePreference.isAllowRefund()) { // if NOT  allowed to refund service fee transactions then create updater to enforce that rule
                        updater = new ECLTransactionResultUpdaterDefaultImpl() {
                            @Override
                            public void updateSearchResult(ECLTransactionSearchResult result) {
                                // With allowServiceFee true and allowRefund false, every REFUND
                                // result has resetServiceFeeTransaction called on it, and results
                                // of any other type are left as they are.
                                if (result.getType() == ECLTransactionType.REFUND) {
                                    result.resetServiceFeeTransaction();
                                }
                            }
                        };
                    }
                }
            }
        }
        return  updater;
    }
}
