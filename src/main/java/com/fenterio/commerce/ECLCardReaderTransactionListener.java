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
 * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
 * <div style="padding-left: 1em">Defines the listener type for ec|Line transaction event traffic</div></fieldset>
 *
 */
public interface ECLCardReaderTransactionListener {
    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Called when a transaction has started</div></fieldset>
     * @param cardReader      card reader instance
     * @param transaction      transaction instance
     */
    void cardReaderTransactionStarted(ECLCardReaderInterface cardReader,
                                      ECLCardReaderTransactionInterface transaction);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Called to report transaction progress</div></fieldset>
     * @param cardReader      card reader instance
     * @param transactionProgress      transaction status
     */
    void cardReaderProgress(ECLCardReaderInterface cardReader,
                            ECLTransactionProgress transactionProgress);
    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Called to report swipe data</div></fieldset>
     * @param cardReader      card reader instance
     * @param transaction  transaction instance
     * @param swipeData      swipe data instance
     */
    void cardReaderProvidedSwipeData(ECLCardReaderInterface cardReader,
                                     ECLCardReaderTransactionInterface transaction,
                                     ECLMagStripeCardData swipeData);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Called to report EMV transaction events</div></fieldset>
     * @param cardReader      card reader instance
     * @param transaction  transaction instance
     * @param emvData  EMV data instance
     */
    void cardReaderProvidedEmvData(ECLCardReaderInterface cardReader,
                                   ECLCardReaderTransactionInterface transaction,
                                   ECLEmvCardData emvData);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Called to report signature capture transaction events</div></fieldset>
     * @param cardReader      card reader instance
     * @param transaction  transaction instance
     * @param outcome     transaction status
     * @param signatureRequestReason     reason the signature is requested
     */

    void cardReaderSignatureRequired(ECLCardReaderInterface cardReader,
                                     ECLCardReaderTransactionInterface transaction,
                                     ECLTransactionOutcome outcome,
                                     ECLSignatureRequestReason signatureRequestReason);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Called to report signature capture data</div></fieldset>
     * @param cardReader card reader instance
     * @param transaction transaction instance
     * @param outcome     transaction status
     * @param signatureData  signature data
     */
    void cardReaderSignatureProvided(ECLCardReaderInterface cardReader,
                                     ECLCardReaderTransactionInterface transaction,
                                     ECLTransactionOutcome outcome, ECLSignatureData signatureData);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Called to report transaction error events</div></fieldset>
     * @param cardReader    card reader instance
     * @param transaction  transaction instance
     * @param error     transaction error
     */
    void cardReaderTransactionError(ECLCardReaderInterface cardReader,
                                    ECLCardReaderTransactionInterface transaction,
                                    ECCError error);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Called when a transaction has completed</div></fieldset>
     * @param cardReader       card reader instance
     * @param transaction   transaction instance
     * @param outcome      transaction status
     */
    void cardReaderTransactionCompleted(ECLCardReaderInterface cardReader,
                                        ECLCardReaderTransactionInterface transaction,
                                        ECLTransactionOutcome outcome);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Called when transaction requests payment type selection</div></fieldset>
     * @param cardReader    card reader instance
     * @param transaction    transaction instance
     * @param paymentTypesAllowed    payment types allowed
     */
    void cardReaderNeedsPaymentTypeSelection(ECLCardReaderInterface cardReader,
                                             ECLCardReaderTransactionInterface transaction,
                                             EnumSet<ECLPaymentType> paymentTypesAllowed);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Called when transaction requests account type selection</div></fieldset>
     * @param cardReader          card reader instance
     * @param transaction          transaction instance
     * @param accountTypes         account types allowed
     */
    void cardReaderNeedsAccountTypeSelection(ECLCardReaderInterface cardReader,
                                             ECLCardReaderTransactionInterface transaction,
                                             EnumSet<ECLAccountType> accountTypes);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Called when transaction requests application selection</div></fieldset>
     * @param cardReader          card reader instance
     * @param transaction          transaction instance
     * @param supportedApplications       supported applications
     */
    void cardReaderNeedsApplicationSelection(ECLCardReaderInterface cardReader,
                                             ECLCardReaderTransactionInterface transaction,
                                             List<ECLEmvApplication> supportedApplications);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Called when the gratuity amount has been provided</div></fieldset>
     * @param cardReader     card reader instance
     * @param transaction     transaction instance
     * @param outcome        transaction status
     * @param gratuityAmount  tip amount
     */
    void cardReaderGratuityAmountProvided(ECLCardReaderInterface cardReader,
                                          ECLCardReaderTransactionInterface transaction,
                                          ECLTransactionOutcome outcome,
                                          ECLMoney gratuityAmount);

    /**
     * Callback with no description of its own. It is invoked for a transaction on a card reader
     * and receives an ECLExtraChargeLookupData argument, which the parameter name calls
     * extraChargeInfo. Like every method here it is abstract, so each listener implementation must
     * provide it even when extra charges are never used.
     */
    void cardReaderNeedsExtraChargeLookup(ECLCardReaderInterface cardReader, ECLCardReaderTransactionInterface transaction, ECLExtraChargeLookupData extraChargeInfo);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Reports languages change</div></fieldset>
     * @param cardReader card reader instance
     * @param language              updated language information
     */
    void cardReaderLanguageChanged(ECLCardReaderInterface cardReader, ECLLanguageInformation language);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Reports config needing session keys</div></fieldset>
     * @param cardReader card reader instance
     * @param transaction transaction instance
     * @param keyTypes session key types
     */
    void cardReaderConfigurationNeedsSessionKeys(ECLCardReaderInterface cardReader, ECLCardReaderTransactionInterface transaction, EnumSet<ECLSessionKeyType> keyTypes);
}// end interface
