// Stand-in for the Converge commerce SDK's TransactionProcessor (runs one transaction at a time: start, continue, cancel, finish).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTransactionLevel3Info;

import java.lang.ref.WeakReference;
import java.util.Collections;

abstract class TransactionProcessor implements ECLTransactionProcessorInterface {
    protected final ECLDispatcher dispatcher;
    protected final ECLDevicesInterface<ECLCardReaderInterface> cardReaders;
    protected final WeakReference<ECLAccountInterface> accountWeakReference;
    /** Idle: each call goes to the transaction's own life cycle; busy: a second start is refused. */
    private volatile ProcessorLifecycle state;

    TransactionProcessor(ECLDispatcher dispatcher, ProcessorLifecycle initialState, ECLDevicesInterface<ECLCardReaderInterface> cardReaders,
                         WeakReference<ECLAccountInterface> accountWeakReference) {
        this.dispatcher = dispatcher;
        this.state = initialState != null ? initialState : new DelegatingStateHandler();
        this.cardReaders = cardReaders;
        this.accountWeakReference = accountWeakReference;
    }

    // --- what the processor of one host implements

    abstract void prvProcessTransaction(Transaction transaction, Tender tender, ECLTransactionProcessingListener listener);

    abstract void prvContinueTransaction(Transaction transaction, Tender tender, ECLTransactionProcessingListener listener);

    abstract void performExtraChargeLookup(Transaction transaction, Tender tender, ECLExtraChargeLookupData data, ECLTransactionProcessingListener listener);

    abstract ECCError cancelTransactionWithReader(Transaction transaction, Tender tender, ECLTransactionProcessingListener listener);

    protected abstract void reverseEmvTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLEmvCardTransactionOutcome outcome,
                                                  ECLTransactionProcessingListener listener);

    abstract void updateEmvTransaction(Transaction transaction, Tender tender, ECLEmvCardTransactionOutcome outcome, ECLTransactionProcessingListener listener);

    /** Whether a running transaction may be cancelled; none may unless the host says so. */
    public boolean isCancelTransactionAllowed() {
        return false;
    }

    /** Lets go of the card reader after a transaction. */
    void releaseCardReader() {
    }

    protected ECLTerminalConfiguration getTerminalConfiguration() {
        ECLAccountInterface account = accountWeakReference != null ? accountWeakReference.get() : null;
        return account != null ? account.getTerminalConfiguration() : null;
    }

    // --- the public entry points, routed through the processor's state

    @Override
    public void processTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionProcessingListener listener) {
        if (!(transaction instanceof Transaction) || !(tender instanceof Tender)) {
            listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionUnavailable)));
            return;
        }
        state.start(this, (Transaction) transaction, (Tender) tender, listener);
    }

    @Override
    public void continueProcessingTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionProcessingListener listener) {
        if (!(transaction instanceof Transaction) || !(tender instanceof Tender)) {
            listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionUnavailable)));
            return;
        }
        state.cancel(this, (Transaction) transaction, (Tender) tender, listener);
    }

    @Override
    public ECCError cancelTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionProcessingListener listener) {
        if (!(transaction instanceof Transaction) || !(tender instanceof Tender)) {
            return new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionUnavailable);
        }
        return state.validateStart(this, (Transaction) transaction, (Tender) tender, listener);
    }

    /** Starts again from the top, e.g. after the original transaction was looked up. */
    protected void startTransaction(Transaction transaction, Tender tender, ECLTransactionProcessingListener listener) {
        prvProcessTransaction(transaction, tender, listener);
    }

    /** A transaction has started: no second one until it finishes. */
    void prepareForProcessing() {
        state = new BusyTransactionState();
    }

    /** The running transaction finished. */
    void transactionFinished() {
        state = new DelegatingStateHandler();
        releaseCardReader();
    }

    ECCError cancelRunningTransaction(Transaction transaction, Tender tender, ForwardingTransactionListener listener) {
        return cancelTransactionWithReader(transaction, tender, listener);
    }

    /** Checks the transaction and tender before anything is sent. */
    public ECLValidationErrors validateTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender) {
        ECLValidationErrors errors = tender instanceof Tender ? ((Tender) tender).validate(transaction.getType()) : new ECLValidationErrors();
        if (!getSupportedTransactions().contains(transaction.getType())) {
            errors.addErrorCode(ECLCommerceError.Codes.ECLTransactionUnavailable);
        }
        return errors;
    }

    void reportValidationFailure(Transaction transaction, ECLTenderInterface tender, ECLValidationErrors errors, ECLTransactionProcessingListener listener) {
        listener.transactionDidFail(transaction, tender, errors.getErrors());
    }

    void lookupExtraCharge(Transaction transaction, Tender tender, ECLExtraChargeLookupData data, ECLTransactionProcessingListener listener) {
        performExtraChargeLookup(transaction, tender, data, listener);
    }

    /** Follows the card reader through one transaction and reports to the listener. */
    CardReaderToTransactionListener createCardReaderToTransactionListener(Transaction transaction, Tender tender, ECLTransactionProcessingListener listener) {
        return new CardReaderToTransactionListener((Devices<ECLCardReaderInterface>) cardReaders, listener, transaction, tender, this, accountWeakReference);
    }

    @Override
    public ECLCurrencyTransactionInterface createLevel3SaleTransactionWithSubtotal(ECLMoney subtotal, ECLTransactionLevel3Info level3Info) {
        return new CurrencyTransaction(subtotal, ECLTransactionType.SALE, getTerminalConfiguration(), level3Info);
    }

    @Override
    public ECLCurrencyTransactionInterface createLevel3PreAuthTransactionWithSubtotal(ECLMoney subtotal, ECLTransactionLevel3Info level3Info) {
        return new CurrencyTransaction(subtotal, ECLTransactionType.PRE_AUTH, getTerminalConfiguration(), level3Info);
    }
}
