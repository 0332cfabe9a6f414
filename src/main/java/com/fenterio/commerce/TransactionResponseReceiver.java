/*
 * Turns the results of transport requests for one transaction and tender into listener callbacks.
 * requestDone is the central entry point: cancelled converge requests and unissued requests are
 * marked failed and fed back into it, and then the request's class and ssl_transaction_type choose
 * the handler. Successful card requests become an outcome built by the converge factory and sent
 * through transactionDidComplete. Reversals, EMV updates and signatures report the outcome they
 * carry, with an error attached when they fail. Extra charge lookups go to
 * extraChargeLookupComplete and other failures to transactionDidFail. A failed signature request
 * can be reissued once per receiver through signatureHandler.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLExtraChargeType;

import java.util.Collections;

class TransactionResponseReceiver implements ECCTransportReceiver {

    private ECLTransactionInterface transaction;
    private ECLTenderInterface tender;
    /**
     * Public, so callers can read or replace it; notifyFailure skips a null listener, while the
     * other notify paths call it directly.
     */
    public ECLTransactionProcessingListener listener;
    /**
     * Passed to the factory when outcomes are built, and used for the amounts read from lookup
     * responses.
     */
    protected ECLCurrencyCode currencyCode;


    /**
     * Used only to reissue a failed signature request, with this receiver as the callback for the
     * retry.
     */
    private ProxyAwareTransport signatureHandler;

    /**
     * True until the first failed signature response is examined; it allows one reissue per
     * receiver, not one per signature request.
     */
    private boolean firstResponsePending;

    /**
     * The constructor requires the transaction that is being processed and the tender.
     * One can use the <code>listener</code> to notify of events happening to the transaction being
     * processed (through requestDone:, requestCancelled:, and requestNotIssued:).
     *
     * @param listener  Object that implements the <code>ECLTransactionProcessingListener</code> interface. [Required]
     * @param transaction <code>ECLTransactionInterface</code> to be processed. [Required]
     * @param tender <code>ECLTenderInterface</code> to be processed. [Required]
     */
    public TransactionResponseReceiver(ECLTransactionProcessingListener listener, ECLTransactionInterface transaction, ECLTenderInterface tender, ECLCurrencyCode currencyCode, ProxyAwareTransport sh) {
        this.tender = tender;
        this.transaction = transaction;
        this.listener = listener;
        this.currencyCode = currencyCode;
        this.signatureHandler = sh;
        firstResponsePending = true;
    }
    // Helper method that notifies the requester
    protected void notifyOutcome(ECLTransactionOutcome outcome) {
        // Unlike notifyFailure, there is no null check here; the constructor documents the
        // listener as required.
        listener.transactionDidComplete(transaction, tender, outcome);
    }

    private void handleFailure(AbstractConvergeRequest request) {
        // Failures are routed by request class: reversals and signatures still end in
        // transactionDidComplete with an error on the outcome, an extra charge lookup reports the
        // charge as not allowed, and only the remaining requests reach transactionDidFail.
        if (request instanceof EmvReverseRequest) {
            // REVERSE FAILIURE RESPONSE HANDLER
            EmvReverseRequest reverseRequest = (EmvReverseRequest)request;
            // The reverse response is still applied to the original outcome before the reversal
            // error is recorded and the reversal is marked finished.
            ECLEmvCardTransactionOutcome outcome = ResponseMapper.applyResponseToOutcome(reverseRequest.getOriginalOutcome(), reverseRequest.response);
            outcome.setReversalError(request.getError());
            outcome.reverseFinished();
            notifyOutcome(outcome);
        } else if (request instanceof SignatureRequest) {
            // SEQUENTIAL SIGNATURE FAILURE RESPONSE HANDLER
            handleSignatureResult((SignatureRequest) request);
        } else if(request instanceof ConvergeExtraChargeLookupRequest) {
            // A failed lookup is reported through extraChargeLookupComplete with the extra charge
            // disallowed, not as a transaction failure.
            ECLExtraChargeLookupOutcome outcome = new ECLExtraChargeLookupOutcome.Builder()
                    .allowExtraCharge(false)
                    .build();
            listener.extraChargeLookupComplete(transaction, tender, outcome);
        } else {
            // DEFAULT FALIURE RESPONSE HANDLER
            notifyFailure(request.getError());
        }
    }

    private void notifyFailure(ECCError e) {
        if (listener != null) {
            // The error is wrapped in a one-element immutable list.
            listener.transactionDidFail(transaction, tender, Collections.singletonList(e));
        }
    }


    /**
     * Reached only from handleFailure, so the request always carries an error. Trace: if the first
     * failure has code ECLTransportCommunicationFailure, the flag stays true, is then cleared, and
     * the request is reissued. The retry's failure, or a first failure with any other code or
     * error class, takes the else branch and reports the original outcome. A successful retry
     * arrives through handleResponse instead.
     */
    private void handleSignatureResult(SignatureRequest signatureRequest) {
        // the signature request is retried once, only if its first attempt failed with a communication error
        if(firstResponsePending) {
            ECCError eccError = signatureRequest.getError();
            if (eccError instanceof ECLCommerceError) {
                ECLCommerceError eclCommerceError = (ECLCommerceError)eccError;
                if(eclCommerceError.getCode() != ECLCommerceError.Codes.ECLTransportCommunicationFailure) {
                    firstResponsePending = false;
                }
            } else {
                firstResponsePending = false;
            }
        }
        if (firstResponsePending) {
            // The flag is cleared before the reissue, so a second failure of this or any later
            // signature request is reported rather than retried.
            firstResponsePending = false;
            // reissue the signature request
            handleSignature(signatureRequest);
    } else {
        // notify of original sale/refund/void transaction outcome
        ECLTransactionOutcome outcome = signatureRequest.getOriginalOutcome();
        outcome.setSignatureError(signatureRequest.getError());
        // The signature is marked sent even on this failure path, alongside the error set just
        // above.
        outcome.setSignatureSent(true);
        listener.transactionDidComplete(transaction, tender, outcome);

    }

    }

    // Handle responses to the transaction being processed. This method is the main handler for
    // all responses after the transaction is processed.
    @Override
    public void requestDone(TransportRequest transportRequest) {
        // Update and extra charge lookup requests are dispatched before any error check. A lookup
        // that carries an error therefore still goes to handleResponse, where a missing response
        // yields a disallowed extra charge.
        if (transportRequest instanceof EmvUpdateRequest) {
            handleUpdateTransaction((EmvUpdateRequest)transportRequest);
        } else if(transportRequest instanceof ConvergeExtraChargeLookupRequest) {
            handleResponse((ConvergeExtraChargeLookupRequest)transportRequest);
        } else if (transportRequest instanceof ConvergeTransactionRequest) {
            ConvergeTransactionRequest convergeTransactionRequest = (ConvergeTransactionRequest)transportRequest;

            // Notify in case of a faulty transaction on the converge request itself. ie: transaction not issue
            if (convergeTransactionRequest.getError() != null) {
                handleFailure(convergeTransactionRequest);
            } else {
                handleResponse(convergeTransactionRequest);
            }
        } else if (transportRequest instanceof AbstractConvergeRequest) {
            AbstractConvergeRequest convergeTransactionRequest = (AbstractConvergeRequest)transportRequest;

            // Notify in case of a faulty transaction on the converge request itself. ie: transaction not issue
            if (convergeTransactionRequest.getError() != null) {
                handleFailure(convergeTransactionRequest);
            } else {
                handleResponse(convergeTransactionRequest);
            }
        } else {
            notifyFailure(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionResponseWrongRecipient));
        }
    }

    /**
     * An update always ends with updateFinished and a completion callback; a failure only adds the
     * update error to the outcome.
     */
    protected void handleUpdateTransaction(EmvUpdateRequest updateRequest) {
        ECLEmvCardTransactionOutcome outcome = updateRequest.getOutcome();
        ECCError error = updateRequest.getError();
        if(error != null) {
            outcome.setUpdateTransactionError(error);
        }
        outcome.updateFinished();
        notifyOutcome(outcome);
    }

    // Handler for general converge responses are dispatched here
    // Overwrite to extended to handle other converge transaction requests.
    protected void handleResponse(AbstractConvergeRequest request) {
        // Requests of the listed card transaction classes, including the manual keyed class when
        // it can be loaded, pick their outcome type by ssl_transaction_type, compared
        // case-insensitively against the TransactionType names.
        if (request instanceof ConvergeMagStripeCardTransactionRequest ||
            request instanceof EmvCardTransactionRequest ||
            request instanceof CardTenderRequest ||
            request instanceof TransactionWithIdRequest ||
            request instanceof ReferencedTransactionRequest ||
            request instanceof TipAdjustRequest2 ||
            request instanceof OctTransactionRequest ||
            isManualKeyedRequest(request))
        {
            // EMV chip sales, preauths and refunds, and EMV money transfer OCT requests get an EMV
            // card outcome; the cast requires the request to be a ConvergeTransactionRequest.
            if (request.ssl_transaction_type.equalsIgnoreCase(TransactionType.SALE_EMVCARD.toString()) ||
                request.ssl_transaction_type.equalsIgnoreCase(TransactionType.PREAUTH_EMVCARD.toString()) ||
                request.ssl_transaction_type.equalsIgnoreCase(TransactionType.REFUND_DEBIT_EMV_CHIP.toString()) ||
                request.ssl_transaction_type.equalsIgnoreCase(TransactionType.REFUND_EMV_CHIP.toString()) ||
                (request instanceof EmvMoneyTransferOctRequest)) {

                notifyOutcome(ECLConvergeExtension.Instance.getConvergeFactory().createECLEmvCardTransactionOutcome((ConvergeTransactionRequest)request, currencyCode));
            } else if (request.ssl_transaction_type.equalsIgnoreCase(TransactionType.SALE_EMV_SWIPE.toString()) ||
                    request.ssl_transaction_type.equalsIgnoreCase(TransactionType.PREAUTH_EMV_SWIPE.toString())){
                // Only a mag stripe sale request can build a swipe outcome, because the entry
                // source, card type and account type come from the tender's mag stripe data and
                // the ICC fallback flag comes from the request. Any other class with a swipe type
                // is reported as a wrong recipient failure.
                if (request instanceof MagStripeCardSaleRequest) {
                    ECLMagStripeCardData cardData = ((CardTender)this.tender).getMagStripeCardData();
                    notifyOutcome(ECLConvergeExtension.Instance.getConvergeFactory().createECLCardTransactionOutcome((ConvergeTransactionRequest) request, cardData.getSource(), cardData.getCardType(), cardData.getAccountType(), ((MagStripeCardSaleRequest)request).isIccFallback(), currencyCode));
                }else
                    notifyFailure(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionResponseWrongRecipient));
            } else if (request.ssl_transaction_type.equalsIgnoreCase(TransactionType.SALE_CREDITCARD.toString()) ||
                    request.ssl_transaction_type.equalsIgnoreCase(TransactionType.SALE_DEBITCARD.toString()) ||
                    request.ssl_transaction_type.equalsIgnoreCase(TransactionType.STANDALONE_REFUND_CREDITCARD.toString()) ||
                    request.ssl_transaction_type.equalsIgnoreCase(TransactionType.LINKED_REFUND_CREDITCARD.toString()) ||
                    request.ssl_transaction_type.equalsIgnoreCase(TransactionType.SALE_CREDITCARD_FORCE.toString()) ||
                    request.ssl_transaction_type.equalsIgnoreCase(TransactionType.LINKED_REFUND_DEBITCARD.toString()) ||
                    request.ssl_transaction_type.equalsIgnoreCase(TransactionType.STANDALONE_REFUND_GIFTCARD.toString()) ||
                    request.ssl_transaction_type.equalsIgnoreCase(TransactionType.VOID_CREDITCARD.toString()) ||
                    request.ssl_transaction_type.equalsIgnoreCase(TransactionType.PREAUTH_COMPLETE.toString()) ||
                    request.ssl_transaction_type.equalsIgnoreCase(TransactionType.PREAUTH_DELETE.toString()) ||
                    request.ssl_transaction_type.equalsIgnoreCase(TransactionType.PREAUTH_CREDITCARD.toString()) ||
                    request.ssl_transaction_type.equalsIgnoreCase(TransactionType.TIP_ADJUST.toString()) ||
                    request.ssl_transaction_type.equalsIgnoreCase(TransactionType.BALANCEINQUIRY_DEBITCARD.toString()) ||
                    (request instanceof CreditCardOctRequest)) {

                // Entry, card and account type start as UNKNOWN and are filled from the tender by
                // the first matching case. Tokenized gives TOKEN only. Mag stripe data gives all
                // three from the card data. A card tender with duplicate check support gives
                // MANUALLY_ENTERED and CREDIT. Otherwise debit or credit sets only the card type.
                // For example, a non-tokenized card tender without mag stripe data but with
                // duplicate check support is reported as CREDIT even if isDebitCard would be true.
                ECLCardEntryType cardEntryType = ECLCardEntryType.UNKNOWN;
                ECLAccountType accountType = ECLAccountType.UNKNOWN;
                ECLCardType cardType = ECLCardType.UNKNOWN;

                if (tender.isTokenizedCard()) {
                    cardEntryType = ECLCardEntryType.TOKEN;
                } else if (tender instanceof CardTender && tender.hasMagStripeData()) {
                    ECLMagStripeCardData cardData = ((CardTender)this.tender).getMagStripeCardData();
                    cardEntryType = cardData.getSource();
                    accountType = cardData.getAccountType();
                    cardType = cardData.getCardType();
                } else if (tender instanceof CardTender && ((CardTender)tender).isDuplicateCheckSupported()) {
                    cardEntryType = ECLCardEntryType.MANUALLY_ENTERED;
                    cardType = ECLCardType.CREDIT;
                } else if (tender.isDebitCard()) {
                    cardType = ECLCardType.DEBIT;
                } else if (tender.isCreditCard()) {
                    cardType = ECLCardType.CREDIT;
                }
                // ICC fallback is passed as false for all of these transaction types.
                ECLCardTransactionOutcome outCome = ECLConvergeExtension.Instance.getConvergeFactory().createECLCardTransactionOutcome((ConvergeTransactionRequest)request, cardEntryType, cardType, accountType, false, currencyCode);
                notifyOutcome(outCome);
            } else {
                // Requests whose transaction type matched none of the lists above end here: OCT
                // requests get a funding outcome, and the rest get a generic outcome with card.
                if (request instanceof OctTransactionRequest) {
                    notifyOutcome(ECLConvergeExtension.Instance.getConvergeFactory().createECLOctFundingTransactionOutcome((ConvergeTransactionRequest) request, currencyCode));
                } else {
                    final ECLTransactionOutcome outCome = ECLConvergeExtension.Instance.getConvergeFactory().createECLTransactionOutcomeWithCard((ConvergeTransactionRequest) request, currencyCode);
                    notifyOutcome(outCome);
                }
            }
        } else if (request instanceof EmvReverseRequest) {
            // REVERSE SUCCESS RESPONSE HANDLER
            EmvReverseRequest reverseRequest = (EmvReverseRequest)request;
            // Mirrors the reverse path in handleFailure but sets no reversal error.
            ECLEmvCardTransactionOutcome outcome = ResponseMapper.applyResponseToOutcome(reverseRequest.getOriginalOutcome(), reverseRequest.response);
            outcome.reverseFinished();
            notifyOutcome(outcome);
        } else if (request.ssl_transaction_type.equalsIgnoreCase(TransactionType.SIGNATURE.toString())){
            // SEQUENTIAL SIGNATURE SUCCESS RESPONSE HANDLER
            ECLTransactionOutcome outcome = ((SignatureRequest)request).getOriginalOutcome();
            // Signature requests are matched by ssl_transaction_type and then cast to
            // SignatureRequest; success reports the original outcome and leaves the retry flag
            // untouched.
            outcome.setSignatureSent(true);
            notifyOutcome(outcome);
        } else if(request instanceof ConvergeExtraChargeLookupRequest) {
            ECLExtraChargeLookupOutcome outcome;
            ConvergeExtraChargeLookupRequest binLookupRequest = (ConvergeExtraChargeLookupRequest)request;

            // Only the BIN_LOOKUP and SERVICEFEE_LOOKUP types are handled; a lookup request with
            // any other type gets no callback.
            if(request.ssl_transaction_type.equalsIgnoreCase(TransactionType.BIN_LOOKUP.toString())) {
                if(request.response!=null) {
                    ConvergeBinLookupResponse response = (ConvergeBinLookupResponse) request.response;
                    // The amount-required and confirmation settings come from the lookup data the
                    // request was built with, not from the response; unlike the service fee path,
                    // no operation result is set.
                    outcome = new ECLExtraChargeLookupOutcome.Builder()
                            .extraChargeType(ECLExtraChargeType.CREDIT_SURCHARGE)
                            .allowExtraCharge(response.surchargeAllowed)
                            .extraChargePercent(response.ssl_credit_surcharge_percent)
                            .extraChargeAmount(currencyCode, response.ssl_credit_surcharge_amount)
                            .totalAmount(currencyCode, response.ssl_total_amount)
                            .baseAmount(currencyCode, response.ssl_amount)
                            .extraChargeAmountRequired(binLookupRequest.originalExtraChargeLookupData.isExtraChargeAmountRequired())
                            .extraChargeConfirmationOption(binLookupRequest.originalExtraChargeLookupData.getExtraChargeConfirmationOption())
                            .build();
                    // Card tenders keep the mapped bin lookup result; non-card tenders only get
                    // the outcome.
                    if(tender.isCard()) {
                        // save the bin lookup result in the tender so it can be used
                        CardTender cardTender = (CardTender) tender;
                        cardTender.setBinLookupResult(ResponseMapper.binLookupResult(response));
                    }
                } else {
                    // we have no response
                    outcome = new ECLExtraChargeLookupOutcome.Builder()
                            .allowExtraCharge(false)
                            .build();
                }
                listener.extraChargeLookupComplete(transaction, tender, outcome);
            } else if(request.ssl_transaction_type.equalsIgnoreCase(TransactionType.SERVICEFEE_LOOKUP.toString())) {
                if(request.response!=null) {
                    ConvergeServiceFeeLookupResponse response = (ConvergeServiceFeeLookupResponse)request.response;
                    // Service fee outcomes carry ECLNone as their operation result on success, and
                    // ECLTransactionResponseBad with the extra charge disallowed when the response
                    // is missing.
                    outcome = new ECLExtraChargeLookupOutcome.Builder()
                            .extraChargeType(ECLExtraChargeType.SERVICE_FEE_P)
                            .allowExtraCharge(response.serviceFeeAllowed)
                            .extraChargePercent(response.ssl_service_fee_percent)
                            .extraChargeAmount(currencyCode, response.ssl_service_fee_amount)
                            .extraChargeAmountRequired(binLookupRequest.originalExtraChargeLookupData.isExtraChargeAmountRequired())
                            .totalAmount(currencyCode, response.ssl_total_amount)
                            .baseAmount(currencyCode, response.ssl_amount)
                            .extraChargeConfirmationOption(binLookupRequest.originalExtraChargeLookupData.getExtraChargeConfirmationOption())
                            .operationResult(new ECLCommerceError(ECLCommerceError.Codes.ECLNone))
                            .build();
                } else {
                    outcome = new ECLExtraChargeLookupOutcome.Builder()
                            .allowExtraCharge(false)
                            .operationResult(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionResponseBad))
                            .build();
                }
                listener.extraChargeLookupComplete(transaction, tender, outcome);
            }
        } else {
            notifyFailure(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionResponseWrongRecipient));
        }
    }


    // Notify failure when the request is cancelled
    @Override
    public void requestCancelled(TransportRequest transportRequest) {
        ECLCommerceError error = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled);

        // Converge requests are marked failed with the cancel error and sent through requestDone,
        // so reversals, signatures and lookups still get their type-specific handling. A cancelled
        // signature is not retried, because the cancel code is not a communication failure.
        if (transportRequest instanceof AbstractConvergeRequest) {
            AbstractConvergeRequest request = (AbstractConvergeRequest)transportRequest;
            request.failed(error);
            requestDone(request);
        } else {
            notifyFailure(error);
        }
    }

    // Notify failure if the request could not be issued
    @Override
    public void requestNotIssued(TransportRequest transportRequest, ECCError error) {
        // Reuses requestDone's error routing by recording the error on the request first. Any
        // TransportRequest is accepted here, and a type requestDone does not recognise ends as a
        // wrong recipient failure instead of this error.
        transportRequest.failed(error);
        requestDone(transportRequest);
    }

    // Reissues the signature request; if that fails, the original outcome
    // is reported with a signature error
    protected void handleSignature(SignatureRequest signatureRequest) {
        // A false return from issueRequest is reported as ECLTransactionRequestBad, and a thrown
        // exception as ECLSignatureTransactionFailed; neither path marks the signature sent. When
        // the reissue is accepted, its result comes back to this receiver's requestDone.
        try {
            if(!signatureHandler.issueRequest(signatureRequest, this)) {
                ECLTransactionOutcome outcome = signatureRequest.getOriginalOutcome();
                outcome.setSignatureError(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionRequestBad));
                listener.transactionDidComplete(transaction, tender, outcome);
            }
        } catch(Exception e) {
            ECLTransactionOutcome outcome = signatureRequest.getOriginalOutcome();
            outcome.setSignatureError(new ECLCommerceError(ECLCommerceError.Codes.ECLSignatureTransactionFailed));
            listener.transactionDidComplete(transaction, tender, outcome);
        }
    }

    private boolean isManualKeyedRequest(AbstractConvergeRequest request) {
        boolean isManualKeyedTransaction = false;
        try {
            // The class is looked up by name through this class's loader without running its
            // initializer. If it cannot be found, the exception is swallowed and the request
            // counts as not manual keyed. The lookup is repeated on every call.
            Class test = Class.forName("com.fenterio.commerce.ConvergeManualKeyedCardTransactionRequest", false, getClass().getClassLoader());
            if (null != test)
                isManualKeyedTransaction = test.isInstance(request);

        } catch(Exception ex) {

        }

        return isManualKeyedTransaction;
    }


}
