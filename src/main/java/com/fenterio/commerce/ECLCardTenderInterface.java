package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLAVSField;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLPaymentType;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLTriState;

import java.util.EnumSet;
import java.util.List;

/**
 * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
 * <div style="padding-left: 1em">Base interface for all cards transaction tender types.</div></fieldset>
 */
public interface ECLCardTenderInterface
        extends ECLTenderInterface {
    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the card present status.</div></fieldset>
     * @return the card present status.
     */
    ECLTriState getCardPresent();
    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Configures the Card's Present status.</div></fieldset>
     * @param cardPresent the card present status.
     */
    void setCardPresent(ECLTriState cardPresent);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label> <b >Description:</b> </label>
     * <div style="padding-left: 1em">Configures the transaction functionality that is supported in regards to payments card
     * types accepted in this transaction.</div></fieldset>
     * @param supportedCards set of supported cards.
     */
    void setAllowedCardTypes(EnumSet<ECLCardType> supportedCards);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Configures the transaction functionality that is supported in regards to card entry
     * types accepted in this transaction.</div></fieldset>
     * @param supportedCardEntryTypes set of supported card entry types
     */
    void setAllowedCardEntryTypes(EnumSet<ECLCardEntryType> supportedCardEntryTypes);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the allowed account types for the transaction.</div></fieldset>
     * @return allowed account types for the transaction.
     */
    EnumSet<ECLAccountType> getTransactionAccountTypesAllowed();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the transaction's account type.</div></fieldset>
     * @param accountTypeSelected account type selected.
     */
    void setTransactionAccountTypeSelected(ECLAccountType accountTypeSelected);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the transaction account type selected.</div></fieldset>
     * @return transaction account type selected.
     */
    ECLAccountType getTransactionAccountTypeSelected();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Cancels the transaction account type selection.</div></fieldset>
     */
    void cancelTransactionAccountTypeSelection();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the allowed payment types for the transaction.</div></fieldset>
     * @return payment types allowed
     */
    EnumSet<ECLPaymentType> getTransactionPaymentTypesAllowed();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the payment type selected.</div></fieldset>
     * @return the payment type selected.
     */
    ECLPaymentType getTransactionPaymentTypeSelected();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the transaction payment type selected.</div></fieldset>
     * @param paymentTypeSelected payment type selected
     */
    void setTransactionPaymentTypeSelected(ECLPaymentType paymentTypeSelected);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Cancels the transaction payment type selection request.</div></fieldset>
     */
    void cancelTransactionPaymentTypeSelection();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the transaction digital signature.</div></fieldset>
     * @param digitalSignature digital signature.
     */
    void setDigitalSignature(ECLSignatureData digitalSignature);
    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the transaction digital signature.</div></fieldset>
     * @return the transaction digital signature.
     */
    ECLSignatureData getDigitalSignature();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the selected EMV Application.</div></fieldset>
     * @return the selected EMV Application.
     */
    ECLEmvApplication getSelectedEmvApplication();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the selected EMV Application. This must be one of the applications
     * from the list returned by getEmvApplications.</div></fieldset>
     * @param emvApplication the EMV application to select for processing
     */
    void setSelectedEmvApplication(ECLEmvApplication emvApplication);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Cancels the application selection inm regards to an EMV application.</div></fieldset>
     */
    void cancelEmvApplicationSelection();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns the list of supported applications from which one can be selected.</div></fieldset>
     * @return the list of supported applications from which one can be selected.
     */
    List<ECLEmvApplication>  getEmvApplications();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Cancels signature for the transaction.</div></fieldset>
     */
    void cancelSignature();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Resumes tansaction processing when signature verification has been handled and the signature status is unverified.</div></fieldset>
     */

    void setSignatureVerificationHandledAndUnverified();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Resumes tansaction processing when signature verification has been handled and the signature status is verified.</div></fieldset>
     */
    void setSignatureVerificationHandledAndVerified();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the required avs fields of the transaction.</div></fieldset>
     * @param reqAvsFields AVS fields required.
     */
    void setRequiredAvsFields(EnumSet<ECLAVSField> reqAvsFields);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the signature option of the transaction.</div></fieldset>
     * @param signatureOption signature option.
     */
    void setSignatureOption(ECLSignatureOption signatureOption);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Determines whether duplicate transactions are permitted when performing a card reader transaction.</div></fieldset>
     * @param value boolean indicating whether duplicate transactions allowed.
     */
    void setBypassDuplicationTransactionCheckOnCardReader(boolean value);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Determines whether duplicate transactions are permitted when performing a card reader transaction.</div></fieldset>
     * @return value boolean indicating whether duplicate transactions allowed.
     */
    boolean isBypassDuplicationTransactionCheckOnCardReader();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Specifies whether a card token should be returned for the card data used in the transaction.</div></fieldset>
     * @param  genToken whether a card token should be returned
     */
    void setGenerateToken(boolean genToken);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns whether a card token will be returned for the card data used in the transaction.</div></fieldset>
     * @return  whether a card token will be returned for the card data used in the transaction.
     */
    boolean isGenerateToken();
    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Specifies the card data to be added to the vault and return a token when the transaction is approved.</div></fieldset>
     * @param addToken whether the card data should be added to the vault
     */
    void setAddToken(boolean addToken);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Returns whether the card data will be added to the vault and return a token when the transaction is approved.</div></fieldset>
     * @return whether the card data will be added to the vault and return a token when the transaction is approved.
     */
    boolean isAddToken();

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">An optional token that points to a specific card account number to associate and authorize with the card swipe or EMV data used for this transaction.</div></fieldset>
     * @param token cardholder provided tokenized card number.
     */
    void setTokenizedCardNumber(String token);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the expiration date to assign to the token.</div></fieldset>
     * @param expirationDate token expiration date
     * @throws ECLCommerceException an invalid expiration date
     */
    void setTokenExpirationDate(String expirationDate) throws ECLCommerceException;

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the AUTH response data from an offline AUTH and indicates the offline AUTH and this EMV processed sale are to be synced.</div></fieldset>
     * @param originalAuthorizationResponseData original AUTH transaction response data
     */
    public void setOriginalAuthorizationResponseData(String originalAuthorizationResponseData);

    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets the PS2000 prepaid card data from a card swipe.</div></fieldset>
     * @param data PS2000 data
     */
    void setPs2000Data(String data);
    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Gets whether the Integrator has set to allow for partial approvals on this transaction</div></fieldset>
     * @return Whether the Integrator has set to allow for partial approvals on this transaction
     */
    boolean isPartialApprovalAllowed();
    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Sets whether the Integrator would like to allow for this transaction to be partiall approved.</div></fieldset>
     * @param partApproval Whether the Integrator would like to allow for this transaction to be partially approved.
     */
    void setPartialApprovalAllowed(boolean partApproval);
    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Handles the transaction as approved via Voice Referral.
     * </div></fieldset>
     *
     * @param voiceReferralApprovalCode approval code associated with voice referral
     */
    void setVoiceReferralHandledAndApproved(String voiceReferralApprovalCode);
    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Handles the transaction as denied via Voice Referral.
     * </div></fieldset>
     */
    void setVoiceReferralHandledAndDenied();
    /**
     * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
     * <div style="padding-left: 1em">Indicates that the transaction requires a voice referral.
     * </div></fieldset>
     */
    void requiresVoiceReferral();
}// end interface
