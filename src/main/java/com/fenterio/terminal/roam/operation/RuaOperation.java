/*
 * Drives a Roam card reader through the RuaDeviceManager singleton: configuration calls go to its
 * configuration manager, and EMV commands (start, data, complete, stop, cancel, card-removal wait)
 * go to its transaction manager. Start, stop, data and complete commands are built as EnumMaps of
 * Parameter values and sent with the response handler wrapped by the connectivity helper, so
 * reader replies arrive there and not here. Listeners are notified right after a command is
 * issued, not when the reader answers, and a null listener is skipped. completeEmvAuthorization
 * turns a host response into a complete-transaction command, and waitForCardRemoval repeats
 * through CardRemovalHandler until removal or an error other than a timeout.
 */
package com.fenterio.terminal.roam.operation;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.RuaDeviceManager;
import com.fenterio.terminal.roam.RuaTransactionType;
import com.fenterio.terminal.roam.operation.listener.CardReaderCallback;
import com.fenterio.terminal.roam.operation.listener.CardReaderStopListener;
import com.fenterio.terminal.roam.operation.listener.ConfigurationListener;
import com.fenterio.terminal.roam.operation.listener.EmvAuthResponseStep;
import com.fenterio.terminal.roam.operation.listener.EmvListener;
import com.fenterio.terminal.roam.operation.listener.PublicKeyListener;
import com.fenterio.terminal.roam.operation.listener.ResultListener;
import com.fenterio.terminal.roam.operation.listener.TransactionDataListener;
import com.fenterio.terminal.roam.operation.listener.TransactionStartListener;
import com.fenterio.terminal.roam.configuration.RoamConfiguration;
import com.fenterio.terminal.roam.configuration.AidConfig;
import com.fenterio.terminal.roam.configuration.AmountDol;
import com.fenterio.terminal.roam.configuration.CardReaderConfig;
import com.fenterio.terminal.roam.configuration.ContactOnlineDol;
import com.fenterio.terminal.roam.configuration.ContactResponseDol;
import com.fenterio.terminal.roam.connectivity.RuaConnectivityHelper;
import com.fenterio.terminal.roam.dto.RuaCardReadRequest;
import com.fenterio.terminal.roam.dto.RuaCardReaderTransactionRequest;
import com.fenterio.terminal.roam.dto.RuaCardReaderTransactionStopRequest;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationResponse;
import com.fenterio.terminal.roam.dto.RuaSendCommandEmvCompleteTransactionRequest;
import com.fenterio.terminal.roam.dto.RuaSendCommandEmvTransactionDataRequest;
import com.fenterio.terminal.roam.dto.RuaSendCommandSubmitPublicKeyRequest;
import com.fenterio.terminal.roam.error.RuaErrorMapper;
import com.fenterio.terminal.roam.transaction.listener.TransactionStatusListener;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.constants.Parameter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RuaOperation
{
    private static final String AUTH_RESULT_TAG = "D1";
    private static final String NO_RESPONSE_CODE = "NR";
    /**
     * Passed to each card-removal wait as its timeout; when it expires, CardRemovalHandler starts
     * another wait with the same value.
     */
    private static final int CARD_REMOVAL_TIMEOUT = 3;
    /**
     * Shared with CardRemovalHandler in this package, and assigned in the static block at the end
     * of the class.
     */
    static final Logger logger;
    private RuaErrorMapper errorMapper;
    private TransactionStartListener transactionStartListener;
    private CardReaderStopListener transactionStopListener;
    /**
     * Package-private so that RuaOperationCallbackBridge can read it when the complete-transaction
     * command has been sent or reports an error.
     */
    EmvAuthResponseStep operationListener;
    private TransactionDataListener transactionDataListener;
    private CardReaderCallback completeTransactionListener;
    private PublicKeyListener publicKeyListener;
    private ConfigurationListener configurationListener;
    private ResultListener resultListener;
    private EmvListener emvListener;
    /**
     * Receives reader replies. Configuration-manager calls get it directly, while sent commands
     * get a wrapper that the connectivity helper builds from it and the command map.
     */
    private final DeviceResponseHandler responseHandler;
    /**
     * Supplies the transaction sequence counter. The one-argument constructor sets this and the
     * connectivity helper to null, so such an instance must not send start, stop, data or complete
     * commands, which dereference them.
     */
    private final RoamConfiguration configuration;
    private final RuaConnectivityHelper connectivityHelper;
    
    public RuaOperation(final DeviceResponseHandler deviceResponseHandler) {
        this(deviceResponseHandler, null, null);
    }
    
    public RuaOperation(final DeviceResponseHandler responseHandler, final RoamConfiguration configuration, final RuaConnectivityHelper connectivityHelper) {
        this.errorMapper = new RuaErrorMapper();
        this.transactionStartListener = null;
        this.transactionStopListener = null;
        this.operationListener = null;
        this.transactionDataListener = null;
        this.completeTransactionListener = null;
        this.publicKeyListener = null;
        this.configurationListener = null;
        this.resultListener = null;
        this.emvListener = null;
        this.responseHandler = responseHandler;
        this.configuration = configuration;
        this.connectivityHelper = connectivityHelper;
    }
    
    /**
     * Cancels whatever command the transaction manager sent last; no listener is notified and no
     * response handler is passed.
     */
    public void cancelLastCommandOnCardReader() {
        RuaOperation.logger.info("[RUA] RuaOperation cancelLastCommandOnCardReader :: started");
        RuaDeviceManager.getInstance().getDeviceManager().getTransactionManager().cancelLastCommand();
    }
    
    /**
     * The listener hears of the clear as soon as the request is issued. The reader's own result
     * goes to responseHandler, so onConfigurationCleared fires whether or not the clear succeeds.
     */
    public void clearAidList() {
        RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager().clearAIDSList(this.responseHandler);
        if (this.configurationListener != null) {
            this.configurationListener.onConfigurationCleared();
        }
    }
    
    /**
     * Follows the same pattern as clearAidList and fires the same no-argument
     * onConfigurationCleared right after the request is issued.
     */
    public void clearPublicKeys() {
        RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager().clearPublicKeys(this.responseHandler);
        if (this.configurationListener != null) {
            this.configurationListener.onConfigurationCleared();
        }
    }
    
    // Builds the P2 field: one bit set per disabled card interface
    private String cardReadFlags(final RuaCardReadRequest cardReadRequest) {
        int n = 0;
        if (!cardReadRequest.isSmartcardEnabled()) {
            n |= 0x1;
        }
        if (!cardReadRequest.isContactlessEnabled()) {
            // 0xA sets two bits, 0x8 and 0x2, so disabling only contactless gives "0A".
            n |= 0xA;
        }
        if (!cardReadRequest.isMagstripeEnabled()) {
            n |= 0x4;
        }
        // Always two upper-case hex digits. Smartcard and magstripe off with contactless on gives
        // 0x1|0x4 = "05"; all three off gives 0x1|0xA|0x4 = 0xF, "0F"; all on gives "00".
        return String.format("%02X", n);
    }
    
    /**
     * A null listener, the default, means the matching step is simply not reported.
     */
    public void setTransactionStartListener(final TransactionStartListener transactionStartListener) {
        this.transactionStartListener = transactionStartListener;
    }
    
    public void setTransactionStopListener(final CardReaderStopListener transactionStopListener) {
        this.transactionStopListener = transactionStopListener;
    }
    
    public void setOperationListener(final EmvAuthResponseStep operationListener) {
        this.operationListener = operationListener;
    }
    
    public void setTransactionDataListener(final TransactionDataListener transactionDataListener) {
        this.transactionDataListener = transactionDataListener;
    }
    
    /**
     * completeEmvAuthorization replaces this listener with a RuaOperationCallbackBridge on every
     * call, so a value set here only lasts until the next authorization is completed.
     */
    public void setCompleteTransactionListener(final CardReaderCallback completeTransactionListener) {
        this.completeTransactionListener = completeTransactionListener;
    }
    
    public void setConfigurationListener(final ConfigurationListener configurationListener) {
        this.configurationListener = configurationListener;
    }
    
    public void setResultListener(final ResultListener resultListener) {
        this.resultListener = resultListener;
    }
    
    public void setPublicKeyListener(final PublicKeyListener publicKeyListener) {
        this.publicKeyListener = publicKeyListener;
    }
    
    public void setEmvListener(final EmvListener emvListener) {
        this.emvListener = emvListener;
    }
    
    /**
     * Applies the DOL to the configuration manager with no response handler or listener. When the
     * device manager is missing, only an error is logged and nothing is applied; the other
     * apply*Dol methods below work the same way.
     */
    public void applyAmountDol(final AmountDol amountDol) {
        RuaOperation.logger.info("[RUA] RuaOperation - setConfigurationAmountDol :: started");
        if (RuaDeviceManager.getInstance().getDeviceManager() != null) {
            RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager().setExpectedAmountDOL(amountDol.getDol());
        }
        else {
            RuaOperation.logger.error("[RUA] RuaOperation - setConfigurationAmountDol :: deviceManager not initialized!");
        }
    }
    
    public void applyOnlineDol(final ContactOnlineDol contactOnlineDol) {
        RuaOperation.logger.info("[RUA] RuaOperation setConfigurationOnlineDol :: started");
        if (RuaDeviceManager.getInstance().getDeviceManager() != null) {
            RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager().setExpectedOnlineDOL(contactOnlineDol.getDol());
        }
        else {
            RuaOperation.logger.error("[RUA] RuaOperation - setConfigurationOnlineDol :: deviceManager not initialized!");
        }
    }
    
    /**
     * The contactless online DOL is taken from an AidConfig, not from a dedicated DOL type.
     */
    public void applyContactlessOnlineDol(final AidConfig aidConfig) {
        RuaOperation.logger.info("[RUA] RuaOperation setConfigurationContactlessOnlineDol :: started");
        if (RuaDeviceManager.getInstance().getDeviceManager() != null) {
            RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager().setExpectedContactlessOnlineDOL(aidConfig.getDol());
        }
        else {
            RuaOperation.logger.error("[RUA] RuaOperation - setConfigurationContactlessOnlineDol :: deviceManager not initialized!");
        }
    }
    
    public void applyResponseDol(final ContactResponseDol contactResponseDol) {
        RuaOperation.logger.info("[RUA] RuaOperation setConfigurationResponseDol :: started");
        if (RuaDeviceManager.getInstance().getDeviceManager() != null) {
            RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager().setExpectedResponseDOL(contactResponseDol.getDol());
        }
        else {
            RuaOperation.logger.error("[RUA] RuaOperation - setConfigurationResponseDol :: deviceManager not initialized!");
        }
    }
    
    /**
     * Likewise, the contactless response DOL is read from a CardReaderConfig.
     */
    public void applyContactlessResponseDol(final CardReaderConfig cardReaderConfig) {
        RuaOperation.logger.info("[RUA] RuaOperation setConfigurationContactlessResponseDol :: started");
        if (RuaDeviceManager.getInstance().getDeviceManager() != null) {
            RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager().setExpectedContactlessResponseDOL(cardReaderConfig.getDol());
        }
        else {
            RuaOperation.logger.error("[RUA] RuaOperation - setConfigurationContactlessResponseDol :: deviceManager not initialized!");
        }
    }
    
    /**
     * The outcome of enabling or disabling is reported asynchronously to responseHandler. No
     * listener is notified, and nothing is sent when the device manager is missing.
     */
    public void setContactlessEnabled(final boolean enabled) {
        RuaOperation.logger.info("[RUA] RuaOperation setConfigurationContactlessEnabled :: started");
        if (RuaDeviceManager.getInstance().getDeviceManager() != null) {
            if (enabled) {
                RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager().enableContactless(this.responseHandler);
            }
            else {
                RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager().disableContactless(this.responseHandler);
            }
        }
        else {
            RuaOperation.logger.error("[RUA] RuaOperation - setConfigurationContactlessEnabled :: deviceManager not initialized!");
        }
    }
    
    /**
     * A null request is ignored and no listener is called. The map combines fixed terminal values
     * with the request amount, the next sequence number and the current date and time; it is then
     * sent and the start listener is notified.
     */
    public void startCardReaderTransaction(final RuaCardReaderTransactionRequest ruaCardReaderTransactionRequest) {
        if (ruaCardReaderTransactionRequest != null) {
            // Locale.US keeps the digits ASCII whatever the device locale; the time is formatted
            // as HHmmss and the date as yyMMdd, six digits each.
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss", Locale.US);
            final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyMMdd", Locale.US);
            // The device type is fixed here, and it selects which capability values are put
            // further down.
            final DeviceType roamDeviceType = DeviceType.RP450c;
            final EnumMap<Parameter, Object> enumMap = new EnumMap<Parameter, Object>(Parameter.class);
            enumMap.put(Parameter.Command, Command.EMVStartTransaction);
            enumMap.put(Parameter.TransactionCurrencyCode, "0840");
            // Each start consumes one sequence number from the configuration. For example, 26 is
            // sent as "0000001A", eight upper-case hex digits.
            enumMap.put(Parameter.TransactionSequenceCounter, String.format("%08X", this.configuration.nextSequence()));
            enumMap.put(Parameter.TerminalApplicationVersionNumber, "0020");
            enumMap.put(Parameter.TransactionType, "00");
            // The same amount is sent twice: 1050 becomes "000000001050" here (twelve decimal
            // digits) and "0000041A" on the next line (eight hex digits).
            enumMap.put(Parameter.AmountAuthorizedNumeric, String.format(Locale.US, "%012d", ruaCardReaderTransactionRequest.getAuthAmount().getAmount()));
            enumMap.put(Parameter.AmountAuthorizedBinary, String.format("%08X", ruaCardReaderTransactionRequest.getAuthAmount().getAmount()));
            // The other amount is always zero, in both forms.
            enumMap.put(Parameter.AmountOtherNumeric, "000000000000");
            enumMap.put(Parameter.AmountOtherBinary, "00000000");
            enumMap.put(Parameter.TransactionCurrencyExponent, "02");
            enumMap.put(Parameter.TransactionDate, simpleDateFormat2.format(new Date()));
            enumMap.put(Parameter.AuthorizationResponseCodeList, "59315A3159325A3259335A333030303530313034");
            enumMap.put(Parameter.TerminalCountryCode, "0840");
            enumMap.put(Parameter.TerminalIdentification, "3030303030303030");
            enumMap.put(Parameter.AdditionalTerminalCapabilities, "6000008001");
            enumMap.put(Parameter.POSEntryMode, "00");
            enumMap.put(Parameter.TransactionTime, simpleDateFormat.format(new Date()));
            if (DeviceType.RP750x == roamDeviceType) {
                enumMap.put(Parameter.TerminalCapabilities, "E0F8C8");
                enumMap.put(Parameter.AdditionalTerminalCapabilities, "6000F0B001");
            }
            else if (DeviceType.RP450c == roamDeviceType) {
                // Putting AdditionalTerminalCapabilities again replaces the value set earlier,
                // because an EnumMap holds one value per key.
                enumMap.put(Parameter.ExtraProgressMessageFlag, "01");
                enumMap.put(Parameter.TerminalCapabilities, "6028C8");
                enumMap.put(Parameter.AdditionalTerminalCapabilities, "6000F00001");
            }
            else if (DeviceType.RP350x == roamDeviceType) {
                enumMap.put(Parameter.TerminalCapabilities, "6028C8");
                enumMap.put(Parameter.AdditionalTerminalCapabilities, "6000F00001");
            }
            enumMap.put(Parameter.TerminalType, "22");
            enumMap.put(Parameter.AuthorizationResponseCodeList, "59315A3159325A3259335A333030303530313034");
            enumMap.put(Parameter.DefaultValueForDDOL, "9F3704");
            enumMap.put(Parameter.OverallContactlessTransactionLimit, "05F5E100");
            // The P2 field is optional here; startCardRead always fills it with the flags for
            // disabled interfaces.
            if (ruaCardReaderTransactionRequest.getP2field() != null) {
                enumMap.put(Parameter.P2Field, ruaCardReaderTransactionRequest.getP2field());
            }
            this.logParameters("[RuaOperation::startCardReaderTransaction] ", enumMap);
            // The connectivity helper wraps responseHandler together with this map, so the
            // reader's reply arrives there rather than as a return value.
            RuaDeviceManager.getInstance().getDeviceManager().getTransactionManager().sendCommand(enumMap, this.connectivityHelper.createRuaDeviceResponseHandler(this.responseHandler, enumMap));
            // Fires once the command has been handed to the transaction manager, before the reader
            // answers.
            if (this.transactionStartListener != null) {
                this.transactionStartListener.onTransactionStarted();
            }
        }
    }
    
    public void stopCardReaderTransaction(final RuaCardReaderTransactionStopRequest ruaCardReaderTransactionStopRequest) {
        // A null request is ignored. The request's contents are never read, because the stop
        // command carries only the Command parameter.
        if (ruaCardReaderTransactionStopRequest != null) {
            final EnumMap<Parameter, Object> enumMap = new EnumMap<Parameter, Object>(Parameter.class);
            enumMap.put(Parameter.Command, Command.EMVTransactionStop);
            this.logParameters("[RuaOperation::startCardReaderStopTransaction] ", enumMap);
            RuaDeviceManager.getInstance().getDeviceManager().getTransactionManager().sendCommand(enumMap, this.connectivityHelper.createRuaDeviceResponseHandler(this.responseHandler, enumMap));
            if (this.transactionStopListener != null) {
                this.transactionStopListener.onTransactionStopped();
            }
        }
    }
    
    /**
     * Writes one debug line per entry, in Parameter enum order as an EnumMap iterates, each
     * prefixed with the calling method's tag.
     */
    private void logParameters(final String prefix, final EnumMap<Parameter, Object> enumMap) {
        for (final Parameter parameter : enumMap.keySet()) {
            RuaOperation.logger.debug("{} : {} = {}", prefix, parameter, enumMap.get(parameter));
        }
    }
    
    public void sendEmvTransactionData(final RuaSendCommandEmvTransactionDataRequest ruaSendCommandEmvTransactionDataRequest) {
        final EnumMap<Parameter, Object> enumMap = new EnumMap<Parameter, Object>(Parameter.class);
        enumMap.put(Parameter.Command, Command.EMVTransactionData);
        // Request parameters are merged after the command, so a Command key among them would
        // replace EMVTransactionData.
        enumMap.putAll(ruaSendCommandEmvTransactionDataRequest.getAllParameters());
        this.logParameters("[RuaOperation::sendCommandEmvTransactionData] ", enumMap);
        RuaDeviceManager.getInstance().getDeviceManager().getTransactionManager().sendCommand(enumMap, this.connectivityHelper.createRuaDeviceResponseHandler(this.responseHandler, enumMap));
        if (this.transactionDataListener != null) {
            this.transactionDataListener.onTransactionDataSent();
        }
    }
    
    /**
     * completeEmvAuthorization installs a bridge as completeTransactionListener before calling
     * this, so the onCommandSent below becomes onReset on the operation listener.
     */
    public void sendEmvCompleteTransaction(final RuaSendCommandEmvCompleteTransactionRequest ruaSendCommandEmvCompleteTransactionRequest) {
        final EnumMap<Parameter, Object> enumMap = new EnumMap<Parameter, Object>(Parameter.class);
        enumMap.put(Parameter.Command, Command.EMVCompleteTransaction);
        enumMap.putAll(ruaSendCommandEmvCompleteTransactionRequest.getAllParameters());
        this.logParameters("[RuaOperation::sendCommandEmvCompleteTransaction] ", enumMap);
        RuaDeviceManager.getInstance().getDeviceManager().getTransactionManager().sendCommand(enumMap, this.connectivityHelper.createRuaDeviceResponseHandler(this.responseHandler, enumMap));
        if (this.completeTransactionListener != null) {
            this.completeTransactionListener.onCommandSent();
        }
    }
    
    public void submitPublicKey(final RuaSendCommandSubmitPublicKeyRequest ruaSendCommandSubmitPublicKeyRequest) {
        // The key goes straight to the configuration manager with responseHandler, and the
        // listener is told immediately, before the reader confirms.
        RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager().submitPublicKey(ruaSendCommandSubmitPublicKeyRequest.getPublicKey(), this.responseHandler);
        if (this.publicKeyListener != null) {
            this.publicKeyListener.onPublicKeySubmitted();
        }
    }
    
    /**
     * True only when tag D1 is present and equals "NR", ignoring case; a missing tag gives false.
     */
    private boolean isNoResponse(final RuaEmvAuthorizationResponse ruaEmvAuthorizationResponse) {
        final String emvTagValue = ruaEmvAuthorizationResponse.getEmvTagValue("D1");
        return emvTagValue != null && emvTagValue.equalsIgnoreCase("NR");
    }
    
    /**
     * Copies the host's EMV tags into a complete-transaction request and sends it. Tag 89 falls
     * back to twelve zeros when absent, 8A is passed along with authResponseFlag and the
     * no-response check, and 91, 71 and 72 are copied only when present.
     */
    public void completeEmvAuthorization(final RuaEmvAuthorizationResponse ruaEmvAuthorizationResponse, final boolean authResponseFlag) {
        final RuaSendCommandEmvCompleteTransactionRequest ruaSendCommandEmvCompleteTransactionRequest = new RuaSendCommandEmvCompleteTransactionRequest();
        if (ruaEmvAuthorizationResponse.hasEmvTag("89")) {
            ruaSendCommandEmvCompleteTransactionRequest.setAuthCode(ruaEmvAuthorizationResponse.getEmvTagValue("89"));
        }
        else {
            ruaSendCommandEmvCompleteTransactionRequest.setAuthCode("000000000000");
        }
        // Without tag 8A, setAuthResponseCode is never called, so authResponseFlag and the D1
        // check have no effect.
        if (ruaEmvAuthorizationResponse.hasEmvTag("8A")) {
            ruaSendCommandEmvCompleteTransactionRequest.setAuthResponseCode(ruaEmvAuthorizationResponse.getEmvTagValue("8A"), authResponseFlag, this.isNoResponse(ruaEmvAuthorizationResponse));
        }
        if (ruaEmvAuthorizationResponse.hasEmvTag("91")) {
            ruaSendCommandEmvCompleteTransactionRequest.setIssuerAuthData(ruaEmvAuthorizationResponse.getEmvTagValue("91"));
        }
        if (ruaEmvAuthorizationResponse.hasEmvTag("71")) {
            ruaSendCommandEmvCompleteTransactionRequest.setIssuerScript1(ruaEmvAuthorizationResponse.getEmvTagValue("71"));
        }
        if (ruaEmvAuthorizationResponse.hasEmvTag("72")) {
            ruaSendCommandEmvCompleteTransactionRequest.setIssuerScript2(ruaEmvAuthorizationResponse.getEmvTagValue("72"));
        }
        // Must come before the send, because sendEmvCompleteTransaction calls onCommandSent right
        // after issuing the command and the bridge turns that call into onReset on
        // operationListener.
        this.setCompleteTransactionListener(new RuaOperationCallbackBridge(this));
        this.sendEmvCompleteTransaction(ruaSendCommandEmvCompleteTransactionRequest);
    }
    
    /**
     * Reads a card by starting a SALE transaction with a zero amount, so both amount fields go out
     * as zeros and P2 turns off the interfaces the request disables.
     */
    public void startCardRead(final RuaCardReadRequest ruaCardReadRequest) {
        final RuaCardReaderTransactionRequest ruaCardReaderTransactionRequest = new RuaCardReaderTransactionRequest(RuaTransactionType.SALE, new Date());
        ruaCardReaderTransactionRequest.setP2field(this.cardReadFlags(ruaCardReadRequest));
        ruaCardReaderTransactionRequest.setAuthAmount(new ECLMoney(ECLCurrencyCode.UNKNOWN, 0L));
        this.startCardReaderTransaction(ruaCardReaderTransactionRequest);
    }
    
    public void waitForCardRemoval(final CardRemovalCallback cardRemovalCallback, final TransactionStatusListener transactionStatusListener) {
        // Each call makes a fresh CardRemovalHandler. On timeout that handler calls this method
        // again, so the wait repeats until the card is removed or another error ends it and the
        // callback runs.
        RuaDeviceManager.getInstance().getDeviceManager().getTransactionManager().waitForCardRemoval(CARD_REMOVAL_TIMEOUT, new CardRemovalHandler(this, cardRemovalCallback, transactionStatusListener));
    }
    
    static {
        // Runs when the class loads, before any method or CardRemovalHandler can log.
        logger = LoggerFactory.getLogger(RuaOperation.class);
    }
    
    /**
     * Called once per chain of removal waits, when the chain ends by removal or by an error other
     * than a timeout; timeouts never reach it.
     */
    public interface CardRemovalCallback
    {
        void onComplete();
    }
}
