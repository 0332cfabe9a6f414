/*
 * Runs one card-reader transaction on a reader session and reports what it reads to a
 * CardReadListener. start must be called before execute, because it creates the session and stores
 * the listener, amount and reader modes that every other method uses. execute sends the start
 * request, and the session's replies come back through handleResponse. handleResponse routes
 * start, final-selection, transaction-data, progress and stop responses to their handlers.
 * Parameters from each successful response are merged into responseParameters and tlvData, so
 * later handlers also see data from earlier responses. Once a stop is requested, the next start,
 * selection or data response stops the reader instead of being processed.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLEmvEntryType;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.CardReaderModes;
import com.fenterio.terminal.roam.EmvTransactionData;
import com.fenterio.terminal.roam.EmvTransactionStop;
import com.fenterio.terminal.roam.EmvFinalApplicationSelection;
import com.fenterio.terminal.roam.ProgressEvent;
import com.fenterio.terminal.roam.RuaCardDataConverter;
import com.fenterio.terminal.roam.RuaCardReadSource;
import com.fenterio.terminal.roam.RuaCardReaderMode;
import com.fenterio.terminal.roam.RuaTerminalType;
import com.fenterio.terminal.roam.RuaTransactionType;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.EmvStartTransaction;
import com.fenterio.terminal.roam.TlvDataMapper;
import com.fenterio.terminal.roam.configuration.TerminalActionCodes;
import com.fenterio.terminal.roam.dto.RuaCardData;
import com.fenterio.terminal.roam.dto.RuaCardReaderTransactionRequest;
import com.fenterio.terminal.roam.dto.RuaCardReaderTransactionStopRequest;
import com.fenterio.terminal.roam.dto.RuaSendCommandEmvTransactionDataRequest;
import com.fenterio.terminal.roam.error.RuaErrorMapper;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.models.TriStateBoolean;
import com.fenterio.terminal.roam.operation.RuaOperation;
import com.fenterio.terminal.roam.operation.listener.TransactionDataListener;
import com.fenterio.terminal.roam.operation.listener.TransactionStartListener;
import com.fenterio.terminal.roam.transaction.listener.CardReadListener;
import com.fenterio.terminal.roam.util.RuaTlvData;
import com.fenterio.terminal.roam.util.TrackDataParser;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;
import com.roam.roamreaderunifiedapi.constants.ResponseType;
import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;
import com.roam.roamreaderunifiedapi.utils.EMVTagHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Initiates the card transaction and receives the read card data.
 *
 */
public class CardReaderTransactionState extends TransactionState implements TransactionStartListener, TransactionDataListener {
    private static final Logger log = LoggerFactory.getLogger(CardReaderTransactionState.class);

    //Authorization Response Code List
    private static final String defaultAuthResponseCodeList = "59315A3159325A3259335A333030303530313034";
    private static final String defaultDdolValue = "9F3704";

    /**
     * Set by the ICCErrorSwipeCard progress message, and never cleared here. handleCardRead reads
     * it to mark a swiped card with an EMV-prefixed service code as fallback.
     */
    private boolean fallbackActive = false;
    /**
     * Set when the reader reports an UnknownAID progress message.
     */
    private boolean unknownAid = false;
    private CardReadListener transactionListener = null;
    private RuaOperation cardReaderSession = null;
    private ECLMoney authAmount = null;
    private ECLMoney otherAmount = null;
    private String applicationIdentifier = null;
    private RuaCardData cardData = null;
    private CardReaderModes readerModes = null;

    /**
     * The first PleaseInsertCard message only sets this flag. A second one restricts the reader
     * modes to CHIP before the prompt status is chosen.
     */
    private boolean insertPrompted = false;

    /**
     * These flags are volatile because reader callbacks set them while isPending and onEnter read
     * them. smartcardInserted becomes true on the CardInserted progress message.
     */
    private volatile boolean smartcardInserted = false;
    /**
     * True from onTransactionStarted or onTransactionDataSent until the next start, selection or
     * data response. While it is true, isPending defers the stop instead of sending it.
     */
    private volatile boolean smartcardProcessing = false;
    /**
     * Set by isPending when a stop arrives during smartcard processing. handleResponse consumes it
     * to decide whether to wait for card removal before stopping.
     */
    private volatile boolean stopPending = false;
    private volatile boolean stopRequested = false;

    /**
     * Accumulates the parameters of every successful response through storeParameters. A key
     * repeated in a later response overwrites the earlier value. Card data conversion and the
     * cryptogram check read from this merged map.
     */
    private final Map<Parameter, Object> responseParameters = new EnumMap<>(Parameter.class);
    /**
     * Collects EMV tags across responses and is handed to the listener with every card read.
     */
    private RuaTlvData tlvData = new RuaTlvData();

    /**
     * Picks the retry prompt from the allowed modes. For example, CHIP alone gives
     * REINSERT_PROMPTED and MSR alone gives RESWIPE_PROMPTED. Default modes or any other mix give
     * BAD_CARD_ENTRY_PROMPTED.
     */
    private RuaWrapperStatus getRetryPromptStatus() {
        if (readerModes.isDefault()) {
            return RuaWrapperStatus.BAD_CARD_ENTRY_PROMPTED;
        } else if (readerModes.isOnly(RuaCardReaderMode.CHIP)) {
            return RuaWrapperStatus.REINSERT_PROMPTED;
        } else if (readerModes.isOnly(RuaCardReaderMode.MSR)) {
            return RuaWrapperStatus.RESWIPE_PROMPTED;
        }
        return RuaWrapperStatus.BAD_CARD_ENTRY_PROMPTED;
    }

    /**
     * Checks run in order: default modes first, then exactly CHIP plus MSR, then each single mode.
     * For example, CHIP and MSR together give CARD_INSERT_OR_SWIPE_PROMPTED, while an unmatched
     * mix falls back to CARD_ENTRY_PROMPTED.
     */
    private RuaWrapperStatus getCardEntryPromptStatus() {
        if (readerModes.isDefault()) {
            return RuaWrapperStatus.CARD_ENTRY_PROMPTED;
        } else if (readerModes.isOnly(EnumSet.of(RuaCardReaderMode.CHIP, RuaCardReaderMode.MSR))) {
            return RuaWrapperStatus.CARD_INSERT_OR_SWIPE_PROMPTED;
        } else if (readerModes.isOnly(RuaCardReaderMode.CHIP)) {
            return RuaWrapperStatus.CARD_READER_INSERT_PROMPTED;
        } else if (readerModes.isOnly(RuaCardReaderMode.MSR)) {
            return RuaWrapperStatus.CARD_SWIPE_PROMPTED;
        }
        return RuaWrapperStatus.CARD_ENTRY_PROMPTED;
    }

    private void startCardReaderTransaction() {
        // Manual entry is removed from the modes before the mask is built. Later prompt choices
        // made from readerModes therefore also see the modes without it.
        readerModes.removeMode(RuaCardReaderMode.MANUAL_ENTRY);

        final RuaCardReaderTransactionRequest request = new RuaCardReaderTransactionRequest(RuaTransactionType.SALE, new Date());
        // The P2 field carries the interface-exclusion mask from buildReaderModeMask.
        request.setP2field(buildReaderModeMask(readerModes));

        request.setTerminalType(RuaTerminalType.ONLINE_ONLY);

        // Only RP450c and RP350x get explicit terminal capabilities, and only RP450c also asks for
        // extra progress messages. Other device types leave these fields unset.
        final DeviceType deviceType = getDeviceManager().getType();
        if (DeviceType.RP450c == deviceType) {
            request.addAdditionalProcessingParam(Parameter.ExtraProgressMessageFlag, "01");
            request.setTerminalCapabilities("6028C8");
            request.setAdditionalTerminalCapabilities("6000F00001");
        } else if (DeviceType.RP350x == deviceType) {
            request.setTerminalCapabilities("6028C8");
            request.setAdditionalTerminalCapabilities("6000F00001");
        }

        //updated with amount
        request.setAuthAmount(authAmount);
        // Stays null unless setOtherAmount was called before execute.
        request.setOtherAmount(otherAmount);
        request.setAuthResponseCodeList(defaultAuthResponseCodeList);
        request.setDefaultDdolValue(defaultDdolValue);
        request.setTerminalId("00000000000");
        // start the smartcard transaction
        cardReaderSession.startCardReaderTransaction(request);
    }

    /**
     * Sends a Transaction Data update at this time.
     */
    private void sendEmvTransactionData() {
        // Runs after a CONTACT_AMOUNT_DOL response, using the application identifier taken from
        // it. Floor limit, threshold and both percentages are sent as zeros. The three terminal
        // action codes are looked up from configuration for that application identifier.
        final RuaSendCommandEmvTransactionDataRequest request = new RuaSendCommandEmvTransactionDataRequest(applicationIdentifier, authAmount, otherAmount);
        request.addParameterValue(Parameter.TerminalFloorLimit, "00000000");
        request.addParameterValue(Parameter.ThresholdValue, "00000000");
        request.addParameterValue(Parameter.TargetPercentage, "00");
        request.addParameterValue(Parameter.Maximumtargetpercentage, "00");
        request.addParameterValue(Parameter.TerminalActionCodeDefault, TerminalActionCodes.getTerminalActionCode(applicationIdentifier, Parameter.TerminalActionCodeDefault, getConfiguration()));
        request.addParameterValue(Parameter.TerminalActionCodeDenial, TerminalActionCodes.getTerminalActionCode(applicationIdentifier, Parameter.TerminalActionCodeDenial, getConfiguration()));
        request.addParameterValue(Parameter.TerminalActionCodeOnline, TerminalActionCodes.getTerminalActionCode(applicationIdentifier, Parameter.TerminalActionCodeOnline, getConfiguration()));
        // The listener is registered before sending, so onTransactionDataSent reaches this state
        // and marks smartcard processing.
        cardReaderSession.setTransactionDataListener(this);
        cardReaderSession.sendEmvTransactionData(request);
    }

    private void stopCardReaderTransaction() {
        final RuaCardReaderTransactionStopRequest request = new RuaCardReaderTransactionStopRequest();
        cardReaderSession.stopCardReaderTransaction(request);
    }

    /**
     * Each tag parsed from this response is written into the accumulated tlvData, replacing any
     * earlier value for the same tag.
     */
    private void storeEmvTlvData(Map<Parameter, Object> parameters) {
        final RuaTlvData data = new TlvDataMapper().parseEmvTlvData(parameters);

        for (String tag : data.getEmvTags()) {
            String value = data.getEmvTagValue(tag);
            tlvData.putEmvTagValue(tag, value);
        }

        // Include any additional elements
        tlvData.setEncryptionKsn((String)parameters.get(Parameter.KSN));
        tlvData.setTrackAllEncrypted((String)parameters.get(Parameter.EncryptedTrack));
        tlvData.setTrackDataFormat(RuaTrackDataFormat.EMV);
    }


    private void handleCryptogramInformation(BaseResponse baseResponse) {
        // The cryptogram type is read from the merged response parameters. Only ARQC produces a
        // card read, for online authorization. AAC is forwarded as a raw card event, and TC, RFU
        // and INVALID end in card-read failures.
        EMVTagHelper.CryptogramInformationData cid = EMVTagHelper.getCryptogramInformationDataEnum((String)responseParameters.get(Parameter.CryptogramInformationData));
        switch(cid) {
            case AAC:
                transactionListener.onCardEvent(baseResponse);
                break;
            case TC:
                //offline approved transaction
                notifyError(RuaWrapperError.EmvError.CardApprovedTransactionOffline);
                break;
            case ARQC:
                //request approval
                notifyCardRead(baseResponse.getResponseType(), cardData, responseParameters);
                break;
            case RFU:
                //request decline
                notifyError(RuaWrapperError.EmvError.Fail);
                break;
            case INVALID:
                //request decline
                notifyError(RuaWrapperError.EmvError.CardDataInvalid);
                break;
        }
    }

    private void handleCardRead(BaseResponse baseResponse) {
        //convert to ECL CardData
        cardData = new RuaCardDataConverter().convertToCardData(responseParameters);
        if (cardData != null) {
            cardData.setEmvContactlessSupported(isMoby5500OrCl2());
            cardData.setEmvKeyDate(getConfiguration().getStoredKeyDate());

            final RuaCardReadSource source = cardData.getCardReadSource();
            ResponseType responseType = baseResponse.getResponseType();

            //send the transaction data for the selected application
            if (responseType == ResponseType.CONTACT_AMOUNT_DOL) {
                applicationIdentifier = (String)responseParameters.get(Parameter.ApplicationIdentifier);
                sendEmvTransactionData();
            } else if ((responseType == ResponseType.MAGNETIC_CARD_DATA && source == RuaCardReadSource.MAGSTRIPE) ||
                    (responseType == ResponseType.CONTACTLESS_ONLINE_DOL && source == RuaCardReadSource.CONTACTLESS)) {

                // mark the card data as fallback only when fallback was prompted
                if (!TrackDataParser.isEmvPrefixed(cardData.getServiceCode())) {
                    notifyCardRead(responseType, cardData, responseParameters);
                } else if (fallbackActive) {
                    cardData.setFallback();
                    notifyCardRead(responseType, cardData, responseParameters);
                } else {
                    notifyCardRead(responseType, cardData, responseParameters);
                }
            } else if (responseType == ResponseType.CONTACT_QUICK_CHIP_RESPONSE_DOL) {
                // The entry type is set before the callback, so the card data delivered later
                // carries QUICKCHIP. The cryptogram is checked only once the wait for removal ends.
                cardData.setEmvEntryType(ECLEmvEntryType.QUICKCHIP);
                cardReaderSession.waitForCardRemoval(() -> {
                    handleCryptogramInformation(baseResponse);
                }, transactionListener);
                return;

            } else if (source == RuaCardReadSource.CONTACTLESS) {
                notifyCardRead(responseType, cardData, responseParameters);

            } else if (source == RuaCardReadSource.MANUAL_ENTRY) {
                notifyCardRead(responseType, cardData, responseParameters);

            } else { //any valid card info
                notifyCardRead(responseType, cardData, responseParameters);
            }

        } else { //error in card read
            // The CARD_READ_ERROR status is sent before the BadRead failure, so the listener sees
            // the status first.
            transactionListener.onStatusUpdate(RuaWrapperStatus.CARD_READ_ERROR);
            notifyError(RuaWrapperError.CardReadError.BadRead);
        }
    }

    private void notifyError(RuaWrapperError error) {
        transactionListener.onCardReadFailure(error);
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    /**
     * Sets the transaction parameters.
     *
     * @param authAmount The amount of the transaction.
     */
    public void start(CardReadListener transactionListener, CardReaderModes readerModes, ECLMoney authAmount) {
        this.transactionListener = transactionListener;
        this.authAmount = authAmount;
        this.readerModes = readerModes;
        this.cardReaderSession = new RuaOperation(getDeviceResponseHandler(), getConfiguration(), getConnectivityHelper());
        cardReaderSession.setTransactionStartListener(this);
    }

    @Override
    public void onTransactionStarted() {
        // Marks the reader as busy, so a stop arriving now is deferred until the next response
        // instead of being sent mid-processing.
        smartcardProcessing = true;
        transactionListener.onStatusUpdate(RuaWrapperStatus.SMARTCARD_PROCESSING);
    }

    @Override
    public void onEmvError(RuaWrapperError error) {
        transactionListener.onCardReadFailure(error);
    }

    @Override
    public TransactionFlowState getState() {
        return TransactionFlowState.CARD_READER_TRANSACTION;
    }

    /**
     * Cancels the pending card reader operation.
     *
     * @return always true
     */
    @Override
    public boolean isPending() {
        stopRequested = true;
        if (smartcardInserted) {
            if (!smartcardProcessing) {
                stopReader(true);
            } else {
                stopPending = true;
            }
        } else {
            cardReaderSession.cancelLastCommandOnCardReader();
        }
        return true;
    }

    @Override
    public void execute() {
        startCardReaderTransaction();
    }

    private void forwardResponse(BaseResponse response) {
        transactionListener.onCardEvent(response);
    }

    /**
     * Stops the card reader transaction if a card is inserted, otherwise cancels the last reader command.
     *
     * @return always true
     */
    @Override
    public boolean onEnter(DefaultTransactionFlow transactionFlow) {
        stopRequested = true;
        if (smartcardInserted) {
            final RuaCardReaderTransactionStopRequest request = new RuaCardReaderTransactionStopRequest();
            cardReaderSession.stopCardReaderTransaction(request);
        } else {
            cardReaderSession.cancelLastCommandOnCardReader();
        }
        return true;
    }

    @Override
    public void onTransactionDataSent() {
        // Marks the reader busy again while it processes the transaction data just sent.
        smartcardProcessing = true;
    }

    public void setOtherAmount(ECLMoney otherAmount) {
        this.otherAmount = otherAmount;
    }

    /**
     * Each set bit excludes one interface. Contactless stays enabled only when its mode is allowed
     * and isMoby5500OrCl2 is true. For example, CHIP and MSR allowed on a device where
     * isMoby5500OrCl2 is false gives 0x0A, formatted as "0A". With nothing allowed, the mask is
     * 0x0F, giving "0F".
     */
    private String buildReaderModeMask(CardReaderModes readerModes) {
        int cardMask = 0;
        if (!readerModes.isIncluded(RuaCardReaderMode.CHIP)) {
            log.debug("removing contact interface from card read");
            cardMask |= 0x01;
        }
        if (!readerModes.isIncluded(RuaCardReaderMode.CHIP_CONTACTLESS) || !isMoby5500OrCl2()) {
            log.debug("removing contactless interface from card read");
            cardMask |= 0x0A;
        }
        if (!readerModes.isIncluded(RuaCardReaderMode.MSR)) {
            log.debug("removing mag-stripe interface from card read");
            cardMask |= 0x04;
        }
        return String.format("%02X", cardMask);
    }

    /**
     * With waitForRemoval, the stop is sent only once the wait for card removal ends.
     */
    private void stopReader(boolean waitForRemoval) {
        if (waitForRemoval) {
            cardReaderSession.waitForCardRemoval(this::stopCardReaderTransaction, transactionListener);
        } else {
            stopCardReaderTransaction();
        }
    }

    /**
     * A null or empty list ends in an ApplicationListEmpty failure. Otherwise each reader
     * application is converted, in list order, with its AID, RID, PIX and label, and the listener
     * is asked to choose.
     */
    private void offerApplications(List<ApplicationIdentifier> appList) {
        if (appList != null && appList.size() > 0) {
            List<ECLEmvApplication> emvApplicationList = new ArrayList<>();
            for (ApplicationIdentifier id: appList) {
                emvApplicationList.add(new ECLEmvApplication(id.getAID(), id.getRID(), id.getPIX(), id.getApplicationLabel()));
            }
            transactionListener.onEmvApplicationSelectionRequired(emvApplicationList);

        } else {
            notifyError(RuaWrapperError.EmvError.ApplicationListEmpty);
        }
    }

    /**
     * Parameters from the transaction-data reply are merged before the cryptogram type is read, so
     * the check uses this reply's value.
     */
    private void handleSelectionResponse(EmvTransactionData response) {
        storeParameters(response.getParameters());
        handleCryptogramInformation(response);
    }

    @Override
    public void handleResponse(BaseResponse response) {
        final boolean isStartResponse = response instanceof EmvStartTransaction;

        // Only these three response types mean the reader finished a processing step. Progress
        // events and stop responses skip the busy reset and the stop check.
        if (isStartResponse || response instanceof EmvFinalApplicationSelection || response instanceof EmvTransactionData) {

            // Busy is cleared before the stop check, so a later isPending call stops the reader
            // directly instead of deferring.
            smartcardProcessing = false;

            // When a stop was requested, this response's content is dropped. stopPending decides
            // whether to wait for card removal and is reset so it applies only once.
            if (stopRequested) {
                boolean waitForCardRemoval = stopPending;

                stopPending = false;
                stopReader(waitForCardRemoval);
                return;
            }
        }

        if (isStartResponse) {
            handleStartTransactionResponse((EmvStartTransaction)response);
        } else if (response instanceof EmvFinalApplicationSelection) {
            handleFinalSelectionResponse((EmvFinalApplicationSelection)response);
        } else if (response instanceof EmvTransactionData) {
            handleSelectionResponse((EmvTransactionData)response);
        } else if (response instanceof ProgressEvent) {
            handleProgressMessage((ProgressEvent)response);
        } else if (response instanceof EmvTransactionStop) {
            // A completed stop hands control back through onReady.
            transactionListener.onReady();
        } else {
            logger.debug("Response not handled by state ({})", response);
        }
    }

    /**
     * Maps reader progress messages to listener statuses; a null event and unlisted messages are
     * ignored. Some messages also change state: card inserted, a repeated insert prompt,
     * chip-error fallback and a contactless failure each adjust the flags or reader modes used by
     * later prompts and reads.
     */
    private void handleProgressMessage(ProgressEvent progressMessage) {
        if (progressMessage != null) {
            final ProgressMessage message = progressMessage.getProgressMessage();
            switch (message) {
                case WaitingforCardSwipe:
                    transactionListener.onStatusUpdate(RuaWrapperStatus.CARD_SWIPE_PROMPTED);
                    break;
                case SwipeDetected:
                    transactionListener.onStatusUpdate(RuaWrapperStatus.CARD_SWIPED);
                    break;
                case TapDetected:
                    transactionListener.onStatusUpdate(isMoby5500OrCl2() ? RuaWrapperStatus.SMARTCARD_TAPPED : RuaWrapperStatus.CARD_TAPPED);
                    break;
                case WaitingforDevice:
                    transactionListener.onStatusUpdate(RuaWrapperStatus.PIN_PAD_WAITING);
                    break;

                case CardInserted:
                    smartcardInserted = true;
                    transactionListener.onStatusUpdate(RuaWrapperStatus.SMARTCARD_INSERTED);
                    break;

                case PleaseInsertCard:
                    // For example, the first insert prompt reports a status from the current
                    // modes. On a repeat, the modes become CHIP only, so the status becomes
                    // CARD_READER_INSERT_PROMPTED.
                    if (insertPrompted) {
                        readerModes.setOnly(RuaCardReaderMode.CHIP);
                    } else {
                        insertPrompted = true;
                    }
                    transactionListener.onStatusUpdate(getCardEntryPromptStatus());
                    break;

                case PleaseRemoveCard:
                    // When isMoby5500OrCl2Alt is true, the prompt is always CARD_REMOVE_PROMPTED.
                    // Otherwise the retry prompt is chosen from the reader modes.
                    RuaWrapperStatus status = (isMoby5500OrCl2Alt() ? RuaWrapperStatus.CARD_REMOVE_PROMPTED : getRetryPromptStatus());
                    transactionListener.onStatusUpdate(status);
                    break;

                case ReinsertCard:
                    transactionListener.onStatusUpdate(RuaWrapperStatus.REINSERT_PROMPTED);
                    break;

                case ICCErrorSwipeCard:
                    this.fallbackActive = true;
                    readerModes.inFallback();
                    transactionListener.onStatusUpdate(RuaWrapperStatus.CARD_FALLBACK_PROMPT);
                    break;

                case SwipeErrorReswipeMagStripe:
                    transactionListener.onStatusUpdate(getRetryPromptStatus());
                    break;

                case ErrorReadingContactlessCard:
                    transactionListener.onStatusUpdate(getRetryPromptStatus());
                    break;
                case ContactlessInterfaceFailedTryContact:
                    // Both contactless modes are removed so later prompt choices reflect a
                    // contact-only card entry.
                    readerModes.removeMode(RuaCardReaderMode.CONTACTLESS);
                    readerModes.removeMode(RuaCardReaderMode.CHIP_CONTACTLESS);
                    transactionListener.onStatusUpdate(RuaWrapperStatus.CARD_CONTACTLESS_REVERTED_TO_CONTACT_PROMPTED);
                    break;

                case ContactlessTransactionRevertedToContact:
                    transactionListener.onStatusUpdate(RuaWrapperStatus.CARD_CONTACTLESS_REVERTED_TO_CONTACT_PROMPTED);
                    break;

                case MultipleContactlessCardsDetected:
                    transactionListener.onStatusUpdate(RuaWrapperStatus.CARD_CONTACTLESS_MULTIPLE_CARDS_DETECTED);
                    break;

                case PleaseSeePhone:
                    transactionListener.onStatusUpdate(RuaWrapperStatus.CHECK_CONTACTLESS_PHONE);
                    break;

                case UnknownAID:
                    unknownAid = true;
            }
        }
    }

    /**
     * A null map is ignored. Otherwise parameters are merged into responseParameters and their EMV
     * tags into tlvData.
     */
    private void storeParameters(Map<Parameter, Object> params) {
        if (params != null) {
            responseParameters.putAll(params);
            storeEmvTlvData(params);
        }
    }

    @Override
    public void onError(RuaWrapperError error) {
        transactionListener.onCardReadFailure(error);
    }

    private void notifyCardRead(ResponseType respType, RuaCardData cardData, Map<Parameter, Object> parameterMap) {
        // Every card read carries the accumulated tlvData, whichever response triggered it.
        transactionListener.notifyCardRead(respType, cardData, tlvData, parameterMap);
    }

    private void handleStartTransactionResponse(EmvStartTransaction response) {
        //Card Inserted or swiped.  Available Applications or Final Application selection is returned.
        if (response.getSuccessState() == TriStateBoolean.TRUE) {
            storeParameters(response.getParameters());
            // A list of AIDs means the card offers several applications and the listener must pick
            // one. Any other successful response already carries the selected application.
            if (response.getResponseType() == ResponseType.LIST_OF_AIDS) {
                offerApplications((List<ApplicationIdentifier>)response.getParameters().get(Parameter.ListOfApplicationIdentifiers));
            } else { //application was selected
                handleCardRead(response);
            }
        } else { //call error callback
            // A null error code is logged as "null errorCode" and is still passed to the mapper.
            ErrorCode code = response.getErrorCode();
            log.error("handleResponseEmvStartTransaction - failed with {}", code != null ? code.toString() : "null errorCode");
            onError(RuaErrorMapper.convertRuaErrorToWrapperError(code));
        }
    }

    private void handleFinalSelectionResponse(EmvFinalApplicationSelection response) {
        // On success, the parameters are stored and the card data is read; on failure, the error
        // code is mapped and reported like a failed start.
        if (response.getSuccessState() == TriStateBoolean.TRUE) {
            storeParameters(response.getParameters());
            handleCardRead(response);
        } else { //call error callback
            ErrorCode code = response.getErrorCode();
            log.error("handleResponseEmvFinalApplicationSelection - failed with {}", code != null ? code.toString() : "null errorCode");
            onError(RuaErrorMapper.convertRuaErrorToWrapperError(code));
        }
    }
}
