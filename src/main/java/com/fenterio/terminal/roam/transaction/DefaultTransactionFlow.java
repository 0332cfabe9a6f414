/*
 * Drives one card-reader payment as a chain of state objects. Each start method builds a state,
 * gives it the shared configuration, connectivity helper and event handler, makes it current and
 * executes it. The state's callback later calls gotoNextState, which picks the next step from the
 * current state's ordinal. Public entry points do not act directly: they queue PendingCommand
 * lambdas on a CommandDispatcher, which also carries device events through FlowEventListener to
 * the current state. setTransactionFlowListener must run first, and clearProcessor unregisters the
 * dispatcher when the flow ends. Transaction data lives in package-visible fields shared with the
 * callback objects, each of which receives this flow.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLMoneyUtil;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.CardReaderModes;
import com.fenterio.terminal.roam.CardholderValidationFailureAction;
import com.fenterio.terminal.roam.CardholderValidationList;
import com.fenterio.terminal.roam.CardholderValidationMethod;
import com.fenterio.terminal.roam.CardholderValidationOutcome;
import com.fenterio.terminal.roam.CardholderValidationResult;
import com.fenterio.terminal.roam.CardholderValidationRule;
import com.fenterio.terminal.roam.CardholderValidationSetting;
import com.fenterio.terminal.roam.CommandDispatcher;
import com.fenterio.terminal.roam.ConfigureAmountDolData;
import com.fenterio.terminal.roam.ConfigureContactlessOnlineDolData;
import com.fenterio.terminal.roam.ConfigureContactlessResponseDolData;
import com.fenterio.terminal.roam.ConfigureContactlessTransaction;
import com.fenterio.terminal.roam.ConfigureOnlineDolData;
import com.fenterio.terminal.roam.ConfigureResponseDolData;
import com.fenterio.terminal.roam.ConfigureUserInterfaceOptions;
import com.fenterio.terminal.roam.DisableContactless;
import com.fenterio.terminal.roam.AuxiliaryResponse;
import com.fenterio.terminal.roam.ClearAidsList;
import com.fenterio.terminal.roam.ClearPublicKeys;
import com.fenterio.terminal.roam.EmvCompleteTransaction;
import com.fenterio.terminal.roam.EmvFinalApplicationSelection;
import com.fenterio.terminal.roam.EmvStartTransaction;
import com.fenterio.terminal.roam.EmvTransactionData;
import com.fenterio.terminal.roam.EmvTransactionState;
import com.fenterio.terminal.roam.EmvTransactionStop;
import com.fenterio.terminal.roam.EnableContactless;
import com.fenterio.terminal.roam.EventCallbackHandler;
import com.fenterio.terminal.roam.ParameterResponse;
import com.fenterio.terminal.roam.PendingCommand;
import com.fenterio.terminal.roam.ProgressEvent;
import com.fenterio.terminal.roam.RawCommand;
import com.fenterio.terminal.roam.RuaAccountType;
import com.fenterio.terminal.roam.RuaCardReaderMode;
import com.fenterio.terminal.roam.RuaDeviceInformationHolder;
import com.fenterio.terminal.roam.RuaDeviceManager;
import com.fenterio.terminal.roam.RuaPaymentType;
import com.fenterio.terminal.roam.RuaPinData;
import com.fenterio.terminal.roam.RuaTransactionFlowSignatureRuleType;
import com.fenterio.terminal.roam.RuaTransactionType;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.SubmitAidsList;
import com.fenterio.terminal.roam.SubmitContactlessAidsList;
import com.fenterio.terminal.roam.SubmitPublicKey;
import com.fenterio.terminal.roam.Visitor;
import com.fenterio.terminal.roam.configuration.RoamConfiguration;
import com.fenterio.terminal.roam.connectivity.RuaConnectivityHelper;
import com.fenterio.terminal.roam.dto.RuaAuthorizationResponse;
import com.fenterio.terminal.roam.dto.RuaCardData;
import com.fenterio.terminal.roam.dto.RuaCardReaderTransactionStopRequest;
import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.dto.RuaEmvApplicationSelectionResponse;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationResponse;
import com.fenterio.terminal.roam.dto.RuaTransactionFlowProperties;
import com.fenterio.terminal.roam.dto.RuaTransactionFlowSignatureRule;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.operation.RuaOperation;
import com.fenterio.terminal.roam.operation.listener.CardReaderStopListener;
import com.fenterio.terminal.roam.transaction.listener.RuaDefaultTransactionFlowListener;
import com.fenterio.terminal.roam.util.RuaTlvData;
import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ResponseType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 管理讀卡器交易流程的狀態，並透過監聽器通知 POS。
 */
public class DefaultTransactionFlow extends PlaceholderState {
  static final Logger log = LoggerFactory.getLogger(DefaultTransactionFlow.class);

  /**
   * The dispatcher is added to and removed from this handler, and every state object that talks to
   * the reader is given it.
   */
  private final EventCallbackHandler eventCallbackHandler;
  /**
   * Taken from the transaction properties and handed to the signature state when it starts.
   */
  private ECLSignatureOption signatureOption;

  /**
   * Not assigned in this class. When it equals CONTACT_QUICK_CHIP_RESPONSE_DOL, an EMV
   * authorization response skips EmvAuthResponseState, and the card-read completion flow is
   * configured with that flag.
   */
  ResponseType responseType;
  /**
   * Null until setTransactionFlowListener runs and again after clearProcessor. While it is null,
   * dispatchRequest drops every queued command.
   */
  private CommandDispatcher processor = null;

  /**
   * Most queued commands call this listener without a null check; only notifyStatus guards against
   * null.
   */
  RuaDefaultTransactionFlowListener listener = null;

  /**
   * The current step of the flow. Every start method assigns it before calling execute, so
   * responses produced during execute are routed to the new state.
   */
  private TransactionState state = new IdleTransaction();

  // transaction data
  boolean restartRequested = false;
  final RoamConfiguration roamConfiguration;
  /**
   * The base amount from the properties, without gratuity. It is passed to the card-reader state
   * and checked against signature amount limits. getTotalAmount dereferences it, so it must be set
   * first.
   */
  ECLMoney transactionAmount = null;
  /**
   * getTotalAmount adds this only while gratuityEnabled is true.
   */
  ECLMoney gratuityAmount = null; // for a tip-type transaction
  RuaTransactionType transactionType = null;
  boolean gratuityEnabled = false;
  /**
   * Replaced as a whole on each start. Rule order matters because isSignatureRequired stops at the
   * first rule that decides.
   */
  private final List<RuaTransactionFlowSignatureRule> signatureRules = new ArrayList<>();
  private final RuaConnectivityHelper connectivityHelper;
  CardReaderModes cardReaderModes = null;
  /**
   * Cleared and refilled from the properties on every start, so payment types never carry over
   * between transactions.
   */
  private final Set<RuaPaymentType> allowedPaymentTypes = new TreeSet<>();
  private Set<RuaAccountType> allowedAccountTypes = new TreeSet<>();

  /**
   * Holds the result of the last EMV authorization response. gotoNextState and
   * startCardholderVerification use it to choose between signature capture and card-read
   * completion.
   */
  boolean emvAuthorized = false;
  boolean cardRemovalEnabled = true;
  /**
   * startCardReadFlow tolerates null here, but startAuthorisation request and
   * startSignatureProcessing dereference it or pass it on, so a card must have been read before
   * those steps.
   */
  RuaCardData cardData = null;
  /**
   * Handed to EmvAuthRequestState when the retry flow resends the EMV authorization request.
   */
  RuaTlvData tlvData = null; // 重試流程時再次使用
  /**
   * Must hold an ApplicationIdentifier String before a non-quick-chip EMV authorization response
   * arrives, because processEmvAuthorizationResponse casts that entry to String.
   */
  Map<Parameter, Object> emvParameters = null;
  /**
   * Fixed at CREDIT, so a NON_EMV_CREDIT_SIGNATURE_REQUIRED rule always matches in
   * isSignatureRequired.
   */
  final RuaPaymentType defaultPaymentType = RuaPaymentType.CREDIT;
  final RuaAccountType accountType = null;
  final RuaPinData pinData = null;
  RuaAuthorizationResponse authResponse = null;

  /**
   * startCardReadCompletion reads its parameters, so it must be non-null when the flow reaches
   * ordinal 18.
   */
  BaseResponse pendingRequest = null;

  /**
   * Created once by the constructor and reused for every stop-reader operation this flow sends.
   */
  private CardReaderStopListener commandHandler = null;
  /**
   * Both CVM fields are filled only when an authorized transaction needs a signature under the
   * signature rules. isCvmResultPresent reads cvmResult.
   */
  CardholderValidationList cvmList = null;
  CardholderValidationOutcome cvmResult = null;
  EmvTransactionState terminalState = null;

  /**
   * The constructor registers nothing with the event handler; setTransactionFlowListener must be
   * called before any public command is accepted.
   */
  public DefaultTransactionFlow(EventCallbackHandler eventCallbackHandler, RoamConfiguration roamConfiguration, RuaConnectivityHelper connectivityHelper) {
    this.eventCallbackHandler = eventCallbackHandler;
    this.roamConfiguration = roamConfiguration;
    this.connectivityHelper = connectivityHelper;
    initCommandHandler();
  }

  /**
   * 交易結束時移除事件處理器，並進入最終狀態。
   */
  private void clearProcessor() {
    // After removal, device events no longer reach this flow. Later public calls are dropped by
    // dispatchRequest until setTransactionFlowListener creates a new dispatcher.
    eventCallbackHandler.removeHandler(processor);
    processor = null;

    setTransactionState(new FinalizedState());
  }

  /**
   * 啟動卡片讀取完成流程。
   */
  private void startCardReadFlow() {
    EmvTransactionCompletedCallback completedCallback = new EmvTransactionCompletedCallback(this);
    EmvTransactionCompleteFlow cardReadFlow = new EmvTransactionCompleteFlow();
    cardReadFlow.setEventCallbackHandler(eventCallbackHandler);
    cardReadFlow.setConfiguration(roamConfiguration);
    cardReadFlow.setConnectivityHelper(connectivityHelper);
    // Set to true only when the reader reported the quick-chip response DOL type.
    cardReadFlow.setCardRemovePrompted(responseType == ResponseType.CONTACT_QUICK_CHIP_RESPONSE_DOL);
    if (cardData != null) {
      cardReadFlow.setCardReadSource(cardData.getCardReadSource());
    }
    // The state is made current before execute, and its listener is attached before execute, so
    // the completion callback is in place for any result execute produces.
    setTransactionState(cardReadFlow);
    cardReadFlow.setListener(completedCallback);
    cardReadFlow.execute();
  }

  /**
   * 發送指令以停止讀卡器等待卡片讀取。
   */
  private void stopCardReader() {
    // The stop request runs later, through the dispatcher, on a fresh RuaOperation each time, and
    // reports back to commandHandler. gotoNextState queues it after the authorisation request
    // state is already current.
    PendingCommand stopCardReaderCommand = () -> {
      RuaOperation stopOperation = new RuaOperation(eventCallbackHandler, roamConfiguration, connectivityHelper);
      stopOperation.setTransactionStopListener(commandHandler);
      stopOperation.stopCardReaderTransaction(new RuaCardReaderTransactionStopRequest());
    };
    dispatchRequest(stopCardReaderCommand);
  }

  /**
   * 處理應用程式在交易期間回傳的錯誤。
   *
   * @param err            交易過程中出現的錯誤
   */
  public void endTransactionWithError(RuaWrapperError err) {
    PendingCommand handleErrorCommand = () -> {
      // A pending state swallows the error completely, and no listener callback is made.
      if (state.isPending()) {
        return;
      }

      // An interruptible state gets the first chance to handle the error. If handleError returns
      // false, the failure flow starts with skipToRemoval set to true. A non-interruptible state
      // only triggers onIgnoredEmvTransactionEnd.
      if (state.isInterruptible()) {
        if (state.handleError(err)) {
          return;
        }

        handleTransactionError(err, true);
      } else {
        listener.onIgnoredEmvTransactionEnd();
      }
    };
    dispatchRequest(handleErrorCommand);
  }

  /**
   * 重新開始讀卡。
   * @param err 交易過程中出現的錯誤
   */
  public void restartCardRead(RuaWrapperError err) {
    PendingCommand handleRestartCardReadCommand = () -> {
      // Differs from endTransactionWithError only in this first check. If the current state's
      // onEnter, given this flow, returns true, nothing else happens; otherwise the same
      // interruptible-state error handling follows.
      if (state.onEnter(this)) {
        return;
      }

      if (state.isInterruptible()) {
        if (state.handleError(err)) {
          return;
        }

        handleTransactionError(err, true);
      } else {
        listener.onIgnoredEmvTransactionEnd();
      }
    };
    dispatchRequest(handleRestartCardReadCommand);
  }

  /**
   * 為非EMV卡類型儲存授權結果。
   * @param authResponse 宿主授權結果
   */
  public void sendAuthResponse(RuaAuthorizationResponse authResponse) {

    // Unlike sendEmvAuthResponse, no state check is made. The response state replaces whatever
    // state is current.
    PendingCommand handleAuthorizationCommand = () -> processAuthorizationResponse(authResponse);
    dispatchRequest(handleAuthorizationCommand);
  }

  public void sendEmvApplicationSelectionResponse(RuaEmvApplicationSelectionResponse appSelection) {
    PendingCommand emvApplicationSelectionCommand = () -> {
      // Builds a final-application-selection command carrying the chosen AID and sends it through
      // the device manager singleton. The flow state is not changed here. The response handler is
      // built around the same eventCallbackHandler that the dispatcher is registered with.
      Map<Parameter, Object> params = new HashMap<>();
      params.put(Parameter.Command, Command.EMVFinalApplicationSelection);
      params.put(Parameter.ApplicationIdentifier, appSelection.getApplication().getAid());
      RuaDeviceManager.getInstance().getDeviceManager().getTransactionManager().sendCommand(
              params,
              connectivityHelper.createRuaDeviceResponseHandler(eventCallbackHandler, params)
      );
    };
    dispatchRequest(emvApplicationSelectionCommand);
  }

  /**
   * @param authResponse 宿主授權結果
   *
   */
  public void sendEmvAuthResponse(RuaEmvAuthorizationResponse authResponse) {
    PendingCommand handleEmvAuthorizationCommand = () -> {
      // Only a stoppable state, such as EmvConfirmationState, accepts a host EMV response.
      // Otherwise the listener is told the response was ignored.
      if (!state.isStoppable()) {
        listener.onIgnoredAuthResponse();
        return;
      }

      processEmvAuthorizationResponse(authResponse);
    };
    dispatchRequest(handleEmvAuthorizationCommand);
  }

  /**
   * 設定交易流程監聽器，並註冊事件處理器。
   *
   * @param listener 交易流程監聽器
   */
  public void setTransactionFlowListener(final RuaDefaultTransactionFlowListener listener) {
    this.listener = listener;
    // Each call creates and registers a new dispatcher, with a FlowEventListener that routes
    // device events to the current state.
    processor = new CommandDispatcher(new FlowEventListener());
    eventCallbackHandler.addHandler(processor);
  }

  /**
   * 啟動交易：
   * 套用交易屬性並初始化讀卡器
   *
   * @param properties 包含交易屬性
   */
  public void startTransaction(final RuaTransactionFlowProperties properties) {
    PendingCommand startCommand = () -> {
      // A new transaction is accepted only when the current state reports itself final. Otherwise
      // the listener is told the start was ignored.
      if (!state.isFinal()) {
        listener.onIgnoredEmvTransactionStart();
        return;
      }

      // Properties are applied before the entry-method check, so the check sees the new,
      // device-filtered card reader modes.
      applyTransactionProperties(properties);

      // When no requested entry method is usable, the failure goes to the listener before any
      // reader command is sent, and the state is left unchanged.
      if (!isCardEntryMethodSupported()) {
        listener.onEmvTransactionFailed(RuaWrapperError.ConfigurationError.CardEntryMethodNotSupported);
        return;
      }

      // The started status is reported before reader initialisation begins in resetTransaction.
      notifyStatus(RuaWrapperStatus.CARD_READER_TRANSACTION_STARTED);
      resetTransaction();
    };
    dispatchRequest(startCommand);
  }

  /**
   * Without device information every request passes. MSR and CHIP pass with no device check,
   * because applyCardReaderModes has already removed them from unsupported devices. Manual entry
   * additionally needs device support. For contactless, a device with EMV contactless support
   * requires CHIP_CONTACTLESS; any other device requires CONTACTLESS, which applyCardReaderModes
   * has already removed on such devices.
   */
  private boolean isCardEntryMethodSupported() {
    RuaDeviceInformation deviceInformation = RuaDeviceInformationHolder.getInstance().getDeviceInformation();
    // 尚無裝置資訊
    if (deviceInformation == null) {
      return true;
    }

    // Relies on cardReaderModes having been set by applyTransactionProperties.
    if (cardReaderModes.isIncluded(RuaCardReaderMode.MANUAL_ENTRY) && deviceInformation.supportsManualEntry()) {
      return true;
    }

    if (cardReaderModes.isIncluded(RuaCardReaderMode.MSR)) {
      return true;
    }

    if (cardReaderModes.isIncluded(RuaCardReaderMode.CHIP)) {
      return true;
    }

    if (deviceInformation.supportsEmvContactless()) {
      return cardReaderModes.isIncluded(RuaCardReaderMode.CHIP_CONTACTLESS);
    } else {
      return cardReaderModes.isIncluded(RuaCardReaderMode.CONTACTLESS);
    }
  }

  private void retryTransaction() {
    resetTransaction();
  }

  /**
   * 依交易屬性決定是否先進行簽名，再完成卡片讀取。
   */
  private void startCardholderVerification() {
    // A signature is considered only after a successful EMV authorization. The rules are checked
    // against the base amount, not getTotalAmount.
    if (emvAuthorized) {
      if (isSignatureRequired(signatureRules, transactionAmount)) {
        CardholderValidationSetting cvmSetting = new CardholderValidationSetting(
                CardholderValidationMethod.SIGNATURE,
                CardholderValidationRule.APPLY_ALWAYS_IF_SUPPORTED_BY_TERMINAL,
                CardholderValidationFailureAction.FAIL_CVM);

        // A one-entry CVM list with signature as the only method, applied whenever the terminal
        // supports it, and failing the CVM on error.
        cvmList = new CardholderValidationList(Collections.singletonList(cvmSetting));

        // The result starts as RESULT_UNKNOWN; the signature step that follows is expected to
        // settle it.
        cvmResult = new CardholderValidationOutcome(
                CardholderValidationMethod.SIGNATURE,
                CardholderValidationRule.APPLY_ALWAYS_IF_SUPPORTED_BY_TERMINAL,
                CardholderValidationFailureAction.FAIL_CVM,
                CardholderValidationResult.RESULT_UNKNOWN
        );
        startSignatureProcessing();
      } else {
        startCardReadFlow();
      }
    } else {
      startCardReadFlow();
    }
  }

  /**
   * 計算此交易的總金額為：基礎金額加上小費（如果有的話）
   *
   * @return 此交易的總ECLMoney
   */
  final ECLMoney getTotalAmount() {
    // Copies the base amount into a new ECLMoney, so adding the tip never changes
    // transactionAmount. Example: a base amount of 1000 with a tip of 150 and gratuity enabled
    // gives 1150. With gratuity disabled it gives 1000, even if a tip is stored.
    ECLMoney totalAmount = new ECLMoney(transactionAmount.getCurrencyCode(), transactionAmount.getAmount());
    if (gratuityEnabled && gratuityAmount != null) {
      // 確保不更改基礎金額
      totalAmount = ECLMoneyUtil.add(totalAmount, gratuityAmount);
    }

    return totalAmount;
  }

  private void initCommandHandler() {
    commandHandler = new CardReaderStopCallback(this);
  }

  private boolean isCvmResultPresent() {
    // True only when a CVM result exists and it still needs signature capture. gotoNextState uses
    // this at ordinal 21 to stay in the current state.
    return cvmResult != null && cvmResult.needsSignatureCapture();
  }

  /**
   * 啟動授權請求狀態。
   *
   */
  private void startTransactionProcess() {

    AuthRequestCallback authRequestCallback = new AuthRequestCallback(this);
    AuthorisationRequestState authorisationRequestState = new AuthorisationRequestState();
    // The authorisation request state receives the card data read earlier. Unlike the other
    // states, it is not given the event handler here.
    authorisationRequestState.setCardData(cardData);
    authorisationRequestState.setConfiguration(roamConfiguration);
    authorisationRequestState.setConnectivityHelper(connectivityHelper);
    setTransactionState(authorisationRequestState);
    authorisationRequestState.setListener(authRequestCallback);
    authorisationRequestState.execute();
  }


  /**
   * 以目前的讀卡模式與金額啟動讀卡狀態。
   *
   */
  private void startAmountEntry() {
    CardReaderTransactionCallback readerCallback = new CardReaderTransactionCallback(this, this);
    // Clearing the flag here means a retry is chosen only if something sets it again during this
    // card read.
    restartRequested = false;

    CardReaderTransactionState cardFlowTransactionState = new CardReaderTransactionState();
    cardFlowTransactionState.setEventCallbackHandler(eventCallbackHandler);
    cardFlowTransactionState.setConfiguration(roamConfiguration);
    cardFlowTransactionState.setConnectivityHelper(connectivityHelper);

    setTransactionState(cardFlowTransactionState);
    // start supplies the callback, the filtered modes and the base amount, and must precede
    // execute.
    cardFlowTransactionState.start(readerCallback, cardReaderModes, transactionAmount);
    cardFlowTransactionState.execute();
  }

  /**
   * 啟動持卡人驗證（簽名）狀態。
   */
  private void startSignatureProcessing() {
    CardholderVerificationListener verificationListener = new CardholderVerificationListener(this);
    CardholderVerificationState cvmState = new CardholderVerificationState();
    cvmState.setConfiguration(roamConfiguration);
    cvmState.setConnectivityHelper(connectivityHelper);
    setTransactionState(cvmState);
    // Dereferences cardData, so a card must already have been read.
    cvmState.start(verificationListener, cvmResult, cardData.getCardReadSource(), signatureOption);
    cvmState.execute();
  }

  /**
   * 以待處理回應的參數啟動 EMV 授權確認狀態。
   *
   */
  final void startCardReadCompletion() {
    EmvAuthConfirmationCallback confirmationListener = new EmvAuthConfirmationCallback(this);
    EmvAuthConfirmationState authConfirmationState = new EmvAuthConfirmationState();
    setTransactionState(authConfirmationState);
    authConfirmationState.setConfirmationListener(confirmationListener);
    // Depends on pendingRequest having been filled by an earlier response.
    authConfirmationState.setResponseParams(pendingRequest.getParameters());
    authConfirmationState.execute();
  }

  /**
   * 以保存的 TLV 資料重新發送 EMV 授權請求。
   */
  private void startRetryFlow() {
    EmvAuthRequestCallback emvAuthRequestCallback = new EmvAuthRequestCallback(this);
    // The retry flow turns card removal off and resends the saved TLV data instead of reading the
    // card again.
    cardRemovalEnabled = false;

    EmvAuthRequestState emvAuthRequestState = new EmvAuthRequestState();
    emvAuthRequestState.setConfiguration(roamConfiguration);
    emvAuthRequestState.setConnectivityHelper(connectivityHelper);
    setTransactionState(emvAuthRequestState);
    emvAuthRequestState.setListener(emvAuthRequestCallback);
    emvAuthRequestState.setTlvData(tlvData);
    emvAuthRequestState.execute();
  }

  private void startEmvConfirmation() {
    // The state moves on when an EmvCompleteTransaction response reaches it. Execute is called
    // before the state becomes current, which has no effect only because
    // EmvConfirmationState.execute does nothing.
    EmvConfirmationState.ConfirmationCallback confirmationListener = new EmvConfirmationState.ConfirmationCallback() {
      @Override
      public void confirm() {
        gotoNextState();
      }
    };
    EmvConfirmationState confirmationState = new EmvConfirmationState(confirmationListener);
    confirmationState.execute();
    setTransactionState(confirmationState);
  }

  private void startEmvFinalization() {
    // When the authorization wait reports that it has stopped, gotoNextState picks the step after
    // this state.
    EmvAuthWaitingState.StopCallback stopListener = new EmvAuthWaitingState.StopCallback() {
      @Override
      public void onStopComplete() {
        gotoNextState();
      }
    };
    EmvAuthWaitingState authWaitingState = new EmvAuthWaitingState(stopListener);
    authWaitingState.setEventCallbackHandler(eventCallbackHandler);
    authWaitingState.setConfiguration(roamConfiguration);
    authWaitingState.setConnectivityHelper(connectivityHelper);
    setTransactionState(authWaitingState);
    authWaitingState.execute();
  }

  /**
   * 清除交易資料，並初始/重置裝置以開始交易流程。
   */
  void resetTransaction() {
    CardReaderInitCallback cardReaderInitListener = new CardReaderInitCallback(this);
    restartRequested = false;
    // Requires cardReaderModes to be non-null. The mode set is reset before the init state is
    // created.
    cardReaderModes.reset();

    CardReaderInitState cardReaderInitState = new CardReaderInitState();
    // Made current before its listener is attached and before execute. CardReaderInitCallback
    // later continues the flow.
    setTransactionState(cardReaderInitState);
    cardReaderInitState.setEventCallbackHandler(eventCallbackHandler);
    cardReaderInitState.setConfiguration(roamConfiguration);
    cardReaderInitState.setConnectivityHelper(connectivityHelper);
    cardReaderInitState.setListener(cardReaderInitListener);
    cardReaderInitState.execute();
  }

  private void applyTransactionProperties(RuaTransactionFlowProperties properties) {
    // Null properties leave every field from the previous transaction in place.
    if (properties != null) {
      transactionType = properties.getTransactionType();
      transactionAmount = properties.getTransactionBaseAmount();

      // Payment types and signature rules replace those of any previous transaction.
      allowedPaymentTypes.clear();
      allowedPaymentTypes.addAll(properties.getAllowedPaymentTypes());
      gratuityEnabled = properties.useGratuityFlow();


      signatureRules.clear();
      signatureRules.addAll(properties.getTransactionFlowSignatureRules());

      // Card reader modes are filtered against the device here, before startTransaction checks the
      // entry method.
      applyCardReaderModes(properties.getSupportedCardReaderModes());
      signatureOption = properties.getSignatureOption();
    }
  }

  /**
   * 根據當前情況進入下一個狀態。
   */
  void gotoNextState() {
    log.debug("[RUA] DefaultTransactionFlow :: gotoNextState :: currentState == {}", state.getState());
    // 依目前狀態在 TransactionFlowState 中的序數決定下一步
    switch (state.getState().ordinal()) {
      case 0:
      case 30:
        startAmountEntry();
        break;
      case 2:
        // The cast assumes that only CardReaderTransactionState reports ordinal 2.
        CardReaderTransactionState cardFlowTransactionState = (CardReaderTransactionState) state;
        // A requested stop ends the flow. A restart resends the stored TLV data. Otherwise the
        // authorisation request starts and the reader is told to stop waiting for a card.
        if (cardFlowTransactionState.isStopRequested()) {
          clearProcessor();
        } else {
          if (restartRequested) {
            startRetryFlow();
          } else {
            startTransactionProcess();
            stopCardReader();
          }
        }
        break;
      case 12:
        startCardholderVerification();
        break;
      case 17:
        startEmvFinalization();
        break;
      case 18:
        startCardReadCompletion();
        break;
      case 21:
        // After authorization, the flow waits here while cvmResult still needs signature capture;
        // otherwise it starts signature processing. An unauthorized transaction goes straight to
        // card-read completion.
        if (emvAuthorized) {
          if (isCvmResultPresent()) {
            return;
          }

          startSignatureProcessing();
        } else {
          startCardReadFlow();
        }
        break;
      case 26:
        startCardReadFlow();
        break;
      case 27:
      // Both ordinals end the flow by unregistering the dispatcher.
      case 28:
        clearProcessor();
        break;
      default:
        return;
    }
  }

  /**
   * 重置卡片讀取器模式，並只包含裝置支援的模式。
   *
   * @param modes 讀卡器模式；未提供或為空時使用預設模式
   */
  private void applyCardReaderModes(CardReaderModes modes) {
    // Null or empty modes fall back to the default set. The filtering below can mutate the object
    // passed in, because removeMode is called on it.
    if (modes == null || modes.isEmpty()) {
      modes = new CardReaderModes(RuaCardReaderMode.enumSetForDefaultCardReaderModes());
    }

    RuaDeviceInformation deviceInformation = RuaDeviceInformationHolder.getInstance().getDeviceInformation();
    // Without device information no mode is removed. Example: a device that supports only EMV
    // contact turns MSR, CHIP and CONTACTLESS into just CHIP.
    if (deviceInformation != null) {
      if (!deviceInformation.supportsManualEntry()) {
        modes.removeMode(RuaCardReaderMode.MANUAL_ENTRY);
      }

      if (!deviceInformation.supportsMagStripeContact()) {
        modes.removeMode(RuaCardReaderMode.MSR);
      }

      if (!deviceInformation.supportsEmvContact()) {
        modes.removeMode(RuaCardReaderMode.CHIP);
      }

      if (!deviceInformation.supportsEmvContactless()) {
        modes.removeMode(RuaCardReaderMode.CHIP_CONTACTLESS);
        modes.removeMode(RuaCardReaderMode.CONTACTLESS);
      }
    }

    // Stores a fresh set, so later changes to the caller's modes do not reach this flow.
    cardReaderModes = new CardReaderModes(new HashSet<>(modes.getModes()));
  }

  private void processAuthorizationResponse(final RuaAuthorizationResponse authResponse) {
    // The host response is handed to a new response state that replaces the current one.
    // AuthResponseCallback continues the flow.
    AuthResponseCallback responseListener = new AuthResponseCallback(this);
    AuthorisationResponseState authorisationResponseState = new AuthorisationResponseState();
    authorisationResponseState.setConfiguration(roamConfiguration);
    authorisationResponseState.setConnectivityHelper(connectivityHelper);
    setTransactionState(authorisationResponseState);
    authorisationResponseState.setListener(responseListener);
    authorisationResponseState.setAuthorisationResponse(authResponse);
    authorisationResponseState.execute();
  }

  /**
   * 若 processor 為可用，則將 PendingCommand 新增至 processor；
   * 若 processor 為 null，則只記錄錯誤。
   */
  private void dispatchRequest(PendingCommand command) {
    if (processor == null) {
      log.error("[RUA] DefaultTransactionFlow :: no processor for command");
      return;
    }

    processor.addCommand(command);
  }


  /**
   * 檢查此交易是否需要簽名
   *
   * @param signatureRules 簽名規則的清單
   * @param amount 要檢查的金額
   * @return 如果需要簽名，則為真
   */
  private boolean isSignatureRequired(List<RuaTransactionFlowSignatureRule> signatureRules, ECLMoney amount) {
    boolean requiredByTransactionProperties = false;
    if (signatureRules == null || signatureRules.isEmpty()) {
      return requiredByTransactionProperties;
    }

    // The first rule that decides wins, because each decision breaks out of the loop, and rules of
    // other types are skipped. The amount limit is inclusive and compares raw amounts without
    // checking currency. Example: with rules [limit 2500, NO_SIGNATURE], an amount of 3000 returns
    // true, while 2000 falls through to NO_SIGNATURE and returns false.
    for (RuaTransactionFlowSignatureRule signatureRule : signatureRules) {
      if (signatureRule.getRuleType() == RuaTransactionFlowSignatureRuleType.NON_EMV_CREDIT_SIGNATURE_REQUIRED) {
        if (defaultPaymentType == RuaPaymentType.CREDIT) {
          requiredByTransactionProperties = true;
          break;
        }
      } else if (signatureRule.getRuleType() == RuaTransactionFlowSignatureRuleType.NON_EMV_SIGNATURE_REQUIRED) {
        requiredByTransactionProperties = true;
        break;
      } else if (signatureRule.getRuleType() == RuaTransactionFlowSignatureRuleType.NON_EMV_TRANSACTION_AMOUNT_LIMIT_ON_SIGNATURE) {
        ECLMoney tranAmountLimit = signatureRule.getTransactionAmountLimit();
        if (amount.getAmount() >= tranAmountLimit.getAmount()) {
          requiredByTransactionProperties = true;
          break;
        }
      } else if (signatureRule.getRuleType() == RuaTransactionFlowSignatureRuleType.NON_EMV_NO_SIGNATURE_REQUIRED) {
        requiredByTransactionProperties = false;
        break;
      }
    }

    log.debug("[RUA] DefaultTransactionFlow :: isSignatureRequiredByTransactionProperties? " + requiredByTransactionProperties);
    return requiredByTransactionProperties;
  }



  private void processEmvAuthorizationResponse(final RuaEmvAuthorizationResponse authResponse) {
    // Stored before branching, so later steps in gotoNextState see the same decision.
    emvAuthorized = authResponse.isAuthorized();

    // Quick-chip responses skip EmvAuthResponseState. An approval goes straight to signature
    // processing and a decline to card-read completion.
    if (responseType == ResponseType.CONTACT_QUICK_CHIP_RESPONSE_DOL) {
      if (emvAuthorized) {
        startSignatureProcessing();
      } else {
        startCardReadFlow();
      }
      return;
    }

    EmvAuthListener listener = new EmvAuthListener(this);
    EmvAuthResponseState responseState = new EmvAuthResponseState();
    responseState.setEventCallbackHandler(eventCallbackHandler);
    responseState.setConfiguration(roamConfiguration);
    responseState.setConnectivityHelper(connectivityHelper);
    // Takes the AID from the saved EMV parameters, which must contain it as a String.
    responseState.setAid((String) emvParameters.get(Parameter.ApplicationIdentifier));

    setTransactionState(responseState);
    responseState.setListener(listener);
    responseState.setAuthResponse(authResponse);
    responseState.execute();
  }

  boolean isCardRejected(RuaWrapperError err) {
    // True only for the two EMV errors meaning the card is unsupported or its data is invalid.
    return err == RuaWrapperError.EmvError.CardNotSupported || err == RuaWrapperError.EmvError.CardDataInvalid;
  }

  /**
   * 當 EMV 交易失敗時處理交易錯誤
   * @param err 交易錯誤
   */
  void handleTransactionError(RuaWrapperError err, boolean skipToRemoval) {
    // skipToRemoval is passed through to the failure flow; both public error paths in this class
    // pass true.
    EmvTransactionFailedCallback listener = new EmvTransactionFailedCallback(this);
    EmvTransactionFailedFlow emvTransactionFailedFlow = new EmvTransactionFailedFlow();
    emvTransactionFailedFlow.setEventCallbackHandler(eventCallbackHandler);
    emvTransactionFailedFlow.setConfiguration(roamConfiguration);
    emvTransactionFailedFlow.setConnectivityHelper(connectivityHelper);
    setTransactionState(emvTransactionFailedFlow);
    emvTransactionFailedFlow.configure(listener, err, skipToRemoval);
    emvTransactionFailedFlow.execute();
  }

  void startCardRemoval(boolean initial) {
    // The removal prompt is reported before the removal state exists.
    notifyStatus(RuaWrapperStatus.CARD_REMOVE_PROMPTED);

    CardRemovalTransaction.RemovalCallback transactionListener = new CardRemovalTransaction.RemovalCallback() {
      @Override
      public void onCardRemoved() {
        gotoNextState();
      }
    };
    CardRemovalTransaction cardRemovalTxn;
    // initial selects the InitialCardRemovalTransaction variant; both variants call gotoNextState
    // once the card is removed.
    if (initial) {
      cardRemovalTxn = new InitialCardRemovalTransaction(transactionListener);
    } else {
      cardRemovalTxn = new CardRemovalTransaction(transactionListener);
    }

    setTransactionState(cardRemovalTxn);
    cardRemovalTxn.execute();
  }

  void notifyStatus(RuaWrapperStatus status) {
    // The only listener call guarded against null, so status updates sent before
    // setTransactionFlowListener are silently skipped.
    if (listener != null) {
      listener.onStatusUpdate(status);
    }
  }

  void setTransactionState(TransactionState state) {
    // A null current or new state is only logged. The new value is stored anyway, and later calls
    // on state would fail.
    if (this.state == null) {
      log.error("[RUA] DefaultTransactionFlow :: setTransactionState - unexpected null");
    }

    if (state == null) {
      log.error("[RUA] DefaultTransactionFlow :: setTransactionState - setting to null");
    }

    log.info("[RUA] DefaultTransactionFlow ::set state to {} from {}",
             state != null ? state.toString() : "null",
             this.state != null ? this.state.toString() : "null");
    this.state = state;
  }

  /**
   * Only ProgressEvent, ClearPublicKeys, EmvCompleteTransaction, EmvFinalApplicationSelection,
   * EmvTransactionData, EmvTransactionStop, EmvStartTransaction and SubmitPublicKey reach the
   * current state. The other events are only logged.
   */
  private class FlowEventListener implements Visitor {


    @Override
    public void visit(ParameterResponse response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleDeviceReadCapabilities");
    }

    @Override
    public void visit(ProgressEvent response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleProgressMessage: " + response.getProgressMessage().toString() + " -- " + response.getAdditionalInfo());
      // Progress events are forwarded to the current state after logging.
      dispatchCommand(response);
    }

    @Override
    public void visit(EnableContactless event) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleEnableContactless");
    }

    @Override
    public void visit(RawCommand event) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleDisableContactless");
    }

    @Override
    public void visit(DisableContactless response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleDisableContactless");
    }

    @Override
    public void visit(AuxiliaryResponse response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleEmvAuthorization");
    }

    @Override
    public void visit(ClearAidsList response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleEmvClearAidList");
    }

    @Override
    public void visit(ClearPublicKeys response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleEmvClearPublicKeys");
      dispatchCommand(response);
    }

    @Override
    public void visit(EmvCompleteTransaction response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleEmvCompleteTransaction");
      dispatchCommand(response);
    }

    @Override
    public void visit(EmvFinalApplicationSelection response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleEmvFinalApplicationSelection");
      dispatchCommand(response);
    }

    @Override
    public void visit(EmvTransactionData response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleEmvTransactionData");
      dispatchCommand(response);
    }

    @Override
    public void visit(EmvTransactionStop response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleEmvTransactionStop");
      dispatchCommand(response);
    }

    @Override
    public void visit(EmvStartTransaction response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleEmvStartTransaction");
      log.debug("[RUA] DefaultTransactionFlow :: handleEmvStartTransaction - responseType = " + response.getResponseType().toString());
      dispatchCommand(response);
    }

    @Override
    public void visit(SubmitAidsList response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleEmvSubmitAidList");
    }

    @Override
    public void visit(SubmitContactlessAidsList response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleEmvSubmitContactlessAidList");
    }

    @Override
    public void visit(SubmitPublicKey response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleEmvSubmitPublicKey");
      dispatchCommand(response);
    }

    @Override
    public void visit(ConfigureAmountDolData response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleConfigureAmountDolData");
    }

    @Override
    public void visit(ConfigureContactlessOnlineDolData response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleConfigureContactlessOnlineDolData");
    }

    @Override
    public void visit(ConfigureContactlessResponseDolData response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleConfigureContactlessResponseDolData");
    }

    @Override
    public void visit(ConfigureContactlessTransaction response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleConfigureContactlessTransaction");
    }

    @Override
    public void visit(ConfigureOnlineDolData response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleConfigureOnlineDolData");
    }

    @Override
    public void visit(ConfigureResponseDolData response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleConfigureResponseDolData");
    }

    @Override
    public void visit(ConfigureUserInterfaceOptions response) {
      log.debug("[RUA] DefaultTransactionFlow :: received handleConfigureUserInterfaceOptions");
    }

  }

  private void dispatchCommand(BaseResponse response) {
    // Events go to whichever state is current when they arrive, not to the state that issued the
    // command.
    state.handleResponse(response);
  }

}
