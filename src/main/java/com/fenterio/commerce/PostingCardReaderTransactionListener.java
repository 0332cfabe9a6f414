/*
 * Adapts card-reader transaction callbacks so that none of them calls the target listener
 * directly. Each one captures its arguments in a lambda and hands that lambda to a dispatcher,
 * which decides when and on which thread the target runs. The two fields are set once by the
 * constructor and read by every override. No override inspects, filters or transforms its
 * arguments, so the target receives exactly what the caller passed, only at the point the
 * dispatcher chooses.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPaymentType;
import com.fenterio.commerce.datatype.ECLSessionKeyType;

import java.util.EnumSet;
import java.util.List;

// Forwards each callback to the wrapped listener through the dispatcher.
class PostingCardReaderTransactionListener implements ECLCardReaderTransactionListener {
    /**
     * Receives one runnable per callback. It is stored without a null check, so a null dispatcher
     * fails with NullPointerException on the first callback rather than at construction.
     */
    ECLDispatcher dispatcher;
    /**
     * The lambdas read this field when they execute, not when they are posted, so if it were
     * reassigned in between, the runnable would call the new listener. A null value throws only
     * once a posted runnable runs.
     */
    ECLCardReaderTransactionListener listener;

    /**
     * Both arguments are stored as given, with no validation or copying; the listener comes first
     * here although the fields declare the dispatcher first.
     */
    PostingCardReaderTransactionListener(
            ECLCardReaderTransactionListener listener,
            ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderProvidedSwipeData(final ECLCardReaderInterface cardReader,
                                            final ECLCardReaderTransactionInterface transaction, final ECLMagStripeCardData swipeData) {
        // The lambda captures references to cardReader, transaction and swipeData. This method
        // makes no copy of the swipe data, so changes made to that object before the runnable
        // executes are visible to the listener.
        dispatcher.postRunnable(() -> listener.cardReaderProvidedSwipeData(cardReader, transaction, swipeData));
    }

    @Override
    public void cardReaderProvidedEmvData(final ECLCardReaderInterface cardReader, final ECLCardReaderTransactionInterface transaction, final ECLEmvCardData emvData) {
        dispatcher.postRunnable(() -> listener.cardReaderProvidedEmvData(cardReader, transaction, emvData));
    }

    @Override
    public void cardReaderSignatureRequired(final ECLCardReaderInterface cardReader, final ECLCardReaderTransactionInterface transaction, final ECLTransactionOutcome outcome, final ECLSignatureRequestReason reason) {
        dispatcher.postRunnable(() -> listener.cardReaderSignatureRequired(cardReader, transaction, outcome, reason));
    }

    @Override
    public void cardReaderSignatureProvided(final ECLCardReaderInterface cardReader, final ECLCardReaderTransactionInterface transaction, final ECLTransactionOutcome outcome, final ECLSignatureData signatureData) {
        dispatcher.postRunnable(() -> listener.cardReaderSignatureProvided(cardReader, transaction, outcome, signatureData));
    }

    @Override
    public void cardReaderGratuityAmountProvided(final ECLCardReaderInterface cardReader, final ECLCardReaderTransactionInterface transaction, final ECLTransactionOutcome outcome, final ECLMoney gratuity) {
        dispatcher.postRunnable(() -> listener.cardReaderGratuityAmountProvided(cardReader, transaction, outcome, gratuity));
    }

    @Override
    public void cardReaderTransactionError(final ECLCardReaderInterface cardReader, final ECLCardReaderTransactionInterface transaction, final ECCError error) {
        dispatcher.postRunnable(() -> listener.cardReaderTransactionError(cardReader, transaction, error));
    }

    @Override
    public void cardReaderLanguageChanged(final ECLCardReaderInterface cardReader, final ECLLanguageInformation languageInfo) {
        dispatcher.postRunnable(() -> listener.cardReaderLanguageChanged(cardReader, languageInfo));
    }

    @Override
    public void cardReaderTransactionCompleted(final ECLCardReaderInterface cardReader, final ECLCardReaderTransactionInterface transaction, final ECLTransactionOutcome outcome) {
        dispatcher.postRunnable(() -> listener.cardReaderTransactionCompleted(cardReader, transaction, outcome));
    }

    @Override
    public void cardReaderProgress(final ECLCardReaderInterface cardReader, final ECLTransactionProgress progress) {
        dispatcher.postRunnable(() -> listener.cardReaderProgress(cardReader, progress));
    }

    @Override
    public void cardReaderTransactionStarted(final ECLCardReaderInterface cardReader, final ECLCardReaderTransactionInterface transaction) {
        dispatcher.postRunnable(() -> listener.cardReaderTransactionStarted(cardReader, transaction));
    }

    @Override
    public void cardReaderNeedsApplicationSelection(final ECLCardReaderInterface cardReader
            , final ECLCardReaderTransactionInterface transaction, final List<ECLEmvApplication> applications) {
        // Only the list reference is captured, so the listener sees the list contents as they
        // stand when the runnable executes, not as they were at the callback.
        dispatcher.postRunnable(() -> listener.cardReaderNeedsApplicationSelection(cardReader, transaction, applications));
    }

    @Override
    public void cardReaderNeedsPaymentTypeSelection(final ECLCardReaderInterface cardReader, final ECLCardReaderTransactionInterface transaction, final EnumSet<ECLPaymentType> paymentTypes) {
        // Like the application list, the EnumSet is passed by reference with no copy taken here;
        // the account-type and session-key callbacks below behave the same way.
        dispatcher.postRunnable(() -> listener.cardReaderNeedsPaymentTypeSelection(cardReader, transaction, paymentTypes));
    }

    @Override
    public void cardReaderNeedsAccountTypeSelection(final ECLCardReaderInterface cardReader, final ECLCardReaderTransactionInterface transaction, final EnumSet<ECLAccountType> accountTypes) {
        dispatcher.postRunnable(() -> listener.cardReaderNeedsAccountTypeSelection(cardReader, transaction, accountTypes));
    }

    @Override
    public void cardReaderNeedsExtraChargeLookup(final ECLCardReaderInterface cardReader, final ECLCardReaderTransactionInterface transaction, final ECLExtraChargeLookupData extraChargeLookupData) {
        dispatcher.postRunnable(() -> listener.cardReaderNeedsExtraChargeLookup(cardReader, transaction, extraChargeLookupData));
    }

    @Override
    public void cardReaderConfigurationNeedsSessionKeys(final ECLCardReaderInterface cardReader, final ECLCardReaderTransactionInterface transaction, final EnumSet<ECLSessionKeyType> sessionKeyTypes) {
        dispatcher.postRunnable(() -> listener.cardReaderConfigurationNeedsSessionKeys(cardReader, transaction, sessionKeyTypes));
    }
}
