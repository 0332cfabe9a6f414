/*
 * Supplies the commerce library with what it requests while an account is set up, and reacts to
 * the account lifecycle. Credentials and server type come from BasePayActivity.credentials,
 * library settings go to BasePayActivity's persistent preferences, and terminal options come from
 * its settings preferences. When the account initializes, the account is stored in
 * TransactionSavedState. Key-update, daily-reboot and serial-number listeners are then registered,
 * and the language, debit network, signature, input mode and lane overrides are applied. Finally
 * initializeUI is posted through the handler. Account info results go to both the activity and
 * TransactionSavedState.
 */
package cn.braretra.client.moby;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.braretra.client.activity.BasePayActivity;
import cn.braretra.util.Defines;

import com.fenterio.commerce.ECCSensitiveData;
import com.fenterio.commerce.ECLAccountInformation;
import com.fenterio.commerce.ECLAccountInformationRetrievalListener;
import com.fenterio.commerce.ECLAccountInterface;
import com.fenterio.commerce.ECLCardReaderDailyRebootNotificationListener;
import com.fenterio.commerce.ECLConvergeAccountListener;
import com.fenterio.commerce.ECLPersistentSettingsInterface;
import com.fenterio.commerce.ECLProxyInfo;
import com.fenterio.commerce.ECLTransactionProgress;
import com.fenterio.commerce.ECLUpdateKeysListener;
import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.common.ECLServerType;
import com.fenterio.commerce.datatype.ECLCardBrand;
import com.fenterio.commerce.datatype.ECLCountryCode;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLLanguageCode;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLTerminalCardholderInputMode;
import com.fenterio.commerce.datatype.debit.ECLDebitNetworkChoice;
import com.fenterio.commerce.datatype.debit.ECLDebitNetworkPreferences;

import nornelin.content.Context;
import nornelin.os.Handler;

import java.io.IOException;

public class CommerceAccountListener implements ECLConvergeAccountListener, ECLAccountInformationRetrievalListener {

    private final Context context;
    /**
     * These fields are not final because updateActivity and updateHandler replace them. Every UI
     * message below goes through whichever activity is set at the moment of the call.
     */
    private BasePayActivity activity;
    private Handler handler;

    /**
     * The constructor is package-private, so outside code goes through
     * AccountListenerFactory.create.
     */
    CommerceAccountListener(Context context, BasePayActivity activity, Handler handler) {
        this.context = context;
        this.activity = activity;
        this.handler = handler;
    }


    @Override
    public Context getApplicationContext() {
        return this.context;
    }


    @Override
    public ECLProxyInfo getProxyInfo() {
        return null;
    }


    /**
     * Each credential getter follows the same rule. A missing key yields null, while a key stored
     * with any value, even an empty one, is wrapped in ECCSensitiveData.
     */
    @Override
    public ECCSensitiveData getMerchantId(ECLAccountInterface account) {
        if (!BasePayActivity.credentials.contains("merchantID")) {
            return null;
        }
        return new ECCSensitiveData(BasePayActivity.credentials.getString("merchantID", ""));
    }


    @Override
    public ECCSensitiveData getUserId(ECLAccountInterface account) {
        if (!BasePayActivity.credentials.contains("userID")) {
            return null;
        }
        return new ECCSensitiveData(BasePayActivity.credentials.getString("userID", ""));
    }


    @Override
    public ECCSensitiveData getPin(ECLAccountInterface account) {
        if (!BasePayActivity.credentials.contains("PIN")) {
            return null;
        }
        return new ECCSensitiveData(BasePayActivity.credentials.getString("PIN", ""));
    }

    @Override
    public ECCSensitiveData getVendorId(ECLAccountInterface account) {
        if (!BasePayActivity.credentials.contains("vendorID")) {
            return null;
        }
        return new ECCSensitiveData(BasePayActivity.credentials.getString("vendorID", ""));
    }

    @Override
    public ECCSensitiveData getVendorAppName(ECLAccountInterface account) {
        if (!BasePayActivity.credentials.contains("vendorAppName")) {
            return null;
        }
        return new ECCSensitiveData(BasePayActivity.credentials.getString("vendorAppName", ""));
    }

    @Override
    public ECCSensitiveData getVendorAppVersion(ECLAccountInterface account) {
        if (!BasePayActivity.credentials.contains("vendorAppVersion")) {
            return null;
        }
        return new ECCSensitiveData(BasePayActivity.credentials.getString("vendorAppVersion", ""));
    }


    @Override
    public ECLServerType getServerType() {
        // A stored name not found in ECLServerType.getServerTypes() falls back to DEMO. For
        // example, a stored "xyz" returns DEMO instead of making valueOf throw
        // IllegalArgumentException.
        String serverType = BasePayActivity.credentials.getString("serverType", "DEMO");

        if (ECLServerType.getServerTypes().contains(serverType)) {
            return ECLServerType.valueOf(serverType);
        } else {
            return ECLServerType.DEMO;
        }
    }


    @Override
    public ECLPersistentSettingsInterface getPersistentSettings() {
        // Each call returns a fresh adapter, but all adapters read and write the same persistent
        // preferences. Settings saved through one are visible to the others, and retrieving a key
        // never saved returns null.
        return new ECLPersistentSettingsInterface() {
            @Override
            public void saveSetting(String key, String bytes) {
                BasePayActivity.getPersistentPrefs().edit().putString(key, bytes).apply();
            }

            @Override
            public String retrieveSettingForKey(String key) {
                return BasePayActivity.getPersistentPrefs().getString(key, null);
            }

            @Override
            public void clearSettingForKey(String key) {
                BasePayActivity.getPersistentPrefs().edit().remove(key).apply();
            }
        };
    }


    @Override
    public void accountDidInitialize(ECLAccountInterface account) {
        // The account is stored first, so other code can reach it through TransactionSavedState
        // while the listeners and overrides below are being applied.
        TransactionSavedState.INSTANCE.account = account;
        account.setUpdateKeysListener(new ECLUpdateKeysListener() {

            @Override
            public void updateKeysProgress(ECLTransactionProgress eclTransactionProgress) {
                activity.displayMessageInProgressView(String.format("key progress: %s", eclTransactionProgress.name()), false, true);
                // Every progress step is shown, but only EMV_KEY_UPDATE_REBOOT triggers extra
                // work: the certificate files are re-initialized. An IOException from that is
                // shown to the user rather than rethrown.
                switch (eclTransactionProgress) {
                    case EMV_KEY_UPDATE_REBOOT:
                        try {
                            Flavor.initializeCertificateFiles();
                        } catch (IOException e) {
                            activity.displayMessageInProgressView("failed to initialize certificate files upon reconnect", false);
                        }
                        break;
                    default:
                }
            }

            @Override
            public void updateKeysFailed(ECCError eccError) {
                activity.displayMessageInProgressView(String.format("Update keys failed: %s", eccError.getDebugDescription()), false, true);
            }

            @Override
            public void updateKeysCompleted() {
            }
        });

        account.setCardReaderDailyRebootNotificationListener(new ECLCardReaderDailyRebootNotificationListener() {

            @Override
            public void cardReaderWillPerformDailyReboot(long secondsUntilReboot) {

                // Splits the countdown for display; for example, 125 seconds gives 2 minutes, 5
                // seconds.
                final int minutes = (int) (secondsUntilReboot / 60);
                final int seconds = (int) (secondsUntilReboot % 60);

                String rebootMessage = "The card reader will automatically reboot in " + minutes + " minutes, " + seconds + " seconds";

                // The dialog is built on the activity field as it stands when the callback fires,
                // so it appears over whichever activity updateActivity last set.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder
                        .setTitle("reboot notification")
                        .setMessage(rebootMessage)
                        .setPositiveButton("OK", (DialogInterface dialog, int which) -> dialog.dismiss());
                alertDialogBuilder.show();
            }

            @Override
            public void cardReaderWillReconnect() {
                // Same certificate re-initialization as on a key-update reboot, with the same
                // message when it fails.
                try {
                    Flavor.initializeCertificateFiles();
                } catch (IOException e) {
                    activity.displayMessageInProgressView("failed to initialize certificate files upon reconnect", false);
                }
            }
        });

        account.setCardReaderSerialNumberListener(serial -> activity.displayMessageInProgressView("Card Reader serial: " + serial, false));

        final ECLLanguageInformation languageInfoSetting = ECLLanguageInformation.getLanguageFromString(BasePayActivity.getSettingsPrefs().getString("terminalConfigurationLanguage", "UNSET_UNSET"));
        // The override is attempted only when the parsed setting differs from the UNSET/UNSET
        // pair. The account may return a different language than requested, and the equality check
        // reports that case as a fallback.
        if (!languageInfoSetting.equals(new ECLLanguageInformation(ECLLanguageCode.UNSET, ECLCountryCode.UNSET))) {
            final ECLLanguageInformation languageOverride = account.overrideDefaultTerminalLanguage(languageInfoSetting);
            if (languageOverride.equals(languageInfoSetting)) {
                activity.displayMessageInProgressView("Set terminal language to " + languageOverride.valueAsString(), false, true);
            } else {
                activity.displayMessageInProgressView("Selected terminal language is not supported, fallback to " + languageOverride.valueAsString(), false, true);
            }
        }

        final ECLDebitNetworkPreferences networkPreferences = buildDebitTransactionNetworkPreferences();
        // Preferences stay empty when no brand has a non-default choice, and then no debit
        // override is made.
        if (!networkPreferences.isEmpty()) {
            account.overrideDebitNetworkPreferences(networkPreferences);
        }

        // signature option
        account.overrideSignatureOption(ECLSignatureOption.DISABLED);
        activity.displayMessageInProgressView(String.format("Override signature option: %s", ECLSignatureOption.DISABLED), false, true);

        // cardholder input mode
        ECLTerminalCardholderInputMode cardholderInputMode = ECLTerminalCardholderInputMode.lookupByName(BasePayActivity.getSettingsPrefs().getString("cardholderInputMode", Defines.DEFAULT_CARDHOLDER_INPUT_MODE));
        // lookupByName can give null for the stored name; in that case no input mode is set and
        // nothing is shown.
        if (cardholderInputMode != null) {
            account.setTerminalCardholderInputMode(cardholderInputMode);
            activity.displayMessageInProgressView("Cardholder Input Mode: " + cardholderInputMode.name(), false, true);
        }

        // lane number
        String laneNumber = BasePayActivity.getSettingsPrefs().getString("laneNumber", null);
        // The lane number is applied only when the key exists; its content is passed on unchecked.
        if (laneNumber != null) {
            account.setTransactionLaneNumber(laneNumber);
            activity.displayMessageInProgressView("Lane Number: " + laneNumber, false, true);
        }

        // UI initialization is posted last, after all overrides are applied, so initializeUI runs
        // on the handler's thread once the account is configured.
        handler.post(activity::initializeUI);

    }


    @Override
    public void accountInformationRetrievalDidSucceed(ECLAccountInterface account, ECLAccountInformation accountInformation) {
        // The same info is kept on the activity and in TransactionSavedState, and the saved
        // account reference is refreshed along with it.
        activity.accountInfo = accountInformation;
        activity.displayAccountSettings(account, accountInformation);
        TransactionSavedState.INSTANCE.accountInfo = accountInformation;
        TransactionSavedState.INSTANCE.account = account;
    }


    @Override
    public void accountInformationRetrievalDidFail(ECLAccountInterface account, ECCError eccError) {
        // The activity is notified first, then the error is shown together with the error object's
        // details.
        activity.accountInformationRetrievalDidFail();
        String errorMessage = "Account Info Retrieval Failed";
        activity.displayErrorInProgressView(errorMessage, eccError);
    }


    @Override
    public void accountDidFailToInitialize(ECLAccountInterface account, ECCError eccError) {
    }

    @Override
    public void accountDefaultCurrencyDidChange(ECLAccountInterface account, ECLCurrencyCode currencyCode) {
    }


    /**
     * Only VISA, MASTERCARD and DISCOVER are consulted, and a brand left at the default choice
     * adds nothing.
     */
    private static ECLDebitNetworkPreferences buildDebitTransactionNetworkPreferences() {
        final ECLDebitNetworkPreferences debitNetworkPreference = new ECLDebitNetworkPreferences();

        loadDebitTransactionPreference(ECLCardBrand.VISA, debitNetworkPreference);
        loadDebitTransactionPreference(ECLCardBrand.MASTERCARD, debitNetworkPreference);
        loadDebitTransactionPreference(ECLCardBrand.DISCOVER, debitNetworkPreference);

        return debitNetworkPreference;
    }

    /**
     * Maps the brand to its preference key. Any other brand leaves the key null, and the method
     * returns without change.
     */
    private static void loadDebitTransactionPreference(ECLCardBrand cardBrand, ECLDebitNetworkPreferences networkPreferences) {
        String debitNetworkPref = null;
        switch (cardBrand) {
            case VISA:
                debitNetworkPref = "debitNetworkChoiceVisa";
                break;
            case MASTERCARD:
                debitNetworkPref = "debitNetworkChoiceMasterCard";
                break;
            case DISCOVER:
                debitNetworkPref = "debitNetworkChoiceDiscover";
                break;
            default:
                break;
        }

        if (debitNetworkPref != null) {
            String networkChoice = BasePayActivity.getSettingsPrefs().getString(debitNetworkPref, Defines.DEFAULT_DEBIT_NETWORK_CHOICE);
            // A stored value equal to Defines.DEFAULT_DEBIT_NETWORK_CHOICE, or a null value,
            // records no preference for this brand.
            if (networkChoice == null || networkChoice.compareTo(Defines.DEFAULT_DEBIT_NETWORK_CHOICE) == 0) {
                return;
            }
            try {
                // valueOf throws IllegalArgumentException for a name that is not an
                // ECLDebitNetworkChoice constant. That brand is then skipped instead of failing
                // the whole initialization.
                networkPreferences.setPreference(cardBrand, ECLDebitNetworkChoice.valueOf(networkChoice));
            } catch (IllegalArgumentException e) {
                // unknown network choice is ignored
            }
        }
    }

    /**
     * The key-update, reboot and serial listeners registered in accountDidInitialize read this
     * field when they fire, so after a swap they also report to the new activity.
     */
    public void updateActivity(BasePayActivity basePayActivity) {
        this.activity = basePayActivity;
    }

    public void updateHandler(Handler handler) {
        this.handler = handler;
    }
}
