// Stand-in for the Converge commerce SDK's StateMachineTransactionStateListener (answers of a card reader state during a transaction).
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

/**
 * Answers of a CardReaderState and of the reader impl during one card reader transaction.
 */
abstract class StateMachineTransactionStateListener extends StateMachineStateListener {
    public abstract void setError(ECCError error);

    public abstract ECCError getError();

    public abstract void transactionStarted(ECLCardReaderTransactionInterface transaction);

    public abstract void needsConfigurationSessionKeys(ECLCardReaderTransactionInterface transaction, EnumSet<ECLSessionKeyType> sessionKeyTypes);

    public abstract void needsApplicationSelection(ECLCardReaderTransactionInterface transaction, List<ECLEmvApplication> applications);

    public abstract void needsPaymentTypeSelection(ECLCardReaderTransactionInterface transaction, EnumSet<ECLPaymentType> paymentTypes);

    public abstract void needsAccountTypeSelection(ECLCardReaderTransactionInterface transaction, EnumSet<ECLAccountType> accountTypes);

    public abstract void providedExtraChargeLookupData(ECLCardReaderTransactionInterface transaction, ECLExtraChargeLookupData extraChargeLookupData);

    public abstract void providedMagStripeCardData(ECLCardReaderTransactionInterface transaction, ECLMagStripeCardData magStripeCardData);

    public abstract void providedEMVCardData(ECLCardReaderTransactionInterface transaction, ECLEmvCardData emvCardData);

    public abstract void handlingEmvTransactionOutcome();

    public abstract void providedAuthorizationConfirmation(ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome transactionOutcome);

    public abstract void signatureRequired(ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome transactionOutcome, ECLSignatureRequestReason reason);

    public abstract void signatureProvided(ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome transactionOutcome, ECLSignatureData signatureData);

    public abstract void gratuityAmountProvided(ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome transactionOutcome, ECLMoney gratuityAmount);

    public abstract void transactionCompleted(ECLCardReaderTransactionInterface transaction, ECLTransactionOutcome outcome);

    public abstract void transactionFailed(ECLCardReaderTransactionInterface transaction, ECCError error);

    public abstract void transactionFailedFromExternal(ECLCardReaderTransactionInterface transaction, ECCError error);

    public abstract void cancelWhileWaitingForEmvResponse(ECLCardReaderTransactionInterface transaction, boolean isDisconnecting);

    public abstract void cardReaderLanguageChanged(ECLLanguageInformation languageInformation);
}
