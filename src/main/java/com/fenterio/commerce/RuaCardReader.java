/*
 * Adapts the RUA wrapper card reader to the card-reader interface that the commerce state machine
 * drives. Connection, update and device operations work the same way: each adds a one-shot
 * listener to one of three proxy listeners built in the constructor, calls the wrapper (often
 * posted through the dispatcher), and reports to the state-machine listener once a result event
 * arrives. A transaction starts in startTransaction, which builds a RuaCardReaderTransaction
 * holding the state-machine listener, the outcome and the wrapper's DefaultTransactionFlow. Flow
 * callbacks turn card data and card decisions into commerce types for that listener, and the state
 * machine answers through the handle and cancel methods, which send responses into the flow or end
 * it. The connection proxy is registered at construction, but the operation and update proxies are
 * attached only by initialize. cardReaderAttributes starts out null and is filled by connect or by
 * an attribute refresh.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLCountryCode;
import com.fenterio.commerce.datatype.ECLDeviceConnectionChangeReason;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLExtraChargeConfirmationOption;
import com.fenterio.commerce.datatype.ECLExtraChargeType;
import com.fenterio.commerce.datatype.ECLLanguageCode;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMPosAcceptanceDeviceMode;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPaymentType;
import com.fenterio.commerce.datatype.ECLPosEntryCapability;
import com.fenterio.commerce.datatype.ECLPosEntryMode;
import com.fenterio.commerce.datatype.ECLTime;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;
import com.fenterio.commerce.datatype.ECLTriState;
import com.fenterio.commerce.datatype.logging.CommerceLogger;
import com.fenterio.terminal.roam.CardReaderModes;
import com.fenterio.terminal.roam.RoamRuaWrapper;
import com.fenterio.terminal.roam.RuaCapkData;
import com.fenterio.terminal.roam.RuaCardReadSource;
import com.fenterio.terminal.roam.RuaCardReaderMode;
import com.fenterio.terminal.roam.RuaPaymentType;
import com.fenterio.terminal.roam.RuaSignatureRequestReason;
import com.fenterio.terminal.roam.RuaTransactionFlowSignatureRuleType;
import com.fenterio.terminal.roam.RuaTransactionType;
import com.fenterio.terminal.roam.RuaWrapperException;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.connectivity.RuaDevicePairingListener;
import com.fenterio.terminal.roam.dto.RuaAuthorizationResponse;
import com.fenterio.terminal.roam.dto.RuaCardData;
import com.fenterio.terminal.roam.dto.RuaCardReadRequest;
import com.fenterio.terminal.roam.dto.RuaEmvApplicationSelectionResponse;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationConfirmation;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationRequest;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationResponse;
import com.fenterio.terminal.roam.dto.RuaEmvCapkUpdateRequest;
import com.fenterio.terminal.roam.dto.RuaTransactionFlowAuthorizationRequest;
import com.fenterio.terminal.roam.dto.RuaTransactionFlowProperties;
import com.fenterio.terminal.roam.dto.RuaTransactionFlowSignatureRule;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.DefaultTransactionFlow;
import com.fenterio.terminal.roam.transaction.RuaTrackDataFormat;
import com.fenterio.terminal.roam.transaction.listener.RuaDefaultTransactionFlowListener;
import com.fenterio.terminal.roam.util.RuaTlvData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RuaCardReader extends CardReaderImplInterfaceDefaultImplementation {
  private final static Logger slf4jlogger = LoggerFactory.getLogger(RuaCardReader.class);
  private final static CommerceLogger logger = CommerceLogger.getLogger(slf4jlogger);
  /**
   * Tag keys for reading the final TSI and the issuer script results out of the confirmation TLV
   * data in onEmvAuthConfirmationDataAvailable.
   */
  private static final String EMV_TSI = "9B";
  private static final String EMV_SCRIPT1_RESULTS = "9F5B";

  /**
   * Starts as the constructor argument and is replaced by the device's attribute name whenever
   * attributes are refreshed. connect and pair pass this value to the wrapper.
   */
  private String name;
  private final ECLDispatcher dispatcher;
  private final RoamRuaWrapper rua;
  private final RuaProxyOperationsListener ruaProxyOperationsListener;
  private final RuaProxyUpdateListener ruaProxyUpdateListener;
  private final RuaProxyConnectionListener ruaProxyConnectionListener;
  /**
   * Maps each external DisconnectListener to the wrapper connection listener created for it.
   * removeDisconnectListener needs the same wrapper object to unregister it, and
   * addDisconnectListener uses the keys to reject duplicates.
   */
  private final HashMap<DisconnectListener, RuaConnectionListener> disconnectListeners;
  /**
   * Null until connect succeeds or getAttributesForInitializedCardReader gets a non-null
   * conversion. While it is null, getSerialNumber returns null.
   */
  private ECLCardReaderAttributes cardReaderAttributes;

  /**
   * The connection proxy is registered with the wrapper here, so connection events reach it before
   * initialize runs. The operation and update proxies are only created here; initialize hands them
   * to the wrapper.
   */
  public RuaCardReader(ECLDispatcher dispatcher, RoamRuaWrapper rua, String name) {
    this.dispatcher = dispatcher;
    this.name = name;
    this.rua = rua;
    this.ruaProxyOperationsListener = new RuaProxyOperationsListener();
    this.ruaProxyUpdateListener = new RuaProxyUpdateListener();
    this.ruaProxyConnectionListener = new RuaProxyConnectionListener();
    rua.addWrapperConnectionListener(ruaProxyConnectionListener);
    this.disconnectListeners = new HashMap<>();
  }

  @Override
  public void deviceWillBeReleased() {
    // Reverses the registration made in the constructor, so after this call the proxy no longer
    // receives wrapper connection events.
    this.rua.removeWrapperConnectionListener(this.ruaProxyConnectionListener);
  }

  @Override
  public void addDisconnectListener(final DisconnectListener listener) {
    // A listener that is already mapped is not wrapped again, so each DisconnectListener has at
    // most one wrapper listener in the proxy.
    if (this.disconnectListeners.containsKey(listener)) {
      return;
    }
    RuaConnectionListener ruaConnectionListener = new RuaConnectionListener() {
      @Override
      public void onDeviceConnect(ECLCardReaderAttributes cardReaderAttributes) {
      }

      @Override
      public void onDeviceConnectFailure(ECLCommerceError error) {
      }

      // Only disconnect events matter to this wrapper; connect and connect-failure events are
      // ignored.
      @Override
      public void onDisconnect() {
        // The operations proxy gets ECLCardReaderDisconnected before the external listener hears
        // DISCONNECTED_UNKNOWN.
        ruaProxyOperationsListener.disconnected(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderDisconnected));
        listener.onDisconnect(ECLDeviceConnectionChangeReason.DISCONNECTED_UNKNOWN);
      }
    };
    logger.info("adding {} to RUA proxy connection listener", ruaConnectionListener);
    this.ruaProxyConnectionListener.addConnectionListener(ruaConnectionListener);
    this.disconnectListeners.put(listener, ruaConnectionListener);
  }

  @Override
  public ECLDeviceConnectionChangeReason getConnectedReason() {
    return ECLDeviceConnectionChangeReason.CONNECTED_UNKNOWN;
  }

  @Override
  public void removeDisconnectListener(DisconnectListener listener) {
    // Looks up the wrapper listener created in addDisconnectListener so the exact object
    // registered with the proxy can be removed, then drops the map entry.
    RuaConnectionListener ruaConnectionListener = this.disconnectListeners.get(listener);
    if (this.ruaProxyConnectionListener != null) {
      logger.info("removing {} to RUA proxy connection listener", ruaConnectionListener);
      this.ruaProxyConnectionListener.removeConnectionListener(ruaConnectionListener);
    }
    this.disconnectListeners.remove(listener);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getSerialNumber() {
    return cardReaderAttributes != null ? cardReaderAttributes.getSerialNumber() : null;
  }

  @Override
  public boolean indicatesCannotConnect(ECCError error) {
    if (error instanceof ECLCommerceError) {
      ECLCommerceError commerceError = (ECLCommerceError) error;
      return commerceError.getCode() == ECLCommerceError.Codes.ECLCardReaderTimeOut;
    }
    return false;
  }

  @Override
  public ECLCardReaderAttributes getAttributesForInitializedCardReader(boolean allowRefreshFromDevice, boolean allowRefreshFromCache) {
    // Both flags are ignored: the attributes always come from the wrapper's current device
    // information. A null conversion leaves the cached attributes and the name unchanged and is
    // returned as null.
    ECLCardReaderAttributes attributes = RuaDeviceInformationToCardReaderAttributes.convert(rua.getDeviceInformation());
    if (attributes != null) {
      this.cardReaderAttributes = attributes;
      this.name = attributes.getName();
    }
    return attributes;
  }

  @Override
  public boolean isUpToDate() throws ECLCommerceException {
    try {
      // A wrapper failure becomes a commerce exception that carries only the converted error code.
      return this.rua.isUpToDate();
    } catch (RuaWrapperException error) {
      ECLCommerceError commerceError = RuaWrapperErrorToCommerceError.convert(error.getError());
      throw new ECLCommerceException(commerceError.getCode());
    }
  }

  @Override
  public void connect(final StateMachineStateListener listener) {
    logger.info("RuaCardReader: connect");
    RuaConnectionListener ruaConnectionListener = new RuaConnectionListener() {
      @Override
      public void onDeviceConnect(ECLCardReaderAttributes cardReaderAttributes) {
        // Attributes are stored before listener.completed, so getSerialNumber already works inside
        // the completion callback.
        RuaCardReader.this.cardReaderAttributes = cardReaderAttributes;
        listener.completed();
        ruaProxyConnectionListener.removeConnectionListener(this);
      }

      @Override
      public void onDeviceConnectFailure(ECLCommerceError error) {
        listener.failed(error);
        ruaProxyConnectionListener.removeConnectionListener(this);
      }

      @Override
      public void onDisconnect() {
        listener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderDisconnected));
        ruaProxyConnectionListener.removeConnectionListener(this);
      }
    };
    this.ruaProxyConnectionListener.addConnectionListener(ruaConnectionListener);
    this.rua.connect(this.getName());
  }

  @Override
  public void initialize(StateMachineStateListener listener) {
    logger.info("RuaCardReader: initialize");
    logger.info("setting RUA operation listener to {}", this.ruaProxyOperationsListener);
    this.rua.setWrapperOperationListener(this.ruaProxyOperationsListener);
    logger.info("setting RUA update listener to {}", this.ruaProxyUpdateListener);
    this.rua.setWrapperUpdateListener(this.ruaProxyUpdateListener);
    listener.completed();
  }

  @Override
  public void disconnect(final StateMachineStateListener listener) {
    logger.info("RuaCardReader: disconnect");
    this.ruaProxyConnectionListener.addConnectionListener(new RuaConnectionListener() {
      @Override
      public void onDeviceConnect(ECLCardReaderAttributes cardReaderAttributes) {
      }

      @Override
      public void onDeviceConnectFailure(ECLCommerceError error) {
      }

      @Override
      public void onDisconnect() {
        listener.completed();
        ruaProxyConnectionListener.removeConnectionListener(this);
      }
    });
    this.rua.disconnect();
  }

  @Override
  public void update(final CardReaderStateMachine.UpdateListener listener, boolean force) {
    logger.info("RuaCardReader: update, force = {}", force);
    this.ruaProxyUpdateListener.addUpdateListener(new RuaUpdateListener() {
      @Override
      public void onDeviceUpdateStarting(ECLCommerceCardReaderUpdateType updateType) {
        // FIRMWARE and FENTERIO update types each report a start progress. Any other update type
        // reports nothing.
        if (updateType == ECLCommerceCardReaderUpdateType.FIRMWARE) {
          listener.progress(ECLTransactionProgress.FIRMWARE_UPDATE_STARTED);
        } else if (updateType == ECLCommerceCardReaderUpdateType.FENTERIO) {
          listener.progress(ECLTransactionProgress.FENTERIO_UPDATE_STARTED);
        }
      }

      @Override
      public void onDeviceUpdateRequiresManualReboot() {
        listener.requiresManualReboot();
      }

      @Override
      public void onDeviceUpdateFailure(ECLCommerceError error) {
        // The abort progress is sent before failed, and the completed progress before completed,
        // so the listener sees the progress step ahead of the final result.
        listener.progress(ECLTransactionProgress.DEVICE_UPDATE_ABORTED);
        listener.failed(error);
        ruaProxyUpdateListener.removeUpdateListener(this);
      }

      @Override
      public void onDeviceUpdateSuccess() {
        listener.progress(ECLTransactionProgress.DEVICE_UPDATE_COMPLETED);
        listener.completed();
        ruaProxyUpdateListener.removeUpdateListener(this);
      }
    });
    this.rua.doDeviceUpdate();
  }

  @Override
  public void startTransaction(CardReader cardReader, StateMachineTransactionStateListener listener, ECLCardReaderTransactionDetails details) {
    // Any exception while setting up is logged, and the listener is failed and completed.
    try {
      this._startTransaction(cardReader, listener, details);
    } catch (Exception e) {
      logger.error("startTrans", e);
      listener.transactionFailed(new RuaCardReaderTransaction(details), RuaWrapperErrorToCommerceError.convert(RuaWrapperError.GeneralError.GeneralError));
      listener.completed();
    }
  }

  @Override
  public void handleExtraChargeLookupOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLExtraChargeLookupOutcome outcome) {
    logger.info("RuaCardReader: handleBinLookupOutcome");
  }

  /**
   * Balance inquiries are rejected first. Otherwise the method creates the transaction and its
   * flow, attaches the flow listener, builds the flow properties from the details, and posts the
   * actual start to the dispatcher. The flow therefore starts only after this method returns.
   */
  private void _startTransaction(final CardReader cardReader, StateMachineTransactionStateListener listener, ECLCardReaderTransactionDetails details) {
    logger.info("RuaCardReader: startTransactionOnCardReader");
    final RuaCardReaderTransaction ruaTransaction = new RuaCardReaderTransaction(details);
    // This runs before setListener, so the listener argument is notified directly and no flow is
    // ever created.
    if (details.getType() == ECLTransactionType.BALANCE_INQUIRY) {
      logger.info("RuaCardReader: startTransactionOnCardReader does not support BALANCE_INQUIRY");
      listener.transactionFailed(ruaTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderTransactionTypeNotSupported));
      listener.completed();
      return;
    }
    ruaTransaction.setListener(listener);

    // The flow is stored on the transaction because every handle and cancel method reaches it by
    // casting the CardReaderTransaction back to RuaCardReaderTransaction.
    final DefaultTransactionFlow transactionFlow = this.rua.getTransactionFlowFactory().getDefaultTransactionFlow();
    ruaTransaction.setTransactionFlow(transactionFlow);
    // Every callback that reports to the listener first checks that the card reader still has an
    // active transaction. When it has none, the event is dropped without notifying the state
    // machine.
    transactionFlow.setTransactionFlowListener(new RuaDefaultTransactionFlowListener() {
      @Override
      public void onStatusUpdate(RuaWrapperStatus status) {
        if (cardReader.getActiveTransaction() != null) {
          logger.info("TransactionFlowListener: onStatusUpdate - {}", status);
          // A status with no matching progress converts to null and is skipped. Progress values
          // that the TRANSACTION operation handles itself are not forwarded either, so they are
          // not reported twice.
          ECLTransactionProgress progress = RuaWrapperStatusToTransactionProgress.convert(status);
          if (progress != null) {
            if (!CardReaderStateMachine.CardReaderOperation.TRANSACTION.isProgressHandled(progress)) {
              ruaTransaction.getListener().progress(progress);
            }
          }
        }
      }

      @Override
      public void onEmvApplicationSelectionRequired(List<ECLEmvApplication> applications) {
        if (cardReader.getActiveTransaction() != null) {
          logger.info("RuaCardReader(TransactionFlowListener): onEmvApplicationSelectionRequired");
          ruaTransaction.getListener().needsApplicationSelection(ruaTransaction, applications);
        }
      }

      @Override
      public void onEmvAuthRequestDataAvailable(RuaEmvAuthorizationRequest authRequest) {
        if (cardReader.getActiveTransaction() != null) {
          logger.info("RuaCardReader(TransactionFlowListener): onEmvAuthRequestDataAvailable");
          RuaTlvData tlvData = authRequest.getTlvData();
          Set<String> emvTags = tlvData.getEmvTags();
          final HashMap<String, String> tags = new HashMap<>(emvTags.size());
          for (String tag : emvTags) {
            String value = tlvData.getEmvTagValue(tag);
            logger.debug("RuaCardReader(TransactionFlowListener): onEmvAuthorizationRequest - tag={}, value={}", tag, value);
            tags.put(tag, value);
          }
          // KSN, encrypted track data and EMV key date travel under extra tags
          String ksn = tlvData.getEncryptionKsn();
          if (ksn != null) {
            tags.put("C0", ksn);
            logger.debug("RuaCardReader(TransactionFlowListener): onEmvAuthorizationRequest - added ksn tag");
          }
          String encryptedTrack1 = tlvData.getTrackAllEncrypted();
          if (encryptedTrack1 != null) {
            tags.put("D0", encryptedTrack1);
            logger.debug("RuaCardReader(TransactionFlowListener): onEmvAuthorizationRequest - added track data tag");
          }
          String emvKeyDate = tlvData.getEmvKeyDate();
          if (emvKeyDate != null) {
            tags.put("40", emvKeyDate);
            logger.debug("RuaCardReader(TransactionFlowListener): onEmvAuthorizationRequest - added EMV key date tag");
          }
          final StateMachineTransactionStateListener listener = ruaTransaction.getListener();
          String tlvData2;
          // If translation fails, the whole transaction ends: the listener is failed and completed
          // before the flow is ended with a general error, and no card data is provided.
          try {
            tlvData2 = TlvDictionaryTranslator.translateToString(tags);
          } catch (TlvDictionaryTranslator.TlvJniInitializationException e) {
            logger.info("failed to translate tlv data from outcome");
            listener.transactionFailed(ruaTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderEmvTlvTranslationFailure));
            listener.completed();
            transactionFlow.endTransactionWithError(RuaWrapperError.GeneralError.GeneralError);
            return;
          }
          // Contactless reads give EMV_PROXIMITY entry and EMV_CHIP_PROXIMITY mode. Every other
          // source gives EMV_CONTACT and EMV_CHIP_WITH_CVV_OR_ICVV. Capability is decided
          // separately, from the reader's contactless support, so a contact read on a
          // dual-interface reader is EMV_CONTACT with EMV_CHIP_DUAL_INTERFACE.
          boolean transactionContactless = authRequest.getCardSource() == RuaCardReadSource.CONTACTLESS;
          ECLCardEntryType cardEntryType = transactionContactless ? ECLCardEntryType.EMV_PROXIMITY : ECLCardEntryType.EMV_CONTACT;
          ECLPosEntryCapability posEntryCapability = authRequest.isEmvContactlessSupported() ? ECLPosEntryCapability.EMV_CHIP_DUAL_INTERFACE : ECLPosEntryCapability.EMV_CHIP_CONTACT_ONLY;
          ECLPosEntryMode posEntryMode = transactionContactless ? ECLPosEntryMode.EMV_CHIP_PROXIMITY : ECLPosEntryMode.EMV_CHIP_WITH_CVV_OR_ICVV;

          ECLEmvCardData cardData = new ECLEmvCardData(null, cardEntryType, posEntryCapability, posEntryMode, tlvData2, tags);
          // The lookup data reads the KSN and encrypted track values straight from the TLV data
          // rather than from the tag map, and always labels them ROAM_EMV.
          ECLExtraChargeLookupData binLookupData = new ECLExtraChargeLookupData(ECLExtraChargeLookupData.ExtraChargeLookupDataType.ENCRYPTED_TRACK_DATA, tlvData.getEncryptionKsn(), tlvData.getTrackAllEncrypted(), ECLTrackDataFormat.ROAM_EMV, ECLExtraChargeType.UNKNOWN, ECLExtraChargeConfirmationOption.IN_POS);
          cardData.setExtraChargeLookupData(binLookupData);
          cardData.setExtraChargeConfirmationOption(ECLExtraChargeConfirmationOption.IN_POS);
          logger.debug("onEmvAuthorizationRequest: tlv data = {}", tlvData2);
          cardData.setKsn(tlvData.getEncryptionKsn());
          cardData.setEncryptedCombineTrack1Data(tlvData.getTrackAllEncrypted());
          cardData.setEmvEntryType(authRequest.getEmvEntryType());
          cardData.setTrackDataFormat(ECLTrackDataFormat.ROAM_EMV);
          cardData.setTrackDataFormat(convertTrackDataFormat(tlvData.getTrackDataFormat()));
          cardData.setPinEntryCapability(ECLCardReaderPinEntryCapability.PIN_INCAPABLE);
          cardData.setMPosAcceptanceDevice(ECLMPosAcceptanceDeviceMode.MPOS_STANDALONE);
          // When the wrapper reports a bypass, the details are flagged before the card data
          // reaches the listener, so the state machine sees the flag together with the data.
          checkBypassCreditSurcharge(ruaTransaction, rua.bypassCreditSurcharge());
          listener.providedEMVCardData(ruaTransaction, cardData);
        }
      }

      @Override
      public void onEmvAuthConfirmationDataAvailable(RuaEmvAuthorizationConfirmation authRequest) {
        if (cardReader.getActiveTransaction() != null) {
          RuaTlvData tlvData = authRequest.getTlvData();
          ECLCardTransactionOutcome outcome = ruaTransaction.getOutcome();
          if (tlvData != null) {
            logger.debug("tlv: {}", tagsToString(tlvData));
            String iccFinalTsi = tlvData.getEmvTagValue(EMV_TSI);
            ECLTransactionAuthorizationResult convertedResponse = convertResponseCryptogramInformationData(authRequest);
            if (outcome != null) {
              if (outcome instanceof ECLEmvCardTransactionOutcome) {
                ECLEmvCardTransactionOutcome emvCardOutcome = (ECLEmvCardTransactionOutcome) outcome;
                // The host approved but the card did not. Example: the card result is DECLINED. If
                // the details allow reversal, the outcome is reversed with DECLINED; otherwise it
                // stays APPROVED.
                if (outcome.isApproved() && convertedResponse != ECLTransactionAuthorizationResult.APPROVED) {
                  if (details.isReverseAllowed()) {
                    emvCardOutcome.reverse(convertedResponse);
                  } else {
                    outcome.updateResult(ECLTransactionAuthorizationResult.APPROVED);
                  }
                } else if (outcome.isApproved() && (ECLTransactionAuthorizationResult.APPROVED != convertedResponse || ECLTransactionAuthorizationResult.PARTIALLY_APPROVED != outcome.getAuthorizationResult())) {
                  outcome.updateResult(convertedResponse);
                }
                // TSI and issuer script results are recorded on every EMV outcome, whether it is
                // approved, reversed or declined.
                emvCardOutcome.setIccFinalTsi(iccFinalTsi);
                emvCardOutcome.setIccIssuerScriptResults(tlvData.getEmvTagValue(EMV_SCRIPT1_RESULTS));
              } else {
                // The outcome is left untouched and is still passed on as the confirmation below.
                logger.warn("outcome not for emv");
              }
            } else {
              // No host outcome was stored, so the card's decision becomes the outcome, stamped
              // with the current time, and is saved on the transaction.
              outcome = new ECLEmvCardTransactionOutcome(convertedResponse, new Date(), iccFinalTsi);
              ruaTransaction.setOutcome(outcome);
            }
          } else {
            logger.warn("NULL tlv data");
          }
          // Called even when the TLV data is null. In that case the outcome is passed on exactly
          // as stored, with nothing updated.
          ruaTransaction.getListener().providedAuthorizationConfirmation(ruaTransaction, outcome);
        }
      }

      @Override
      public void onSignatureRequired(RuaSignatureRequestReason reason) {
        if (cardReader.getActiveTransaction() != null) {
          logger.info("RuaCardReader(TransactionFlowListener): onSignatureRequired");
          StateMachineTransactionStateListener listener = ruaTransaction.getListener();
          ECLSignatureRequestReason signatureReason;
          // The two device-capture reasons map to the matching commerce reasons; every other
          // wrapper reason becomes UNKNOWN.
          switch (reason) {
            case CVM_REQUIRED_DEVICE_CAPTURE_NOT_SUPPORTED:
              signatureReason = ECLSignatureRequestReason.CVM_REQUIRED_DEVICE_CAPTURE_NOT_SUPPORTED;
              break;
            case CVM_REQUIRED_DEVICE_CAPTURE_ERROR:
              signatureReason = ECLSignatureRequestReason.CVM_REQUIRED_DEVICE_CAPTURE_ERROR;
              break;
            default:
              signatureReason = ECLSignatureRequestReason.UNKNOWN;
              break;
          }
          listener.signatureRequired(ruaTransaction, ruaTransaction.getOutcome(), signatureReason);
        }
      }

      @Override
      public void onEmvTransactionCompleted() {
        if (cardReader.getActiveTransaction() != null) {
          StateMachineTransactionStateListener listener = ruaTransaction.getListener();
          // Reports whatever outcome the transaction currently holds, which the confirmation step
          // may already have updated.
          listener.transactionCompleted(ruaTransaction, ruaTransaction.getOutcome());
          listener.completed();
        }
      }

      @Override
      public void onEmvTransactionFailed(RuaWrapperError error) {
        if (cardReader.getActiveTransaction() != null) {
          ECLCommerceError ecrError = RuaWrapperErrorToCommerceError.convert(error);
          ECLCardTransactionOutcome outcome = ruaTransaction.getOutcome();
          StateMachineTransactionStateListener listener = ruaTransaction.getListener();
          if (outcome != null) {
            outcome.setError(ecrError);
            if (outcome instanceof ECLEmvCardTransactionOutcome) {
              ECLEmvCardTransactionOutcome emvCardOutcome = (ECLEmvCardTransactionOutcome) outcome;
              boolean approved = ECLTransactionAuthorizationResult.isApproved(outcome.getAuthorizationResult());
              if (approved) {
                if (details.isReverseAllowed()) {
                  emvCardOutcome.reverse();
                } else {
                  emvCardOutcome.updateResult(ECLTransactionAuthorizationResult.APPROVED);
                  outcome.setError(null);
                }
              }
            }
            listener.transactionCompleted(ruaTransaction, outcome);
          } else {
            listener.transactionFailed(ruaTransaction, ecrError);
          }
          listener.completed();
        }
      }

      @Override
      public void onIgnoredAuthResponse() {
        logger.debug("auth response not accepted");
      }

      @Override
      public void onIgnoredEmvTransactionStart() {
        logger.debug("start txn not accepted");
      }

      @Override
      public void onIgnoredEmvTransactionEnd() {
        logger.debug("end txn not accepted");
      }

      @Override
      public void onAuthRequestDataAvailable(RuaTransactionFlowAuthorizationRequest authRequest) {
        if (cardReader.getActiveTransaction() != null) {
          RuaCardData cardData = authRequest.getCardData();
          ECLMagStripeCardData eclCardData = convertRuaToSwipedData(cardData);
          eclCardData.setCardType(convertPaymentType(authRequest.getPaymentType()));
          eclCardData.setMPosAcceptanceDevice(ECLMPosAcceptanceDeviceMode.MPOS_WITH_DONGLE);
          StateMachineTransactionStateListener listener = ruaTransaction.getListener();
          SimulatedCardReader.logObjectAsJSON(eclCardData);
          // The surcharge bypass flag is applied before the card data is passed on, just as on the
          // EMV path.
          checkBypassCreditSurcharge(ruaTransaction, rua.bypassCreditSurcharge());
          listener.providedMagStripeCardData(ruaTransaction, eclCardData);
        }
      }
    });

    // Builds the properties the flow starts with: the reader modes matching the entry types the
    // details support, the total as the base amount, and the mapped transaction type.
    RuaTransactionFlowProperties txfProperties = new RuaTransactionFlowProperties();
    txfProperties.setSupportedCardReaderModes(convertCardReaderModes(details));
    txfProperties.setTransactionBaseAmount(details.getTotal());

    RuaTransactionType transactionType = convertTransactionType(details.getType());
    txfProperties.setTransactionType(transactionType);

    // Custom gratuity entry is only configured when gratuity is supported; otherwise the
    // properties keep their own gratuity defaults.
    if (details.isGratuitySupported()) {
      txfProperties.setUseGratuityFlow(true);
      txfProperties.setGratuityCustomEntryAllowed(details.isGratuityCustomAmountAllowed());
    }
    txfProperties.setCashbackSupported(details.isCashbackSupported());
    txfProperties.setCashBackLimit(details.getCashbackLimit());
    // A card type with no wrapper payment type converts to null and is skipped. If the details
    // list no allowed cards, nothing is added to the properties' list.
    if (!details.getAllowedCards().isEmpty()) {
      for (ECLCardType cardType : details.getAllowedCards()) {
        RuaPaymentType paymentType = RuaWrapperPaymentTypeToTenderType.convert(cardType);
        if (paymentType == null) {
          continue;
        }
        txfProperties.getAllowedPaymentTypes().add(paymentType);
      }
    }
    if (details.isNonEmvCreditSignatureRequired()) {
      txfProperties.addTransactionFlowSignatureRule(new RuaTransactionFlowSignatureRule(RuaTransactionFlowSignatureRuleType.NON_EMV_CREDIT_SIGNATURE_REQUIRED));
    }
    txfProperties.setSignatureOption(details.getSignatureOption());

    // Posted to the dispatcher so the listener hears transactionStarted before the flow starts.
    // Both steps run after _startTransaction has returned.
    this.dispatcher.postRunnable(new Runnable() {
      @Override
      public void run() {
        ruaTransaction.getListener().transactionStarted(ruaTransaction);
        transactionFlow.startTransaction(txfProperties);
      }
    });
  }

  /**
   * This only ever sets the flag to "Y". A false argument leaves any existing value on the details
   * unchanged.
   */
  private void checkBypassCreditSurcharge(RuaCardReaderTransaction ruaTransaction, boolean bypassCreditSurchargeForAll) {
    if (bypassCreditSurchargeForAll) {
      ruaTransaction.getDetails().setBypassCreditSurcharge("Y");
    }
  }

  /**
   * Used only to build a debug log string. A null input, or any exception during translation,
   * gives null instead of disturbing the confirmation handling.
   */
  private String tagsToString(RuaTlvData tlvData) {
    if (tlvData == null) {
      return null;
    }
    Set<String> tags = tlvData.getEmvTags();
    Map<String, String> hexTags = new HashMap<>();
    for (String tag : tags) {
      hexTags.put(tag, tlvData.getEmvTagValue(tag));
    }
    try {
      return TlvDictionaryTranslator.translateToString(hexTags);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Every value other than DEBIT maps to CREDIT.
   */
  private ECLCardType convertPaymentType(RuaPaymentType paymentType) {
    if (paymentType == RuaPaymentType.DEBIT) {
      return ECLCardType.DEBIT;
    }
    return ECLCardType.CREDIT;
  }

  /**
   * Contactless maps to MSD_PROXIMITY here because this path handles swiped and MSD data. The EMV
   * path picks EMV_PROXIMITY for contactless on its own. Unlisted sources map to UNKNOWN.
   */
  private ECLCardEntryType convertSource(RuaCardReadSource source) {
    switch (source) {
      case CONTACTLESS:
        return ECLCardEntryType.MSD_PROXIMITY;
      case EMV_CONTACT:
        return ECLCardEntryType.EMV_CONTACT;
      case MAGSTRIPE:
        return ECLCardEntryType.SWIPE;
      case MANUAL_ENTRY:
        return ECLCardEntryType.MANUALLY_ENTERED;
      default:
        return ECLCardEntryType.UNKNOWN;
    }
  }

  /**
   * Each supported entry type adds one reader mode. Example: details supporting SWIPE and
   * EMV_CONTACT give {MSR, CHIP}, and support for no entry types gives an empty set.
   */
  private CardReaderModes convertCardReaderModes(ECLCardReaderTransactionDetails details) {
    Set<RuaCardReaderMode> modes = new HashSet<>();
    if (details.doesSupportEntryMode(ECLCardEntryType.SWIPE)) {
      modes.add(RuaCardReaderMode.MSR);
    }
    if (details.doesSupportEntryMode(ECLCardEntryType.MSD_PROXIMITY)) {
      modes.add(RuaCardReaderMode.CONTACTLESS);
    }
    if (details.doesSupportEntryMode(ECLCardEntryType.EMV_CONTACT)) {
      modes.add(RuaCardReaderMode.CHIP);
    }
    if (details.doesSupportEntryMode(ECLCardEntryType.EMV_PROXIMITY)) {
      modes.add(RuaCardReaderMode.CHIP_CONTACTLESS);
    }
    if (details.doesSupportEntryMode(ECLCardEntryType.MANUALLY_ENTERED)) {
      modes.add(RuaCardReaderMode.MANUAL_ENTRY);
    }
    return new CardReaderModes(modes);
  }

  /**
   * Contactless confirmations always count as APPROVED. For other sources the cryptogram
   * information data is compared ignoring case: "40" gives APPROVED, "00" gives DECLINED, and
   * anything else, including null, stays UNKNOWN.
   */
  private ECLTransactionAuthorizationResult convertResponseCryptogramInformationData(RuaEmvAuthorizationConfirmation authRequest) {
    ECLTransactionAuthorizationResult result = ECLTransactionAuthorizationResult.UNKNOWN;
    if (authRequest.getCardSource() == RuaCardReadSource.CONTACTLESS) {
      logger.debug("approved");
      result = ECLTransactionAuthorizationResult.APPROVED;
    } else {
      String data = authRequest.getCryptogramInformationData();
      if ("40".equalsIgnoreCase(data)) {
        logger.debug("approved");
        result = ECLTransactionAuthorizationResult.APPROVED;
      } else if ("00".equalsIgnoreCase(data)) {
        logger.debug("declined");
        result = ECLTransactionAuthorizationResult.DECLINED;
      }
    }
    return result;
  }

  @Override
  public void handleErrorBeforeInteraction(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError ruaWrapperError) {
    logger.debug("RuaCardReader: handleErrorBeforeInteraction");
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    listener.transactionFailedFromExternal(ruaTransaction, ruaWrapperError);
    listener.completed();
    ruaTransaction.getTransactionFlow().endTransactionWithError(convertToRuaError(ruaWrapperError));
  }

  @Override
  public void handleEmvTransactionOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLEmvCardTransactionOutcome outcome) {
    logger.info("RuaCardReader: handleEmvTransactionOutcome");
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    ruaTransaction.setListener(listener);
    ruaTransaction.setOutcome(outcome);
    RuaEmvAuthorizationResponse response = new RuaEmvAuthorizationResponse(outcome.isApproved());
    Map<String, String> tags = EmvCardTransactionOutcomeTLVConversion.toMap(outcome, false);
    if (tags != null) {
      for (String key : tags.keySet()) {
        String value = tags.get(key);
        if (value != null) {
          response.putEmvTagValue(key, value);
          logger.debug("RuaCardReader: handleEmvTransactionOutcome - adding {} tag with {} to response", key, value);
        }
      }
    }
    ruaTransaction.getTransactionFlow().sendEmvAuthResponse(response);
  }

  @Override
  public void handleEmvTransactionOutcomeError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError ruaWrapperError) {
    logger.debug("RuaCardReader: handleEmvTransactionOutcomeError");
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    listener.transactionFailedFromExternal(ruaTransaction, ruaWrapperError);
    listener.completed();
    ruaTransaction.getTransactionFlow().endTransactionWithError(convertToRuaError(ruaWrapperError));
  }

  @Override
  public void handleEmvTransactionTransportCommunicationError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError transportCommunicationFailure) {
    logger.info("RuaCardReader: handleEmvTransactionTransportCommunicationError");
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    ruaTransaction.setOutcome(new ECLEmvCardTransactionOutcome.Builder().error(new ECLCommerceError(ECLCommerceError.Codes.ECLTransportCommunicationFailure)).build());
    ruaTransaction.setListener(listener);
    RuaEmvAuthorizationResponse response = new RuaEmvAuthorizationResponse(false);
    response.putEmvTagValue("8A", "Z3");
    ruaTransaction.getTransactionFlow().sendEmvAuthResponse(response);
  }

  @Override
  public void handleMagStripeTransactionOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLCardTransactionOutcome outcome) {
    logger.info("RuaCardReader: handleMagStripeTransactionOutcome");
    Date outcomeDate = outcome.getDateTime();
    String date = null;
    if (outcomeDate != null) {
      SimpleDateFormat format = new SimpleDateFormat("yyMMdd", Locale.US);
      date = format.format(outcomeDate);
    }
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    ruaTransaction.setOutcome(outcome);
    String result = convertCommerceToRuaResult(outcome.getResponseCode());
    if (result.length() == 0) {
      if (outcome.isApproved()) {
        result = "AA";
      } else {
        result = "ND";
      }
    }
    RuaAuthorizationResponse response = new RuaAuthorizationResponse(date, result, outcome.getAuthCode(), ruaTransaction.getDeviceSerialNumber(), ruaTransaction.getRuaTransactionNumber());
    ruaTransaction.getTransactionFlow().sendAuthResponse(response);
  }

  /**
   * A null code becomes the empty string, which triggers the approved/declined fallback in
   * handleMagStripeTransactionOutcome.
   */
  private String convertCommerceToRuaResult(ECLResponseCode responseCode) {
    String code = responseCode.getCode();
    if (code == null) {
      return "";
    }
    return code;
  }

  @Override
  public void handleMagStripeTransactionOutcomeError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError ruaWrapperError) {
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    listener.transactionFailedFromExternal(ruaTransaction, ruaWrapperError);
    listener.completed();
    ruaTransaction.getTransactionFlow().endTransactionWithError(convertToRuaError(ruaWrapperError));
  }

  @Override
  public void handleEmvApplicationSelection(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLEmvApplication application) {
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    RuaEmvApplicationSelectionResponse response = new RuaEmvApplicationSelectionResponse(application);
    ruaTransaction.getTransactionFlow().sendEmvApplicationSelectionResponse(response);
  }

  @Override
  public void handleEmvApplicationSelectionError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError error) {
    logger.debug("RuaCardReader: handleEmvApplicationSelectionError");
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    listener.transactionFailedFromExternal(ruaTransaction, error);
    listener.completed();
    ruaTransaction.getTransactionFlow().endTransactionWithError(convertToRuaError(error));
  }

  @Override
  public void handlePaymentTypeSelection(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLPaymentType paymentType) {
    logger.info("RuaCardReader: handlePaymentTypeSelection - Not Applicable for Implementation");
  }

  @Override
  public void handlePaymentTypeSelectionError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError error) {
    logger.debug("RuaCardReader: handlePaymentTypeSelectionError");
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    listener.transactionFailedFromExternal(ruaTransaction, error);
    listener.completed();
    ruaTransaction.getTransactionFlow().endTransactionWithError(convertToRuaError(error));
  }

  @Override
  public void handleAccountTypeSelection(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLAccountType accountType) {
    logger.info("RuaCardReader: handleAccountTypeSelection - Not Applicable for Implementation");
  }

  @Override
  public void handleAccountTypeSelectionError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError error) {
    logger.debug("RuaCardReader: handleAccountTypeSelectionError");
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    listener.transactionFailedFromExternal(ruaTransaction, error);
    listener.completed();
    ruaTransaction.getTransactionFlow().endTransactionWithError(convertToRuaError(error));
  }

  @Override
  public void cancelTransactionWaitingForStartOnCardReader(StateMachineTransactionStateListener listener, CardReaderTransaction transaction) {
    logger.info("RuaCardReader: cancelTransactionWaitingForStartOnCardReader");
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    listener.transactionFailedFromExternal(ruaTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
    listener.completed();
    ruaTransaction.getTransactionFlow().endTransactionWithError(RuaWrapperError.GeneralError.GeneralError);
  }

  @Override
  public void cancelTransactionWaitingOnBinLookupOutcome(StateMachineTransactionStateListener transactionStateListener, CardReaderTransaction transaction, boolean isCardReaderServer) {
  }

  @Override
  public void cancelTransactionWaitingOnEmvOutcome(StateMachineTransactionStateListener transactionStateListener, CardReaderTransaction transaction, boolean isCardReaderServer) {
    logger.info("RuaCardReader: cancelTransactionWaitingOnEmvOutcome");
    if (!isCardReaderServer) {
      return;
    }
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    transactionStateListener.transactionFailedFromExternal(ruaTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
    transactionStateListener.completed();
    ruaTransaction.getTransactionFlow().endTransactionWithError(RuaWrapperError.GeneralError.GeneralError);
  }

  @Override
  public void cancelTransactionWaitingOnMagStripeOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, boolean isCardReaderServer) {
    logger.info("RuaCardReader: cancelTransactionWaitingOnMagStripeOutcome");
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    listener.transactionFailedFromExternal(ruaTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
    listener.completed();
    ruaTransaction.getTransactionFlow().endTransactionWithError(RuaWrapperError.GeneralError.GeneralError);
  }

  @Override
  public boolean canCancelTransactionWaitingOnMagStripeOutcome(CardReaderTransaction transaction, boolean isCardReaderServer) {
    return isCardReaderServer;
  }

  @Override
  public void cancelTransactionAfterEmvAuthorization(StateMachineTransactionStateListener listener, CardReaderTransaction transaction) {
    logger.info("RuaCardReader: cancel after emv auth");
    cancelTransactionAfterEmvAuthorizationWithOutcome(listener, transaction, null);
  }

  @Override
  public void cancelTransactionAfterEmvAuthorizationWithOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLTransactionOutcome outcome) {
    logger.info("RuaCardReader: cancel after emv auth with outcome");
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    if (outcome == null) {
      outcome = ruaTransaction.getOutcome();
    }
    if (outcome != null) {
      outcome.setSignatureError(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
    }
    ruaTransaction.getTransactionFlow().endTransactionWithError(RuaWrapperError.GeneralError.GeneralError);
    listener.transactionCompleted(transaction, outcome);
    listener.completed();
  }

  @Override
  public void cancelEmvApplicationSelection(StateMachineTransactionStateListener listener, CardReaderTransaction transaction) {
    logger.info("RuaCardReader: cancelEmvApplicationSelection");
    RuaCardReaderTransaction ruaTransaction = (RuaCardReaderTransaction) transaction;
    ruaTransaction.getTransactionFlow().endTransactionWithError(RuaWrapperError.GeneralError.GeneralError);
    listener.transactionFailedFromExternal(ruaTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
    listener.completed();
  }

  @Override
  public void cancelRetrieveCardData(final CardReaderStateMachine.RetrieveCardDataStateListener listener) {
    logger.info("RuaCardReader: cancelCardDataRetrieval");
    this.ruaProxyOperationsListener.addTransactionListener(new RuaTransactionListener() {
      @Override
      public void onCardReadFailure(ECLCommerceError error) {
        ruaProxyOperationsListener.removeTransactionListener(this);
      }

      @Override
      public void onCancelCardReadCompleted() {
        listener.completed();
        ruaProxyOperationsListener.removeTransactionListener(this);
      }

      @Override
      public void onCancelCardReadFailed(ECLCommerceError error) {
        listener.failed(error);
        ruaProxyOperationsListener.removeTransactionListener(this);
      }

      @Override
      public void onError(ECLCommerceError error) {
        this.onCardReadFailure(error);
      }

      @Override
      public void onCardReadDataAvailable(RuaCardData cardData) {
      }

      @Override
      public void onStatusUpdate(RuaWrapperStatus status) {
      }
    });
    dispatcher.postRunnable(() -> {
      logger.info("RuaCardReader: calling RUA wrapper cancelCardRead");
      rua.cancelCardRead();
    });
  }

  @Override
  public void retrieveCardData(final CardReaderStateMachine.RetrieveCardDataStateListener listener, final EnumSet<ECLCardEntryType> mode) {
    if (!mode.contains(ECLCardEntryType.SWIPE)) {
      listener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedCardEntryType));
      return;
    }
    logger.info("RuaCardReader: retrieveCardDataOnCardReader");
    this.ruaProxyOperationsListener.addTransactionListener(new RuaTransactionListener() {
      @Override
      public void onStatusUpdate(RuaWrapperStatus status) {
        ECLTransactionProgress progress = RuaWrapperStatusToTransactionProgress.convert(status);
        listener.progress(progress);
      }

      @Override
      public void onCardReadDataAvailable(RuaCardData cardData) {
        ECLMagStripeCardData eclCardData = convertRuaToSwipedData(cardData);
        listener.providedMagStripeCardData(eclCardData);
        listener.completed();
        ruaProxyOperationsListener.removeTransactionListener(this);
      }

      @Override
      public void onCardReadFailure(ECLCommerceError error) {
        listener.failed(error);
        ruaProxyOperationsListener.removeTransactionListener(this);
      }

      @Override
      public void onCancelCardReadCompleted() {
        ruaProxyOperationsListener.removeTransactionListener(this);
      }

      @Override
      public void onError(ECLCommerceError error) {
        this.onCardReadFailure(error);
      }

      @Override
      public void onCancelCardReadFailed(ECLCommerceError error) {
      }
    });

    this.dispatcher.postRunnable(() -> {
      RuaCardReadRequest request = new RuaCardReadRequest();
      if (mode.contains(ECLCardEntryType.SWIPE)) {
        request.enableMagstripe(true);
      }
      logger.info("RuaCardReader: calling RUA wrapper startCardRead");
      rua.startCardRead(request);
    });
  }

  @Override
  public void restartCardRead(ECLCardReaderInterface.RestartCardReadReason reason, StateMachineTransactionStateListener stateMachineTransactionStateListener, CardReaderTransaction cardReaderTransaction) {
    logger.info("RuaCardReader: restartCardRead");
    ((RuaCardReaderTransaction) cardReaderTransaction).getTransactionFlow().restartCardRead(RuaWrapperError.GeneralError.GeneralError);
  }

  @Override
  public void retrievePin(CardReaderStateMachine.RetrievePinStateListener listener, ECLMagStripeCardData cardData) {
    logger.error("RuaCardReader: retrievePinOnCardReader - Not Supported");
    listener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));
  }

  @Override
  public void retrieveSignature(CardReaderStateMachine.RetrieveSignatureStateListener listener) {
    logger.error("RuaCardReader: retrieveSignatureCardReader - Not Supported");
    listener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));
  }

  private RuaTransactionType convertTransactionType(ECLTransactionType type) {
    // Linked refunds, standalone refunds and OCT money transfers run as REFUND on the reader;
    // every other type, including any not listed, runs as SALE.
    switch (type) {
      case LINKED_REFUND:
      case STANDALONE_REFUND:
      case MONEY_TRANSFER_OCT:
        return RuaTransactionType.REFUND;
      default:
        return RuaTransactionType.SALE;
    }
  }

  @Override
  public void confirmAmount(CardReaderStateMachine.ConfirmAmountStateListener listener, ECLMoney money, ECLTransactionType type, boolean confirm) {
    logger.error("RuaCardReader: confirmAmountOnCardReader - Not Supported");
    listener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));
  }

  @Override
  public void showForm(StateMachineStateListener listener, ECLCardReaderInterface.Form form) {
    logger.error("RuaCardReader: showFormOnCardReader - Not Supported");
    listener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));
  }

  @Override
  public void updateKeys(final CardReaderStateMachine.UpdateKeysStateListener listener, List<ECLPublicKeyData> caPublicKeys, String emvKeyDate) {
    logger.info("RuaCardReader: updateKeysOnCardReader");
    this.ruaProxyOperationsListener.addTransactionListener(new RuaTransactionListener() {
      @Override
      public void onEmvCapkUpdateCompleted(ECLCardReaderKeysResult keysResult) {
        listener.updatedKeys(keysResult);
        listener.completed();
        ruaProxyOperationsListener.removeTransactionListener(this);
      }

      @Override
      public void onEmvCapkUpdateFailure(ECLCommerceError error) {
        listener.failed(error);
        ruaProxyOperationsListener.removeTransactionListener(this);
      }

      @Override
      public void onError(ECLCommerceError error) {
        this.onEmvCapkUpdateFailure(error);
      }
    });

    this.dispatcher.postRunnable(() -> {
      RuaEmvCapkUpdateRequest request = new RuaEmvCapkUpdateRequest();
      List<RuaCapkData> wrapperCapkDataList = new ArrayList<>();
      // Each public key is copied field by field into a RuaCapkData, keeping the list order. An
      // empty key list produces a request with no keys, which still carries the key date.
      for (ECLPublicKeyData eclPublicKeyData : caPublicKeys) {
        String rId = eclPublicKeyData.getrId();
        String hashId = eclPublicKeyData.getHashId();
        String cApublicKeyIndex = eclPublicKeyData.getcAPublicKeyIndex();
        String digitalSignatureId = eclPublicKeyData.getDigitalSignatureId();
        String cAPublicKey = eclPublicKeyData.getcAPublicKey();
        String cApublicKeyLength = eclPublicKeyData.getcAPublicKeyLength();
        String exponent = eclPublicKeyData.getExponent();
        String checkSum = eclPublicKeyData.getCheckSum();
        wrapperCapkDataList.add(new RuaCapkData(rId, hashId, cApublicKeyIndex, digitalSignatureId, cAPublicKey, cApublicKeyLength, exponent, checkSum));
      }
      request.setEmvCapkDate(emvKeyDate);
      request.setKeys(wrapperCapkDataList);
      rua.startEmvCapkUpdate(request);
    });
  }

  @Override
  public void refreshStatus(final CardReaderStateMachine.DeviceStatusStateListener listener) {
    logger.info("RuaCardReader: refreshStatus");
    this.ruaProxyOperationsListener.addTransactionListener(new RuaTransactionListener() {
      @Override
      public void onDeviceStatusCompleted(CardReaderDeviceStatus status) {
        listener.providedDeviceStatus(status);
        listener.completed();
        ruaProxyOperationsListener.removeTransactionListener(this);
      }

      @Override
      public void onDeviceStatusFailure(ECLCommerceError error) {
        listener.failed(error);
        ruaProxyOperationsListener.removeTransactionListener(this);
      }

      @Override
      public void onError(ECLCommerceError error) {
      }
    });
    this.dispatcher.postRunnable(this.rua::refreshStatus);
  }

  @Override
  public boolean supportStatusDuringCardRead() {
    return false;
  }

  @Override
  public ECLLanguageInformation setCurrentLanguage(ECLLanguageInformation languageInformation) {
    return languageInformation;
  }

  @Override
  public ECLLanguageInformation resetCurrentLanguage() {
    return new ECLLanguageInformation(ECLLanguageCode.UNSET, ECLCountryCode.UNSET);
  }

  @Override
  public void currentLanguageNotNeededAnymore() {
  }

  @Override
  public void setDailyRebootTime(ECLTime time, StateMachineStateListener listener) {
    logger.error("RuaCardReader: setDailyRebootTime - Not Supported");
    listener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderDailyRebootTimeNotSupportedForDevice));
  }

  @Override
  public ECLTime getDailyRebootTime() {
    logger.error("RuaCardReader: getDailyRebootTime - Not Supported");
    return null;
  }

  @Override
  public void reset(StateMachineStateListener listener) {
    logger.error("RuaCardReader: reset - Not Supported");
    listener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));
  }

  @Override
  public void reboot(StateMachineStateListener listener) {
    logger.error("RuaCardReader: reboot - Not Supported");
    listener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));
  }

  @Override
  public boolean canUpdateWhileDisconnected() {
    return false;
  }

  @Override
  public void calculateMacValue(ECLMacValueData.MacType macType, ECCSensitiveData macKey, boolean includeSessionKey, final CardReaderStateMachine.CalculateMacValueStateListener listener) {
  }

  @Override
  public void validateMacValue(ECLMacValueData.MacType macType, ECCSensitiveData macKey, boolean includeSessionKey, ECCSensitiveData macValue, final CardReaderStateMachine.ValidateMacValueStateListener listener) {
  }

  @Override
  public boolean isConnectionSecured() {
    return true;
  }

  private RuaWrapperError convertToRuaError(ECCError ruaWrapperError) {
    return RuaWrapperError.GeneralError.GeneralError;
  }

  @Override
  public boolean isCapableOfPairing() {
    ECLCardReaderAttributes attributes = getAttributesForInitializedCardReader(true, false);
    return attributes != null && attributes.isCapableOfPairing();
  }

  @Override
  public void pair(final StateMachineStateListener listener) {
    // With no listener, nothing is posted and no pairing is attempted.
    if (listener == null) {
      return;
    }
    // The pairing call uses the name as it stands when the posted runnable runs, and wrapper
    // errors are converted to commerce errors before reaching the listener.
    this.dispatcher.postRunnable(() -> rua.pair(name, new RuaDevicePairingListener() {
      @Override
      public void devicePairingStarted() {
        listener.started();
      }

      @Override
      public void devicePairingSucceeded() {
        listener.completed();
      }

      @Override
      public void devicePairingFailed(RuaWrapperError error) {
        ECLCommerceError commerceError = RuaWrapperErrorToCommerceError.convert(error);
        listener.failed(commerceError);
      }
    }));
  }

  /**
   * The three known wrapper formats map to their ROAM counterparts; any other value becomes
   * UNSPECIFIED.
   */
  private ECLTrackDataFormat convertTrackDataFormat(RuaTrackDataFormat format) {
    switch (format) {
      case EMV:
        return ECLTrackDataFormat.ROAM_EMV;
      case MSD:
        return ECLTrackDataFormat.ROAM_MSD;
      case MSD_CONTACTLESS:
        return ECLTrackDataFormat.ROAM_MSD_CONTACTLESS;
      default:
        return ECLTrackDataFormat.UNSPECIFIED;
    }
  }

  @Override
  public void loadSessionKeys(List<ECLSessionKey> keys, CardReaderStateMachine.LoadSessionKeysStateListener listener) {
  }

  @Override
  public void clearSessionKeys() {
  }

  @Override
  public void setIsProduction(boolean isProduction) {
    // The production flag is passed straight to the wrapper; nothing is cached here.
    this.rua.setIsProduction(isProduction);
  }

  /**
   * Returns null for null input. Entry mode comes from the read source: contactless gives
   * MSD_PROXIMITY, contact chip gives EMV_CHIP_WITH_CVV_OR_ICVV, and magstripe gives
   * EMV_CHIP_MSR_FALLBACK when the read was a fallback and SWIPED otherwise. Any other source,
   * such as manual entry, leaves the mode null.
   */
  private ECLMagStripeCardData convertRuaToSwipedData(RuaCardData ruaCardData) {
    if (ruaCardData == null) {
      return null;
    }
    ECLPosEntryMode posEntryMode = null;
    switch (ruaCardData.getCardReadSource()) {
      case CONTACTLESS:
        posEntryMode = ECLPosEntryMode.MSD_PROXIMITY;
        break;
      case EMV_CONTACT:
        posEntryMode = ECLPosEntryMode.EMV_CHIP_WITH_CVV_OR_ICVV;
        break;
      case MAGSTRIPE:
        posEntryMode = ruaCardData.isFallback() ? ECLPosEntryMode.EMV_CHIP_MSR_FALLBACK : ECLPosEntryMode.SWIPED;
        break;
      default:
        break;
    }

    ECLPosEntryCapability posEntryCapability = ruaCardData.isEmvContactlessSupported() ? ECLPosEntryCapability.EMV_CHIP_DUAL_INTERFACE : ECLPosEntryCapability
      .EMV_CHIP_CONTACT_ONLY;
    ECLMagStripeCardData swipedCardData = new ECLMagStripeCardData(convertSource(ruaCardData.getCardReadSource()), posEntryCapability, posEntryMode,
      ECLTriState.YES);
    swipedCardData.setLastName(ruaCardData.getCardholderLastName());
    swipedCardData.setFirstName(ruaCardData.getCardholderFirstName());
    // Expiration is copied only when present. The other fields are copied even when the wrapper
    // leaves them null.
    if (ruaCardData.getExpirationDate() != null) {
      swipedCardData.setExpirationDate(ruaCardData.getExpirationDate());
    }
    swipedCardData.setExtraChargeConfirmationOption(ECLExtraChargeConfirmationOption.IN_POS);
    // As on the EMV path, the lookup data uses the KSN and the all-tracks encrypted value and is
    // labelled ROAM_EMV. The card data's own track format is converted separately below.
    ECLExtraChargeLookupData binLookupData = new ECLExtraChargeLookupData(ECLExtraChargeLookupData.ExtraChargeLookupDataType.ENCRYPTED_TRACK_DATA, ruaCardData.getEncryptionKsn(),
      ruaCardData.getTrackAllEncrypted(), ECLTrackDataFormat.ROAM_EMV, ECLExtraChargeType.UNKNOWN, ECLExtraChargeConfirmationOption.IN_POS);
    swipedCardData.setExtraChargeLookupData(binLookupData);
    swipedCardData.setFormatCode(ruaCardData.getFormatCode());
    swipedCardData.setServiceCode(ruaCardData.getServiceCode());
    swipedCardData.setFallback(ruaCardData.isFallback());
    swipedCardData.setCardEncryptionFormat(ruaCardData.getCardEncryptionFormat());
    swipedCardData.setTrackDataFormat(convertTrackDataFormat(ruaCardData.getTrackDataFormat()));
    swipedCardData.setMaskedPan(ruaCardData.getPan());
    swipedCardData.setEncryptedTrack1Data(ruaCardData.getTrack1encrypted());
    swipedCardData.setEncryptedTrack2Data(ruaCardData.getTrack2encrypted());
    swipedCardData.setEncryptedCombineTrack1Data(ruaCardData.getTrackAllEncrypted());
    swipedCardData.setKsn(ruaCardData.getEncryptionKsn());
    // Every mag-stripe result is marked PIN_INCAPABLE, in line with retrievePin failing as
    // unsupported.
    swipedCardData.setPinEntryCapability(ECLCardReaderPinEntryCapability.PIN_INCAPABLE);
    return swipedCardData;
  }
}
