/*
 * Brings a connected card reader up to date from a JSON resource picked by device model. Versions,
 * key dates and the firmware version already installed are kept in persistent settings under keys
 * prefixed with the reader serial number, and these are compared with the versions in the JSON.
 * The configuration chain runs user-interface options, contact applications and public keys in
 * that order through the ConfigurationManager, and each device call carries a response handler
 * built around this instance. The package-level methods and static entry points let those handlers
 * continue the chain or fail it. A separate firmware path copies a bundled image to a temp file,
 * repackages it, flashes it, and treats the next connection as completion.
 */
package com.fenterio.terminal.roam.configuration;

import com.fenterio.terminal.roam.RuaCapkData;
import com.fenterio.terminal.roam.RuaDeviceManager;
import com.fenterio.terminal.roam.RuaPersistentSettingsInterface;
import com.fenterio.terminal.roam.RuaWrapperException;
import com.fenterio.terminal.roam.connectivity.RuaConnectivityHelper;
import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.util.ResourceLoader;
import com.fenterio.terminal.roam.util.RoamUtil;
import com.roam.roamreaderunifiedapi.ConfigurationManager;
import com.roam.roamreaderunifiedapi.RoamReaderUnifiedAPI;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.LanguageCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ResponseCode;
import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;
import com.roam.roamreaderunifiedapi.data.PublicKey;
import com.roam.roamreaderunifiedapi.data.ReaderVersionInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reader identity and the parsed JSON sections are filled in by onConnected, which must run first:
 * every setting key is built from serialNumber, and the resource folder depends on the connected
 * device type and product serial.
 */
public class RoamConfiguration {

    static final Logger LOG = LoggerFactory.getLogger(RoamConfiguration.class);

    public static final boolean enabled = true;

    /**
     * Values written to the Environment setting. Production writes 1 (testOrdinal) and
     * non-production writes 0, and isEnvironmentCorrect reads a stored 1 as production.
     */
    private static final int unknownOrdinal = 0;
    private static final int testOrdinal    = 1;

    private static final int timeoutSeconds        = 40;
    private static final int reconnectDelaySeconds = 20;  // delay in seconds before a firmware update reconnect retry

    /**
     * May be null. Each setting accessor checks for null and only logs, so reads then return null
     * and writes are dropped.
     */
    private final RuaPersistentSettingsInterface settings;

    private String serialNumber; //reader serial number
    private String productSerialNumber; //product serial number

    /**
     * The five JSON sections below are assigned by reloadJson from the top-level keys
     * "Configuration", "KeysTest", "KeysProd", "Applications" and "Firmware".
     */
    private JSONObject configurationJson;
    private JSONObject testKeysJson;  // From RoamConfig.json
    private JSONObject prodKeysJson;
    private JSONObject applicationsJson;
    private JSONObject firmwareJson;

    /**
     * Application version reported by the reader at connect. finishUpdate stores it, and
     * didFirmwareChange compares the stored copy against it.
     */
    private String firmwareVersion;
    private ReaderVersionInfo readerVersionInfo;
    /**
     * Used to wrap every response handler sent to the device, so setConnectivityHelper must be
     * called before any update or firmware step.
     */
    RuaConnectivityHelper connectivityHelper = null;

    /**
     * Listener for the configuration chain. onUpdateFailed and finishUpdate clear it after calling
     * it, so it fires at most once per updateConfiguration.
     */
    private UpdateListener
        updateCallback;

    /**
     * Listener for the firmware path. It is cleared after onSuccess or onFailure, the same as
     * updateCallback.
     */
    FirmwareUpdateListener
        firmwareCallback;
    /**
     * When true, the next onConnected completes the firmware update. It is volatile so a write on
     * one thread is seen by the thread that later delivers the connect event.
     */
    volatile boolean
        firmwareUpdateReboot;
    /**
     * A value above zero marks the reconnect phase of a firmware update, in which disconnects and
     * connectivity errors trigger retries. This class only reads it or resets it to 0.
     */
    int firmwareUpdateReconnectAttempts;
    /**
     * Created lazily by scheduleReconnect and discarded in resetFirmwareUpdateState, because a
     * cancelled java.util.Timer cannot accept new tasks.
     */
    private Timer
        reconnectTimer;
    /**
     * Temp files from prepareFirmwareFile and repackageUnsFile. They are deleted and nulled when
     * the firmware path ends either way.
     */
    private String unsFilePath;
    private String repackagedFilePath;

    String deviceName;
    /**
     * Selects KeysProd over KeysTest, and decides the firmware file when the environment ordinal
     * is neither 0 nor 1.
     */
    private boolean production = true;
    /**
     * Its ordinal decides which firmware file node is read; onConnected replaces it with the value
     * the reader reports.
     */
    private RoamUtil.DeviceEnvironment deviceEnvironment        = RoamUtil.DeviceEnvironment.UNKNOWN;

    public RoamConfiguration(RuaPersistentSettingsInterface settings) {
        this.settings = settings;

    }



    /**
     * First step of the chain. When the stored configuration version is current, it skips straight
     * to contact applications. Otherwise it builds the option byte from the UserInterface section
     * and sends it. The RuaWrapperException from isConfigurationUpToDate is not caught here, so it
     * reaches the caller of updateConfiguration and updateCallback is not told.
     */
    private void updateUserInterfaceOptions() {
        LOG.info("updateUserInterfaceOptions");

        if(isConfigurationUpToDate()){
            LOG.debug("configuration already up to date. go to contact apps");
            updateContactApplications();
            return;
        }

        // A missing section yields null, and the getJson*Value helpers then return 0 or false, so
        // the step still runs with default values.
        JSONObject userInterface = getJsonObjectValue(getConfigurationJson(), "UserInterface");

        int timeout = getJsonIntValue(userInterface, "Timeout");

        LanguageCode code;
        try {
            // The JSON string must equal a LanguageCode constant name exactly; an unknown name
            // falls back to ENGLISH.
            code = LanguageCode.valueOf(getJsonStringValue(userInterface, "MerchantLanguageCode"));
        } catch (IllegalArgumentException ignored) {
            code = LanguageCode.ENGLISH;
        }

        JSONObject pinPad = getJsonObjectValue(userInterface, "PinPad");

        boolean ignoreICCInsertsWhenDisabled = getJsonBooleanValue(pinPad, "IgnoreICCInsertsWhenDisabled");
        boolean enhancedContactlessDisplay = getJsonBooleanValue(pinPad, "EnhancedContactlessDisplay");
        boolean disableExceptionHandling = getJsonBooleanValue(pinPad, "DisableExceptionHandling");
        boolean displayPINMessageOnLastFailure = getJsonBooleanValue(pinPad, "DisplayPINMessageOnLastFailure");
        boolean cardholderConfirmsCancellation = getJsonBooleanValue(pinPad, "CardholderConfirmsCancellation");
        boolean disableProgressScreens = getJsonBooleanValue(pinPad, "DisableProgressScreens");
        boolean enableCallCardIssuerMessage = getJsonBooleanValue(pinPad, "EnableCallCardIssuerMessage");

        // Sent as a single byte: 1 when the flag is true, otherwise 0.
        int autoBacklight = getJsonBooleanValue(userInterface, "AutomaticBacklight") ? 1 : 0;

        LOG.debug("updateUserInterfaceOptions - start");

        // Each PinPad flag sets its own bit. For example, DisableProgressScreens and
        // EnhancedContactlessDisplay alone give 0x02 | 0x20 = 0x22, and all seven flags give 0x7F.
        // Bit 0x80 is never set.
        byte options = 0x00;

        if (enableCallCardIssuerMessage) {
            options |= 0x01;
        }

        if (disableProgressScreens) {
            options |= 0x02;
        }

        if (cardholderConfirmsCancellation) {
            options |= 0x04;
        }

        if (displayPINMessageOnLastFailure) {
            options |= 0x08;
        }

        if (disableExceptionHandling) {
            options |= 0x10;
        }

        if (enhancedContactlessDisplay) {
            options |= 0x20;
        }

        if (ignoreICCInsertsWhenDisabled) {
            options |= 0x40;
        }

        // The same Timeout value serves as the manager's command timeout and as the user-interface
        // timeout below. Unlike getCommandTimeout, there is no fallback from 0 here.
        getConfigurationManager().setCommandTimeout(timeout);

        getConfigurationManager()
            .setUserInterfaceOptions(timeout, code, options, (byte) autoBacklight,
                                     connectivityHelper.createRuaDeviceResponseHandler(new UserInterfaceOptionsHandler(this)));
    }

    /**
     * When the stored application version is current, control jumps to updateKeys, bypassing this
     * method's clear-and-submit of contact applications. Otherwise the stored Applications version
     * is removed first. An update that stops partway then reads as not installed, until
     * saveApplicationVersion writes it back.
     */
    final void updateContactApplications() {
        LOG.info("updateContactApplications");
        if (areApplicationsUpToDate()) {
            LOG.debug("apps up to date, go to updateKeys");
            updateKeys();
            return;
        }
        LOG.debug("updateContactApplications - start");
        clearConfigurationVersion();

        //now copy the list of applications to RUA
        try {
            // A missing "Contact" array throws JSONException, which fails the whole update with
            // ConfigurationUpdateFailed.
            JSONArray appsArray = getApplicationsJson().getJSONArray("Contact");

            Set<ApplicationIdentifier> aidList = new HashSet<>();

            for (int idx = 0; idx < appsArray.length(); idx++) {
                aidList.add(convertContactAppId(appsArray.getJSONObject(idx)));
            }
            // The device list is cleared before anything is added. The prepared set goes with
            // ClearAidsHandler instead of being submitted here.
            getConfigurationManager()
                .clearAIDSList(connectivityHelper.createRuaDeviceResponseHandler(new ClearAidsHandler(this, aidList)));

        } catch (JSONException jE) {
            LOG.error("updateContactApplications: jsonException {}", jE.getMessage());
            onUpdateFailed(RuaWrapperError.DeviceUpdateError.ConfigurationUpdateFailed);
        }
    }

    /**
     * Has no up-to-date check of its own, and sends the whole "Contactless" array in one
     * submitContactlessAIDList call without clearing first.
     */
    final void updateContactlessApplications() {
        LOG.debug("updateContactlessApplications");
        LOG.debug("updateContactlessApplications - start");

        // Reloads the JSON when the applications section is missing or empty, before the array is
        // read.
        ensureJsonLoaded();

        try {
            JSONArray appsArray = getApplicationsJson().getJSONArray("Contactless");

            Set<ApplicationIdentifier> aidList = new HashSet<>();

            for (int idx = 0; idx < appsArray.length(); idx++) {
                aidList.add(convertContactlessAppId(appsArray.getJSONObject(idx)));
            }
            getConfigurationManager()
                .submitContactlessAIDList(aidList,
                                          connectivityHelper.createRuaDeviceResponseHandler(new ContactlessAidsHandler(this)));
        } catch (JSONException jE) {
            LOG.error("updateContactlessApplications: jsonException {}", jE.getMessage());
            onUpdateFailed(RuaWrapperError.DeviceUpdateError.ConfigurationUpdateFailed);
        }
    }

    /**
     * Sends the Contactless section's flags and outcome display time in one call. Any missing key
     * is sent as false or 0, because the getters only log.
     */
    final void configureContactless() {
        LOG.info("configureContactless");
        LOG.debug("configureContactless - start");

        JSONObject json = getJsonObjectValue(getConfigurationJson(), "Contactless");

        boolean isCVMSupported = getJsonBooleanValue(json, "IsCVMSupported");
        boolean isAMEXSupported = getJsonBooleanValue(json, "IsAMEXSupported");
        boolean enableCryptogram17 = getJsonBooleanValue(json, "EnableCryptogram17");
        boolean enableOnlineCryptogram = getJsonBooleanValue(json, "EnableOnlineCryptogram");
        boolean enableOnline = getJsonBooleanValue(json, "EnableOnline");
        boolean enableMagstripe = getJsonBooleanValue(json, "EnableMagStripe");
        boolean enableMagchip = getJsonBooleanValue(json, "EnableMagChip");
        boolean enableQvsdc = getJsonBooleanValue(json, "EnableQVSDC");
        boolean enableMSD = getJsonBooleanValue(json, "EnableMSD");
        int outComeDisplayTime = getJsonIntValue(json, "ContactlessOutcomeDisplayTime");
        boolean isDPASEMVSupported = getJsonBooleanValue(json, "IsDPASEmvSupported");
        boolean isDPASMSRSupported = getJsonBooleanValue(json, "IsDPASMsrSupported");

        getConfigurationManager()
            .configureContactlessTransactionOptions(isCVMSupported, isAMEXSupported, enableCryptogram17, enableOnlineCryptogram,
                                                    enableOnline, enableMagstripe, enableMagchip, enableQvsdc,
                                                    enableMSD, isDPASEMVSupported, isDPASMSRSupported,
                                                    outComeDisplayTime,
                                                    connectivityHelper.createRuaDeviceResponseHandler(new ContactlessOptionsHandler(this)));
    }

    /**
     * Sends the DOL held by the AidConfig singleton, which loadDols filled from the
     * "ContactlessOnline" array.
     */
    final void updateContactlessDol() {
        LOG.info("updateContactlessDol");

        getConfigurationManager().setContactlessOnlineDOL(AidConfig.getInstance().getDol(), connectivityHelper.createRuaDeviceResponseHandler(new ContactlessOnlineDolHandler(this)));
    }

    /**
     * Sends the DOL held by the AmountDol singleton, which loadDols filled from the "Amount"
     * array.
     */
    final void updateAmountDol() {
        LOG.info("updateDol - start");

        getConfigurationManager().setAmountDOL(AmountDol.getInstance().getDol(), connectivityHelper.createRuaDeviceResponseHandler(new AmountDolHandler(this)));
    }

    /**
     * Last stage of the chain. Current keys finish the update at once. Otherwise the device's
     * public keys are cleared, and the keys are then submitted by index through updateKeyAt.
     */
    final void updateKeys() {
        LOG.info("updateKeys");
        if (areEMVKeysUpToDate()) {
            LOG.debug("keys are up to date, done");
            finishUpdate();
            return;
        }

        LOG.debug("updateKeys - start");
        getConfigurationManager().clearPublicKeys(connectivityHelper.createRuaDeviceResponseHandler(new ClearPublicKeysHandler(this)));
    }

    /**
     * Only the applications section is tested, so the other sections are not checked for presence
     * before use.
     */
    private void ensureJsonLoaded() {
        LOG.debug("loadJson");
        JSONObject sample = applicationsJson;
        if (sample == null || sample.length() == 0) {
            reloadJson();
        }
    }

    /**
     * Each getJson*Value helper here and below follows the same rule. A null parent, or a key that
     * is missing or of the wrong type, is logged and gives a default (null, 0 or false) instead of
     * throwing.
     */
    private JSONObject getJsonObjectValue(JSONObject parent, String key) {
        JSONObject ret = null;
        if (parent == null) {
            LOG.error("getJsonObjectValue: name {} null json object", key);
        } else {
            try {
                ret = parent.getJSONObject(key);
            } catch (JSONException e) {
                LOG.error("getJsonObjectValue: name {} jsonException {}", key, e.getMessage());
            }
        }
        return ret;
    }

    private JSONArray getJsonArrayValue(JSONObject parent, String key) {
        JSONArray ret = null;
        if (parent == null) {
            LOG.error("getJsonArrayValue: name {} null jsonObject", key);
        } else {
            try {
                ret = parent.getJSONArray(key);
            } catch (JSONException e) {
                LOG.error("getJsonArrayValue: name {} jsonException {}", key, e.getMessage());
            }
        }
        return ret;
    }

    private String getJsonStringValue(JSONObject parent, String key) {
        String ret = null;
        if (parent == null) {
            LOG.error("getJsonStringValue: name {} null json object", key);
        } else {
            try {
                ret = parent.getString(key);
            } catch (JSONException e) {
                LOG.error("getJsonStringValue: name {} jsonException {}", key, e.getMessage());
            }
        }
        return ret;
    }

    /**
     * org.json's getInt accepts a number or a numeric string; anything else gives 0.
     */
    private int getJsonIntValue(JSONObject parent, String key) {
        int ret = 0;
        if (parent == null) {
            LOG.error("getJsonIntValue: name {} null json object", key);
        }
        else {
            try {
                ret = parent.getInt(key);
            } catch (JSONException e) {
                LOG.error("getJsonIntValue: name {} jsonException {}", key, e.getMessage());
            }
        }
        return ret;
    }

    /**
     * org.json's getBoolean accepts a boolean or the strings "true" and "false" in any case;
     * anything else gives false.
     */
    private boolean getJsonBooleanValue(JSONObject parent, String key) {
        boolean ret = false;
        if (parent == null) {
            LOG.error("getJsonBooleanValue: name {} null json object", key);
        } else {
            try {
                ret = parent.getBoolean(key);
            } catch (JSONException e) {
                LOG.error("getJsonBooleanValue: name {} jsonException {}", key, e.getMessage());
            }
        }
        return ret;
    }

    /**
     * The production flag decides which key set every key check and submission uses, so changing
     * it between calls changes which keys are seen.
     */
    private JSONObject getKeysJson() {
        ensureJsonLoaded();
        return production ? prodKeysJson : testKeysJson;
    }

    private JSONObject getConfigurationJson() {
        ensureJsonLoaded();
        return configurationJson;
    }

    private JSONObject getFirmwareJson() {
        ensureJsonLoaded();
        return firmwareJson;
    }

    private JSONObject getApplicationsJson() {
        ensureJsonLoaded();
        return applicationsJson;
    }

    /**
     * Looked up through the singleton on each call, so it always targets whichever device manager
     * is current.
     */
    final ConfigurationManager getConfigurationManager() {
        return RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager();
    }

    ResponseCode getResponseCode(Map<Parameter, Object> responseMap) {
        // Null when the map has no ResponseCode entry. A value of another type makes the cast
        // throw ClassCastException.
        ResponseCode responseCode = (ResponseCode)responseMap.get(Parameter.ResponseCode);
        LOG.debug("getResponseCode: {}", responseCode);
        return responseCode;
    }

    ErrorCode getErrorCode(Map<Parameter, Object> responseMap) {
        ErrorCode errorCode = (ErrorCode)(responseMap.get(Parameter.ErrorCode));
        LOG.debug("getErrorCode: {}", errorCode);
        return errorCode;
    }

    private boolean isResponseSuccess(Map<Parameter, Object> response) {
        // A missing response code counts as failure.
        return getResponseCode(response) == ResponseCode.Success;
    }

    // Static entry points used by the response handlers of this package

    static boolean responseSucceeded(RoamConfiguration configuration, Map map) {
        return configuration.isResponseSuccess(map);
    }

    /**
     * The delay is in seconds; scheduleReconnect converts it to milliseconds.
     */
    static void scheduleReconnectIn(RoamConfiguration configuration, int seconds) {
        configuration.scheduleReconnect(seconds);
    }

    static void submitKeyAt(RoamConfiguration configuration, int kidx) {
        configuration.updateKeyAt(kidx);
    }

    static ErrorCode errorCodeOf(RoamConfiguration configuration, Map map) {
        return configuration.getErrorCode(map);
    }

    static ResponseCode responseCodeOf(RoamConfiguration configuration, Map map) {
        return configuration.getResponseCode(map);
    }

    static void failUpdate(RoamConfiguration configuration, RuaWrapperError error) {
        configuration.onUpdateFailed(error);
    }

    static void failFirmwareUpdate(RoamConfiguration configuration, RuaWrapperError error) {
        configuration.onFirmwareUpdateFailed(error);
    }

    /**
     * The six fields RID through SelectionFlags are required, and if any is missing the method
     * logs and returns null. TLV is optional and picks the seven-argument constructor when
     * present.
     */
    ApplicationIdentifier convertContactAppId(JSONObject appJson) {
        ApplicationIdentifier ret = null;
        String RID;
        String PIX;
        String AppVersion;
        String MinAppVersion;
        String PrioIndex;
        String Flags;
        String TLV = null;

        try {
            RID = appJson.getString("RID");
            PIX = appJson.getString("PIX");
            AppVersion = appJson.getString("TerminalAppVersion");
            MinAppVersion = appJson.getString("MinIccAppVersion");
            PrioIndex = appJson.getString("PriorityIndex");
            Flags = appJson.getString("SelectionFlags");

            // This nested catch keeps TLV null when the key is absent, so the six-argument
            // constructor is chosen below.
            try {
                TLV = appJson.getString("TLV");
            } catch (JSONException ignored) {

            }

            if (TLV == null) {
                ret = new ApplicationIdentifier(RID, PIX, AppVersion, MinAppVersion, PrioIndex, Flags);
            } else {
                ret = new ApplicationIdentifier(RID, PIX, AppVersion, MinAppVersion, PrioIndex, Flags, TLV);
            }

        } catch (JSONException jE) {
            LOG.error("convertContactAppId: appJson {} jsonException {}", appJson.toString(), jE.getMessage());
        }
        return ret;
    }

    /**
     * All eleven fields, TLV included, are required; a missing one makes this return null.
     */
    ApplicationIdentifier convertContactlessAppId(JSONObject appJson) {
        ApplicationIdentifier ret = null;
        String RID;
        String PIX;
        String AppVersion;
        String MinAppVersion;
        String PrioIndex;
        String Flags;
        String FloorLimits;
        String CVMLimit;
        String TLV;
        String TermCaps;
        String TxnLimit;

        try {
            RID = appJson.getString("RID");
            PIX = appJson.getString("PIX");
            AppVersion = appJson.getString("TerminalAppVersion");
            MinAppVersion = appJson.getString("MinIccAppVersion");
            PrioIndex = appJson.getString("PriorityIndex");
            Flags = appJson.getString("SelectionFlags");
            CVMLimit = appJson.getString("CVMLimit");
            FloorLimits = appJson.getString("FloorLimit");
            TLV = appJson.getString("TLV");
            TermCaps = appJson.getString("TermCaps");
            TxnLimit = appJson.getString("TxnLimit");


        // The constructor takes its arguments in a different order from the reads above: floor
        // limit, CVM limit, transaction limit, terminal capabilities, then TLV.
        ret = new ApplicationIdentifier(RID, PIX, AppVersion, MinAppVersion, PrioIndex, Flags, FloorLimits, CVMLimit, TxnLimit, TermCaps, TLV);
        } catch (JSONException jE) {
            LOG.error("convertContactlessAppId: appJson {} jsonException {}", appJson.toString(), jE.getMessage());
        }
        return ret;
    }

    /**
     * Needs all five string fields, RID, Index, Key, Exponent and Checksum; any missing one gives
     * null.
     */
    PublicKey convertKey(JSONObject keyJson) {
        PublicKey ret = null;
        String RID;
        String Index;
        String Key;
        String Exponent;
        String Checksum;

        try {
            RID = keyJson.getString("RID");
            Index = keyJson.getString("Index");
            Key = keyJson.getString("Key");
            Exponent = keyJson.getString("Exponent");
            Checksum = keyJson.getString("Checksum");

            ret = new PublicKey(RID, Index, Key, Exponent, Checksum);
        } catch (JSONException jE) {
            LOG.error("convertKey: keyJson {} jsonException {}", keyJson.toString(), jE.getMessage());
        }
        return ret;
    }

    /**
     * Maps an externally supplied key record into the same five PublicKey fields that convertKey
     * reads from JSON.
     */
    private PublicKey convertCapk(RuaCapkData capk) {
        return new PublicKey(capk.getRid(), capk.getCaPublicKeyIndex(), capk.getCaPublicKey(),
                             capk.getExponent(), capk.getCheckSum());
    }

    /**
     * Removes the stored Applications version, not the Configuration one, so
     * areApplicationsUpToDate reports false until saveApplicationVersion runs again.
     */
    private void clearConfigurationVersion() {
        clearSetting(getApplicationsKey());
    }

    /**
     * With no stored key date, areEMVKeysUpToDate reports false and the keys are resent.
     */
    final void clearKeyDate() {
        clearSetting(getKeyDateKey());
    }

    /**
     * True only when a configuration version is stored, the firmware has not changed, and the
     * stored version is not lower than the JSON one. For example, stored "9" against available
     * "10" compares numerically as lower, so the result is false. A JSON file without a version
     * throws ModelNotSupported.
     */
    private boolean isConfigurationUpToDate() throws RuaWrapperException {
        boolean ret = false;

        String configVersionInFile = getAvailableConfigurationVersion();
        if (configVersionInFile == null) {
            LOG.info("isConfigurationUpToDate: could not find json version so unable to update");

            throw new RuaWrapperException("configVersionInFile was null", RuaWrapperError.DeviceUpdateError.ModelNotSupported);
        } else {
            String configVersionOnDevice = getInstalledConfigurationVersion();
            if (configVersionOnDevice == null) {
                LOG.info("isConfigurationUpToDate: no installed config so not up to date");
            } else if (didFirmwareChange()) {
                LOG.info("isConfigurationUpToDate: firmware changed so not up to date");
            } else if (compareVersions(configVersionOnDevice, configVersionInFile) < 0) {
                LOG.info("isConfigurationUpToDate: newer version available so not up to date");
            } else {
                LOG.info("isConfigurationUpToDate: configuration is up to date");
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Reads the configurationJson field directly, so it sees the section reloadJson has just
     * assigned. It refills the five DOL singletons from the arrays of the same names.
     */
    private void loadDols() {
        JSONObject dols = getJsonObjectValue(configurationJson, "DOLs");

        LOG.debug("load Amount");
        JSONArray DOL1 = getJsonArrayValue(dols, "Amount");
        loadDolsIntoClass(DOL1, (AmountDol.getInstance()));

        LOG.debug("load ContactResponse");
        JSONArray DOL2 = getJsonArrayValue(dols, "ContactResponse");
        loadDolsIntoClass(DOL2, (ContactResponseDol.getInstance()));

        LOG.debug("load ContactOnline");
        JSONArray DOL3 = getJsonArrayValue(dols, "ContactOnline");
        loadDolsIntoClass(DOL3, (ContactOnlineDol.getInstance()));

        LOG.debug("load ContactlessResponse");
        JSONArray DOL4 = getJsonArrayValue(dols, "ContactlessResponse");
        loadDolsIntoClass(DOL4, (CardReaderConfig.getInstance()));

        LOG.debug("load ContactlessOnline");
        JSONArray DOL5 = getJsonArrayValue(dols, "ContactlessOnline");
        loadDolsIntoClass(DOL5, (AidConfig.getInstance()));
    }

    /**
     * A null array leaves the builder's earlier contents untouched. Otherwise the builder is
     * emptied and refilled in array order, and any entry that is not a Parameter constant name is
     * logged and skipped. For example, three names with an unknown middle one leave the first and
     * third, in that order.
     */
    private void loadDolsIntoClass(JSONArray json, DolBuilder classs) {
        String paramText = null;

        if (json == null) {
            LOG.error("loadDOLsIntoClass: null dol");
        } else {
            classs.clear();
            for (int idx = 0; idx < json.length(); idx++) {
                try {
                    paramText = json.getString(idx);
                    Parameter param = Parameter.valueOf(paramText);

                    classs.add(param);
                } catch (JSONException jE) {
                    LOG.error("loadDOLsIntoClass: jsonException {}", jE.getMessage());
                } catch (IllegalArgumentException iE) {
                    LOG.error("loadDOLsIntoClass: param {} IllegalArgumentException {}", paramText, iE.getMessage());
                }
            }
        }
    }

    /**
     * "Version" may be a JSON string or an integer, so "Version": 12 gives "12". Other types, such
     * as a decimal, give null.
     */
    private String getAvailableVersionForJson(JSONObject json) {
        String version = null;
        if (json == null) {
            LOG.error("availableVersionForJson: null json object");
        } else {
            try {
                Object vO = json.get("Version");
                if (vO instanceof String) {
                    version = (String) vO;
                } else if (vO instanceof Integer) {
                    version = String.valueOf(vO);
                }
            } catch (JSONException e) {
                LOG.error("availableVersionForJson: jsonException {}", e.getMessage());
            }
        }
        return version;
    }

    /**
     * Versions that are both whole numbers compare as numbers, so 9 comes before 10. Others
     * compare as text, ignoring case.
     */
    private static int compareVersions(String installed, String available) {
        try {
            // Numbers beyond the long range throw NumberFormatException as well and so fall back
            // to text comparison.
            return Long.compare(Long.parseLong(installed), Long.parseLong(available));
        } catch (NumberFormatException e) {
            // Reached when either side is not a whole number. For example, "9" against "10a"
            // compares as text, and "9" sorts after because '9' is greater than '1'.
            return installed.compareToIgnoreCase(available);
        }
    }

    private String getAvailableConfigurationVersion() {
        String available = getAvailableVersionForJson(getConfigurationJson());
        LOG.debug("availableConfigurationVersion: {}", (available != null) ? available : "null");
        return available;
    }

    private String getAvailableApplicationVersion() {
        String available = getAvailableVersionForJson(getApplicationsJson());
        LOG.debug("availableApplicationVersion: {}", (available != null) ? available : "null");
        return available;
    }

    /**
     * Environment ordinal 0 reads "ProdFile" and ordinal 1 reads "DevFile". Any other ordinal uses
     * the production flag to choose between them.
     */
    private String getAvailableFirmwareFile() {
        String available = null;
        String nodeName = null;
        JSONObject fJson;

        switch (deviceEnvironment.ordinal()) {
            case 0:
                nodeName = "ProdFile";
                break;

            case 1:
                nodeName = "DevFile";
                break;

            default:
                if (production) {
                    nodeName = "ProdFile";
                } else {
                    nodeName = "DevFile";
                }
                 break;
        }

        // A null firmware section shows up as a NullPointerException from getString and, like a
        // missing node, yields null.
        try {
            fJson = getFirmwareJson();
            available = fJson.getString(nodeName);
            LOG.debug("availableFirmwareFile: {}", available);
        } catch (NullPointerException nullExc) {
            LOG.error("availableFirmwareFile: firmwareJson is null");
        }
        catch (JSONException jsonExc) {
            LOG.error("availableFirmwareFile: jsonException {}", jsonExc.getMessage());
        }
        return available;
    }

    /**
     * Returns null when there is no firmware section or it has no Version, which
     * isFirmwareUpToDate treats as nothing to install.
     */
    private String getAvailableFirmwareVersion() {
        String available = null;
        JSONObject fJson;

        try {
            fJson = getFirmwareJson();
            available = fJson.getString("Version");
            LOG.debug("availableFirmwareVersion: {}", available);
        } catch (NullPointerException nullExc) {
            LOG.error("availableFirmwareVersion: firmwareJson is null");
        }
        catch (JSONException jsonExc) {
            LOG.error("availableFirmwareVersion: jsonException {}", jsonExc.getMessage());
        }
        return available;
    }

    /**
     * Both installed values are null until something has been saved for the current serial number.
     */
    private String getInstalledConfigurationVersion() {return getSetting(getConfigurationKey());}

    private String getInstalledEnvironment() {return getSetting(getEnvironmentKey());}

    /**
     * Records the JSON's Applications version as installed. That stored value is what
     * areApplicationsUpToDate compares against.
     */
    final void saveApplicationVersion() {
        saveSetting(getApplicationsKey(), getAvailableApplicationVersion());
    }

    final void saveConfigurationVersion() {
        saveSetting(getConfigurationKey(), getAvailableConfigurationVersion());
    }

    /**
     * Per-reader counter kept in settings. With nothing stored the first call returns 1, and
     * stored "41" returns and saves 42. An unparsable value restarts from 0 and returns 1. A
     * negative value, or one at or above Integer.MAX_VALUE - 1, returns and saves 0, so the
     * counter wraps before it could overflow.
     */
    public int nextSequence() {
        int ret = 0;
        String key = buildKey("Sequence");
        String seqStr = getSetting(key);
        if (seqStr != null) {
            try {
                ret = Integer.parseInt(seqStr);
            } catch (NumberFormatException nfE) {
                LOG.error("Couldn't parse existing sequence number, resetting to 0");
                ret = 0;
            }
        }

        if (ret < 0 || ret >= Integer.MAX_VALUE-1) {
            ret = 0;
        } else {
            ret++;
        }

        //save it
        saveSetting(key, String.valueOf(ret));

        return ret;
    }

    /**
     * The resource path depends on the connected device model. Configuration, KeysTest, KeysProd
     * and Applications are required, and a missing one throws into the catch. Firmware is optional
     * and keeps its earlier value when absent. loadDols runs only after every section has been
     * assigned.
     */
    public void reloadJson() {

        JSONObject configJson;

        String configJsonFileName = getConfigJsonPath();

        LOG.debug("reloadJson: configJsonFilePath {}", configJsonFileName);

        configJson = loadJsonFile(configJsonFileName);
        if (configJson != null) {

            LOG.debug("reloadJson: configJson {}", configJson);

            try {
                configurationJson = configJson.getJSONObject("Configuration");
                testKeysJson = configJson.getJSONObject("KeysTest");
                prodKeysJson = configJson.getJSONObject("KeysProd");
                applicationsJson = configJson.getJSONObject("Applications");
                if (configJson.has("Firmware")) {
                    firmwareJson = configJson.getJSONObject("Firmware");
                }

                loadDols();

            } catch (JSONException jE) {
                // On a parse failure, or a file that cannot be read, the configuration, key and
                // firmware sections are cleared, so later lookups log and return defaults.
                configurationJson = null;
                testKeysJson = null;
                prodKeysJson = null;
                firmwareJson = null;

                LOG.error("loadJson: jsonException {}", jE.getMessage());
            }
        } else {
            configurationJson = null;
            testKeysJson = null;
            prodKeysJson = null;
            firmwareJson = null;

            LOG.error("loadJson: failed to load RoamConfig.json");
        }
    }

    public boolean isProduction() {
        return production;
    }

    public void setProduction(boolean flag) {
        production = flag;
    }

    /**
     * A null or blank key returns null without touching the store.
     */
    private String getSetting(String pKey) {
        String returnValue = null;
        if (!isValidKey(pKey)) {
            LOG.debug("key not valid: {}", pKey);
        }
        else if (settings != null) {
            returnValue = settings.retrieveSettingForKey(pKey);
            LOG.debug("retrieveSetting {} : {}", pKey, returnValue);
        } else {
            LOG.debug("settings were not initialized properly, unable to retrieve setting.");
        }

        return returnValue;
    }

    /**
     * Unlike getSetting, the key is not validated before writing.
     */
    private void saveSetting(String pKey, String pValue) {
        if (settings != null) {
            LOG.debug("saveSetting {} to {}", pKey, pValue);
            settings.saveSetting(pKey, pValue);
        } else {
            LOG.debug("settings were not initialized properly, unable to save setting.");
        }
    }

    private void clearSetting(String pKey) {
        if (settings != null) {
            LOG.debug("removeSetting {}", pKey);
            settings.clearSettingForKey(pKey);
        } else {
            LOG.debug("settings were not initialized properly, unable to clear setting.");
        }
    }

    private boolean isValidKey(String key) {
        return key != null && !key.trim().isEmpty();
    }

    /**
     * Forms "<serial>.<name>", for example "ABC123.KeyDate", so each reader keeps its own
     * versions. Before onConnected sets the serial, String.format writes "null" as the prefix.
     */
    private String buildKey(String real) {
        return String.format("%s.%s", serialNumber, real);
    }

    private String getEnvironmentKey() {
        return buildKey("Environment");
    }

    private String getConfigurationKey() {
        return buildKey("Configuration");
    }

    private String getKeyDateKey() {
        return buildKey("KeyDate");
    }

    private String getFirmwareKey() {
        return buildKey("Firmware");
    }

    private String getApplicationsKey() {
        return buildKey("Applications");
    }

    /**
     * Gives, for example, "moby5500/RoamConfig.json", resolved as a classpath resource.
     */
    private String getConfigJsonPath() {
        String devFolder = getDeviceModelFolder();
        return devFolder + "/RoamConfig.json";
    }

    /**
     * Reads a classpath resource into a JSONObject, joining its lines with "\n". A missing
     * resource makes getResourceAsStream return null, and the reader constructor then throws
     * NullPointerException, which is caught. Read, parse and missing-resource failures all return
     * null. The reader uses the platform default charset.
     */
    private JSONObject loadJsonFile(String propertyFileName) {
        JSONObject ret = null;

        ClassLoader loader = RoamConfiguration.class.getClassLoader();

        try(InputStream in = loader.getResourceAsStream(propertyFileName)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();
            String line;

            while((line = reader.readLine()) !=null){
                builder.append(line).append("\n");
            }

            JSONTokener tokener = new JSONTokener(builder.toString());
            ret = new JSONObject(tokener);

            } catch (IOException ie) {
                LOG.error("loadJson: filename {} ioException {}", propertyFileName, ie.getMessage());

        } catch (JSONException e) {
            LOG.error("loadJson: filename {} jsonException {}", propertyFileName, e.getMessage());
        } catch (NullPointerException npe) {
            LOG.error("loadJson: filename {} nullPointerException {}", propertyFileName, npe.getMessage());
        }

        return ret;
    }

    /**
     * MOBY5500 uses its own folder. Other device types choose between the two rp457c folders by
     * whether the detected type's ordinal is 1.
     */
    private String getDeviceModelFolder() {
        DeviceType deviceType = RuaDeviceManager.getInstance().getDeviceManager().getType();
        switch (deviceType) {
            case MOBY5500:
                return "moby5500";

            default:
                if (RoamUtil.detectDeviceType(productSerialNumber).ordinal() != 1) {
                    return "rp457c";
                }
                return "rp457c-cl2";
        }
    }

    /**
     * Submits the key at index kidx with a handler that carries that index. An index at or past
     * the end finishes the chain. With three keys, indexes 0, 1 and 2 are submitted, and a call
     * with 3 saves the environment and key date and then calls finishUpdate. A missing "Public"
     * array, or a negative index, throws JSONException and fails the update.
     */
    private void updateKeyAt(int kidx) {
       
        ensureJsonLoaded();

        try {
            JSONArray keys = getKeysJson().getJSONArray("Public");
            if (kidx < keys.length()) {
                PublicKey key = convertKey(keys.getJSONObject(kidx));
                getConfigurationManager()
                    .submitPublicKey(key, connectivityHelper.createRuaDeviceResponseHandler(new PublicKeyHandler(this, kidx)));
            } else {
                LOG.debug("updateKeys - done");
                saveKeyDateAndEnvironment();
                finishUpdate();
            }
        } catch (JSONException jE) {
            LOG.error("updateKeyAt: keyIndex {}, jsonException {}", kidx, jE.getMessage());
            onUpdateFailed(RuaWrapperError.DeviceUpdateError.ConfigurationUpdateFailed);
        }
    }

    /**
     * The listener is called once and then dropped, so later failures only log.
     */
    private void onUpdateFailed(RuaWrapperError error) {
        LOG.error("updateFailed: error {}", error.getCode().name());
        if (updateCallback != null) {
            updateCallback.onFailure(error);
            updateCallback = null;
        }
    }

    /**
     * Nothing to install counts as up to date. The device version comes from the connection, or
     * failing that from settings. A one-character version is always treated as out of date.
     * Otherwise the two strings are compared as text ignoring case, so "1.2" against "1.3" is out
     * of date.
     */
    public boolean isFirmwareUpToDate() {
        String firmwareVersionInFile = getAvailableFirmwareVersion();

        if (firmwareVersionInFile == null) {
            LOG.info("isFirmwareUpToDate: could not find json version so unable to update");
            return true;
        }

        String firmwareVersionOnDevice = firmwareVersion;

        if (firmwareVersionOnDevice == null) {
            firmwareVersionOnDevice = getStoredFirmwareVersion();
        }

        if (firmwareVersionOnDevice == null) {
            LOG.info("isFirmwareUpToDate: no device firmware version so not up to date");
            return false;
        }

        if (firmwareVersionOnDevice.length() == 1) {
            return false;
        }
        
        if (firmwareVersionOnDevice.compareToIgnoreCase(firmwareVersionInFile) < 0) {
            return false;
        }

        return true;
    }

    /**
     * Checks run in the order firmware, applications, configuration, keys, and stop at the first
     * that fails. The last three can throw ModelNotSupported when the JSON lacks a version.
     */
    public boolean isUpToDate() throws RuaWrapperException {

        if (!isFirmwareUpToDate()) {
            LOG.info("isUpToDate: Firmware not up to date");
            return false;
        }
        if (!areApplicationsUpToDate()) {
            LOG.info("isUpToDate: Apps not up to date");
            return false;
        }
        if (!isConfigurationUpToDate()) {
            LOG.info("isUpToDate: DOLs not up to date");
            return false;
        }
        if (!areEMVKeysUpToDate()) {
            LOG.info("isUpToDate: keys not up to date");
            return false;
        }
        return true;
    }

    /**
     * A stored "1" matches production and a stored "0" matches non-production. Missing or
     * unparsable values count as wrong, so with production true and "0" stored the result is
     * false.
     */
    private boolean isEnvironmentCorrect () {
        boolean ret = false;
        String storedEdKey = getInstalledEnvironment();
        if (storedEdKey == null) {
            ret = false;
        } else {
            try {
                int wasProd = Integer.parseInt(storedEdKey);
                boolean wasProdBool = (wasProd == testOrdinal);

                if (production == wasProdBool) {
                    ret = true;
                }
            } catch (NumberFormatException e) {
                LOG.error("couldn't parse environment key, assuming environment is not correct");
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Writes the environment marker first, then copies the key set's "Date" into the KeyDate
     * setting when the JSON has one.
     */
    private void saveKeyDateAndEnvironment() {
        saveSetting(getEnvironmentKey(), String.valueOf(production ? testOrdinal : unknownOrdinal));

        String storedKeysVersion = getJsonStringValue(getKeysJson(), "Date");
        if (storedKeysVersion != null) {
            updateEmvKeyDate(storedKeysVersion);
        }
    }

     /**
      * A null date removes the stored key date instead of saving it.
      */
     private void updateEmvKeyDate(String date) {
        if (date != null) {
            LOG.info("updateEmvKeyDate {}", date);
            saveSetting(getKeyDateKey(), date);
        } else {
          LOG.info("updateEmvKeyData cleared date");
           clearKeyDate();
        }
     }

    /**
     * Stores the connected firmware version. didFirmwareChange reads only this stored copy, so the
     * firmware counts as unchanged only after a chain has reached this point.
     */
    private void finishUpdate() {
        LOG.info("updateFinished");
        saveSetting(getFirmwareKey(), firmwareVersion);
        if (updateCallback != null) {
            updateCallback.onSuccess();
            updateCallback = null;
        }
    }

     /**
      * Same rule as isConfigurationUpToDate, applied to the Applications version: a stored value
      * is needed, the firmware must be unchanged, and the stored version must be at least the JSON
      * one.
      */
     private boolean areApplicationsUpToDate() throws RuaWrapperException {
        boolean ret = false;
        String configVersionInFile = getAvailableApplicationVersion();

        if (configVersionInFile == null) {
            LOG.info("applicationsUpToDate: could not find json version so unable to update");
            throw new RuaWrapperException("configVersionInFile was null", RuaWrapperError.DeviceUpdateError.ModelNotSupported);
        }

        String configVersionOnDevice = getInstalledApplicationsVersion();
        if (configVersionOnDevice == null) {
            LOG.info("applicationConfigurationUpToDate: no installed config so not up to date");
        } else if (didFirmwareChange()) {
            LOG.info("applicationConfigurationUpToDate: firmware changed so not up to date");
        } else if (compareVersions(configVersionOnDevice, configVersionInFile) >= 0) {
            ret = true;
        }

        return ret;
    }

    /**
     * Clears the stored application version before flashing, so the applications are sent again
     * after the reader comes back.
     */
    private void updateFirmware(String filePath) {
        LOG.info("Update firmware starting...");
        LOG.debug("Update firmware file path - {}", filePath);

        LOG.debug("Clear config verson before firmware update");
        clearConfigurationVersion();

        RuaDeviceManager.getInstance().getDeviceManager()
                        .updateFirmware(filePath, new FirmwareUpdateHandler(this));
    }

    /**
     * The firmware path goes from this call to prepareFirmwareFile, repackageUnsFile and
     * updateFirmware. Each outcome reaches the listener through onFirmwareUpdateFailed or
     * onFirmwareUpdateSucceeded.
     */
    public void startFirmwareUpdate(RoamConfiguration.FirmwareUpdateListener listener) {
        firmwareCallback = listener;
        enterFirmwareUpdateMode();
    }

    private void enterFirmwareUpdateMode() {
        LOG.debug("Update firmware enableFirmwareUpdateMode starting...");
        RuaDeviceManager.getInstance().getDeviceManager()
                        .enableFirmwareUpdateMode(new FirmwareUpdateModeHandler(this));
    }

    /**
     * Copies the bundled image from the model folder to a temp file. The temp name uses the file
     * name up to its last dot as prefix and ".uns" as suffix, so "fw_1.bin" becomes something like
     * "fw_1<random>.uns". File.createTempFile needs a prefix of at least three characters. Any
     * missing file or IOException fails the firmware update.
     */
    final void prepareFirmwareFile() {
        LOG.debug("Update firmware prepareFirmwareFile starting...");
        String firmwareFile = getAvailableFirmwareFile();
        InputStream resBytes = null;

        if (firmwareFile != null) {
            String firmwarePath = getDeviceModelFolder() + "/" + firmwareFile;
            LOG.debug("Update firmware file path: {}", firmwarePath);

            LOG.debug("Update firmware getting firmware InputStream...");
            resBytes = ResourceLoader.openResourceStream(firmwarePath, RoamConfiguration.class);
            if (resBytes != null) {
                LOG.debug("Update firmware got firmware InputStream.");
                try {
                    LOG.debug("Update firmware creating temp file...");
                    File resTempFile = File.createTempFile(firmwareFile.substring(0, firmwareFile.lastIndexOf(".")), ".uns");
                    LOG.debug("Update firmware created temp file: {}", resTempFile.getPath());

                    LOG.debug("Update firmware copying firmware to temp file...");
                    FileOutputStream output = new FileOutputStream(resTempFile);
                    byte[] buffer = new byte[1024];
                    int read;
                    // read returns -1 at the end of the stream, which ends the copy loop.
                    while ((read = resBytes.read(buffer)) > 0) {
                        output.write(buffer, 0, read);
                    }
                    resBytes.close();
                    output.close();

                    LOG.debug("Update firmware copied firmware to temp file.");
                    repackageUnsFile(resTempFile);
                    
                } catch (IOException e) {
                    LOG.error("Update firmware failed: exception: ", e);
                    onFirmwareUpdateFailed(RuaWrapperError.DeviceUpdateError.FirmwareUpdateFailed);
                }
                
            } else {
                LOG.error("Update firmware failed: unable to access firmware file.");
                onFirmwareUpdateFailed(RuaWrapperError.DeviceUpdateError.FirmwareUpdateFailed);
            }
        } else {
            LOG.error("Update firmware failed: unable to access firmware file.");
            onFirmwareUpdateFailed(RuaWrapperError.DeviceUpdateError.FirmwareUpdateFailed);
        }
    }

    /**
     * Asks the reader library to repackage the image for the connected reader's version info,
     * writing it beside the original with a "REPACKAGED_" prefix. If repackaging fails, the
     * original file is flashed instead.
     */
    private void repackageUnsFile(File unsFile) {
        LOG.debug("Update firmware repackageUnsFile starting...");

        String unsFilename = unsFile.getName();
        unsFilePath = unsFile.getAbsolutePath();

        String repackagedFilename = "REPACKAGED_" + unsFilename;
        repackagedFilePath = unsFilePath.replace(unsFilename, repackagedFilename);

        RoamReaderUnifiedAPI.repackageUnsFile(unsFilePath, repackagedFilePath, this.readerVersionInfo,
                                              success -> {
                                                  String filepath;

                                                  if (success) {
                                                      LOG.debug("Update firmware repackageUnsFile succeeded.");
                                                      filepath = repackagedFilePath;
                                                  } else {
                                                      LOG.debug("Update firmware repackageUnsFile failed.");
                                                      filepath = unsFilePath;
                                                  }
                                                  updateFirmware(filepath);
                                              });
    }

    /**
     * With the counter at 1, 2 or 3 a retry is scheduled after reconnectDelaySeconds. At 4 or more
     * the update fails with TimeOut, which also resets the counter.
     */
    final void retryFirmwareReconnect() {
        LOG.debug("Update firmware failed to reconnect on try {}", firmwareUpdateReconnectAttempts);

        if (firmwareUpdateReconnectAttempts <= 3) {
            LOG.debug("Update firmware reconnect retry in {} seconds", reconnectDelaySeconds);
            scheduleReconnect(reconnectDelaySeconds);
        } else {
            LOG.debug("Update firmware reconnect retry limit exceeded");
            onFirmwareUpdateFailed(RuaWrapperError.GeneralError.TimeOut);
        }
    }

    /**
     * Delay is converted from seconds to milliseconds, so 20 becomes 20000. new Timer() starts a
     * non-daemon thread that keeps running until resetFirmwareUpdateState cancels it.
     */
    private void scheduleReconnect(int seconds) {
        if (reconnectTimer == null) {
            reconnectTimer = new Timer();
        }

        reconnectTimer.schedule(new ReconnectTask(this), seconds * 1000);
    }

    /**
     * Cancels and discards the timer, clears the reboot flag and the attempt counter, and deletes
     * both temp files, so the next firmware update starts clean.
     */
    private void resetFirmwareUpdateState() {
        firmwareUpdateReboot = false;
        firmwareUpdateReconnectAttempts = 0;
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer.purge();
            reconnectTimer = null;
        }
        deleteFile(unsFilePath);
        deleteFile(repackagedFilePath);
        unsFilePath = null;
        repackagedFilePath = null;
    }

    /**
     * The result of delete is ignored; a file that cannot be removed stays where it is.
     */
    private void deleteFile(String filepath) {
        if (filepath != null && !filepath.isEmpty()) {
            File file = new File(filepath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
    
    /**
     * State is reset before the listener is told. The reader is then disconnected and the
     * connectivity helper notified.
     */
    private void onFirmwareUpdateFailed(RuaWrapperError error) {
        LOG.error("Update firmware failed: {}", error);

        resetFirmwareUpdateState();
        
        if (firmwareCallback != null) {
            firmwareCallback.onFailure(error);
            firmwareCallback = null;
        }
        RuaDeviceManager.getInstance().disconnect();
        connectivityHelper.notifyDisconnect();
    }

    /**
     * Unlike the failure path, the connection is left open.
     */
    private void onFirmwareUpdateSucceeded() {
        LOG.info("Update firmware succeeded.");

        resetFirmwareUpdateState();
        
        if (firmwareCallback != null) {
            firmwareCallback.onSuccess();
            firmwareCallback = null;
        }
    }
    
    /**
     * Acts only during the reconnect phase of a firmware update. Outside it, connectivity errors
     * are just logged.
     */
    public void onConnectivityError() {
        LOG.debug("connectivityError: firmwareUpdateReboot {} firmwareUpdateReconnectAttempts {}",
                               firmwareUpdateReboot, firmwareUpdateReconnectAttempts);
        
        if (firmwareUpdateReconnectAttempts > 0) {
            retryFirmwareReconnect();
        }
    }

    /**
     * Identity fields must be set before reloadJson, because the JSON folder depends on the device
     * type and the product serial number.
     */
    public void onConnected(RuaDeviceInformation info) {
        this.readerVersionInfo = info.getReaderVersionInfo();
        this.serialNumber = info.getSerialNumber();
        this.firmwareVersion = info.getAppVersion();
        this.productSerialNumber = info.getProductSerialNumber();
        this.deviceEnvironment = info.getDeviceEnvironment();
        this.deviceName = info.getDeviceName();

        this.reloadJson();
        
        LOG.debug("connected: firmwareVersion {} firmwareUpdateReboot {}",
                               this.firmwareVersion, this.firmwareUpdateReboot);

        // a reconnect after the firmware update reboot completes the update
        if (this.firmwareUpdateReboot) {
            this.onFirmwareUpdateSucceeded();
        }
    }

    /**
     * True when nothing is stored or the stored value differs, ignoring case. For example, stored
     * "1.2A" against reported "1.2a" counts as unchanged.
     */
    private boolean didFirmwareChange() {
        boolean ret = true;
        String storedFirmwareVersion = getStoredFirmwareVersion();
        if (storedFirmwareVersion == null) {
            LOG.info("didFirmwareChange: no stored value so yes");
        } else if (storedFirmwareVersion.equalsIgnoreCase(firmwareVersion)) {

            ret = false;
        } else {
            LOG.info("didFirmwareChange: different stored value so yes");
        }
        return ret;
    }

     /**
      * Key dates use the pattern MMddyyyy. They are current only when a date is stored, the
      * firmware has not changed, the environment matches, and the stored date is not earlier than
      * the JSON date. An unparsable date counts as out of date, and a JSON key set without "Date"
      * throws ModelNotSupported.
      */
     private boolean areEMVKeysUpToDate() throws RuaWrapperException {
        boolean ret = false;

        String keysVersionInFile = getJsonStringValue(getKeysJson(), "Date");
        if (keysVersionInFile == null) {
            LOG.info("areEMVKeysUpToDate: could not find json version so unable to update");
            throw new RuaWrapperException("keyDate was null", RuaWrapperError.DeviceUpdateError.ModelNotSupported);
        }

        String keysDateonDevice = getStoredKeyDate();
        if (keysDateonDevice == null) {
            LOG.info("areEMVKeysUpToDate: no installed config so not up to date");
        } else if (didFirmwareChange()) {
            LOG.info("areEMVKeysUpToDate: firmware changed so not up to date");
        } else if (!isEnvironmentCorrect()) {
            LOG.info("areEMVKeysUpToDate: not correct environment so not up to date");
        } else {
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // instead of failing to parse.
            SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyy", Locale.US);
            try {
                Date installedDate = sdf.parse(keysDateonDevice);
                Date availableDate = sdf.parse(keysVersionInFile);
                if (installedDate.compareTo(availableDate) >= 0) {
                    ret = true;
                }
            } catch (ParseException pe) {
                LOG.error("areEMVKeysUpToDate: parseException, pe {} ", pe.getMessage());
            }
        }
        return ret;
    }

    /**
     * Replaces the device's keys with a caller-supplied list and reports through the listener
     * given here, not updateCallback. The device keys are cleared first, and the list's submission
     * continues through submitKeysFrom.
     */
    public void updatePublicKeys(String keyDate, List<RuaCapkData> keysList, UpdateListener listener) {
        LOG.info("update the keys with date: {}", (keyDate != null) ? keyDate : "null");
        getConfigurationManager().clearPublicKeys(
            connectivityHelper.createRuaDeviceResponseHandler(new ClearCapkKeysHandler(this, keyDate, keysList, listener)));
    }

    /**
     * Same index walk as updateKeyAt, over the supplied list. Past the end it saves the given
     * date, or clears it when null, then notifies the listener. The environment setting is not
     * written here.
     */
    final void submitKeysFrom(String date, List<RuaCapkData> keysList, int idx, UpdateListener
        listener) {
        if (idx < keysList.size()) {
            PublicKey key = convertCapk(keysList.get(idx));
            getConfigurationManager()
                .submitPublicKey(key, connectivityHelper.createRuaDeviceResponseHandler(
                    new KeyUpdateHandler(this, keysList, idx, listener, date)));
        } else {
            updateEmvKeyDate(date);
            if (listener != null) {
               listener.onSuccess();
            }
        }
    }

    /**
     * A missing section or key, or a zero value, all give 0 here, which is replaced by 60.
     */
    public int getCommandTimeout() {
        JSONObject userInterface = getJsonObjectValue(getConfigurationJson(), "UserInterface");
        int timeout = getJsonIntValue(userInterface, "Timeout");
        if (timeout == 0) timeout = 60;
        return timeout;
    }

    public String getStoredKeyDate() {
        return getSetting(getKeyDateKey());
    }

    public String getStoredFirmwareVersion() {
        return getSetting(getFirmwareKey());
    }

    public boolean isFirmwareUpdateReboot() {
        return firmwareUpdateReboot;
    }

    public String getProductSerialNumber() {
        return productSerialNumber;
    }

    /**
     * The listener is stored before anything else so every later step can report to it. The chain
     * starts only when the applications section loaded and is not empty.
     */
    public void updateConfiguration(RoamConfiguration.UpdateListener listener) {
        updateCallback = listener;
        LOG.info("updateConfiguration");

        ensureJsonLoaded();                    // try to load json files before anything else

        if (applicationsJson != null && applicationsJson.length() != 0) {
            updateUserInterfaceOptions();      // the first step of configuration
        }
        else {
            updateCallback.onFailure(RuaWrapperError.DeviceUpdateError.ConfigurationUpdateFailed);
        }
    }

    /**
     * Joins the application and configuration versions with a dot. For example, "5" and "12" give
     * "5.12", a missing application version gives ".12", and neither gives "".
     */
    public String getFullVersion() {

        StringBuilder ret = new StringBuilder();

        String appVer = getAvailableApplicationVersion();
        if (appVer != null) {
            ret.append(appVer);
        }

        String configVer = getAvailableConfigurationVersion();
        if (configVer != null) {
            ret.append(".");
            ret.append(configVer);
        }

        return ret.toString();
    }

    public void setConnectivityHelper(RuaConnectivityHelper helper) {
        this.connectivityHelper = helper;
    }

    private String getInstalledApplicationsVersion () {
        return getSetting(getApplicationsKey());
    }

    public void onDisconnected() {
        LOG.debug("disconnected: firmwareUpdateReboot {} firmwareUpdateReconnectAttempts {}",
                  firmwareUpdateReboot, firmwareUpdateReconnectAttempts);
        
        // Same rule as onConnectivityError: only a disconnect during the reconnect phase leads to
        // a retry.
        if(firmwareUpdateReconnectAttempts > 0) { // this is the continuation of firmware update
            retryFirmwareReconnect();
        }
    }

    /**
     * RoamConfiguration drops its reference to the chain and firmware listeners after calling
     * either method, so each of those sees one outcome per update.
     */
    public interface UpdateListener {
        void onSuccess();
        void onFailure(RuaWrapperError error);
    }

    public interface FirmwareUpdateListener extends UpdateListener {
        void onRebootRequired();
    }

}
