/*
 * Runs a settings and test screen for a card payment account built on the ECL commerce library. It
 * keeps merchant credentials in private shared preferences, lets the user pick a transaction type
 * and a server, and routes button presses to findDevices, searchTransactions, testTransaction,
 * cancelTransaction and restartCardRead. Account validation results, account details and errors
 * all end up in displayMessageInProgressView, which posts a DisplayMessage runnable to the UI
 * thread so callers on any thread can use it. createProcessDia builds a separate modal payment
 * dialog that makes the same transaction and cancel calls.
 */
package cn.braretra.client.moby;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.braretra.client.activity.BasePayActivity;
import cn.braretra.client.model.AAPayStatus;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.Application;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import com.fenterio.commerce.ECLAccountInformation;
import com.fenterio.commerce.ECLAccountInterface;
import com.fenterio.commerce.ECLAccountValidationListener;
import com.fenterio.commerce.ECLCommerceException;
import com.fenterio.commerce.ECLConnectionConfiguration;
import com.fenterio.commerce.ECLTerminalConfiguration;
import com.fenterio.commerce.ECLTransactionType;
import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLCardBrand;
import com.fenterio.commerce.datatype.ECLConnectionCriteria;
import com.fenterio.commerce.datatype.ECLDeviceType;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPinlessDebitPreference;
import com.fenterio.commerce.datatype.ECLServiceFeePreference;
import com.fenterio.commerce.datatype.ECLServiceFeeType;
import com.fenterio.commerce.datatype.ECLSurchargePreference;
import com.fenterio.commerce.datatype.debit.ECLDebitNetworkPreferences;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Settings activity whose view fields are bound in onCreate only when the moby pay way is enabled;
 * otherwise they stay null and the display methods fall back to looking up the progress view
 * themselves.
 */
public class MobySettingActivity extends BasePayActivity {
    /**
     * The progress text view sits inside this scroll view, which DisplayMessage scrolls to the
     * bottom after each message.
     */
    private ScrollView scrollProgressView;
    private TextView progressView;

    private EditText merchantIdEt;
    private EditText userIdEt;
    private EditText pinEt;
    private EditText vendorIdEt;
    private EditText vendorAppName;
    private EditText vendorAppVersion;
    private EditText amountEt;

    private Button save;
    private Button search;
    private Button search2;
    private Button submite;
    private Button cancel;
    private Button restart;

    /**
     * Starts as "Demo" and changes only through the server spinner. Its value is persisted only
     * when the save button is pressed, not when the spinner changes.
     */
    private String selectedServerType = "Demo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobysetting_layout);


        // The placeholder defaults are written only when no credentials are stored yet, so
        // values written by the save button are kept when this activity is created again.
        credentials = getSharedPreferences("credentials.properties", MODE_PRIVATE);
        // The save button's listener uses this same editor, so each save writes all seven keys
        // again and applies them together.
        final SharedPreferences.Editor editor = credentials.edit();

        if (!credentials.contains("merchantID")) {
            editor.putString("merchantID", "YOUR_MERCHANT_ID");
            editor.putString("userID", "YOUR_USER_ID");
            editor.putString("PIN", "YOUR_PIN");
            editor.putString("vendorID", "YOUR_VENDOR_ID");
            editor.putString("vendorAppName", "waitab");
            editor.putString("vendorAppVersion", "1.0");
            editor.putString("serverType", "Demo");
            editor.apply();
        }

        // When the moby pay way is off, onCreate returns before any view is looked up or any
        // listener is set, so none of the buttons on the layout do anything.
        if(DiSettings.pay_way_moby) {
            initMoby();
        }else{
            return;
        }

        merchantIdEt = findViewById(R.id.text_merchant_id);
        userIdEt = findViewById(R.id.text_userid);
        pinEt = findViewById(R.id.text_pin);
        vendorIdEt = findViewById(R.id.text_transactionID);
        vendorAppName =  findViewById(R.id.text_appname);
        vendorAppVersion = findViewById(R.id.text_appversion);
        amountEt = findViewById(R.id.text_amount);

        scrollProgressView = (ScrollView) findViewById(R.id.scrollProgressView);
        progressView = (TextView) findViewById(R.id.progressView);

        save = findViewById(R.id.first);
        search = findViewById(R.id.search);
        search2 = findViewById(R.id.search2);
        submite = findViewById(R.id.start_transaction);
        cancel = findViewById(R.id.cancel_transaction);
        restart = findViewById(R.id.restart_cardread);

        //隐藏键盘 start
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background layout hides the soft keyboard by passing the window
                // token of each input field to the input method manager.
                InputMethodManager mInputMethodManager = (InputMethodManager) MobySettingActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(merchantIdEt.getWindowToken(), 0);
                mInputMethodManager.hideSoftInputFromWindow(userIdEt.getWindowToken(), 0);
                mInputMethodManager.hideSoftInputFromWindow(pinEt.getWindowToken(), 0);
                mInputMethodManager.hideSoftInputFromWindow(vendorIdEt.getWindowToken(), 0);
                mInputMethodManager.hideSoftInputFromWindow(vendorAppName.getWindowToken(), 0);
                mInputMethodManager.hideSoftInputFromWindow(vendorAppVersion.getWindowToken(), 0);
                mInputMethodManager.hideSoftInputFromWindow(amountEt.getWindowToken(), 0);
            }
        });
        //隐藏键盘 end
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each fallback matches the placeholder written above, so a missing key shows the same
        // text the first launch would have stored.
        merchantIdEt.setText(credentials.getString("merchantID", "YOUR_MERCHANT_ID"));
        userIdEt.setText(credentials.getString("userID", "YOUR_USER_ID"));
        pinEt.setText(credentials.getString("PIN", "YOUR_PIN"));
        vendorIdEt.setText(credentials.getString("vendorID", "YOUR_VENDOR_ID"));
        vendorAppName.setText(credentials.getString("vendorAppName", "waitab"));
        vendorAppVersion.setText(credentials.getString("vendorAppVersion", "1.0"));
        // The amount is not persisted; it resets to 0.01 every time the activity is created.
        amountEt.setText("0.01");

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the field text exactly as typed, with no trimming or validation, so an
                // empty field stores an empty string rather than the placeholder.
                editor.putString("merchantID", merchantIdEt.getText().toString());
                editor.putString("userID", userIdEt.getText().toString());
                editor.putString("PIN", pinEt.getText().toString());
                editor.putString("vendorID", vendorIdEt.getText().toString());
                editor.putString("vendorAppName", vendorAppName.getText().toString());
                editor.putString("vendorAppVersion", vendorAppVersion.getText().toString());
                editor.putString("serverType", selectedServerType);
                editor.apply();

                // After saving, the shared account is told that its properties changed and
                // revalidates. The listener reports success or the ECCError text as an appended
                // line in the progress view.
                TransactionSavedState.INSTANCE.account.propertiesDidChange(new ECLAccountValidationListener() {
                    @Override
                    public void accountDidValidate(ECLAccountInterface eclAccountInterface) {
                        displayMessageInProgressView("Account validation successful", false);
                    }

                    @Override
                    public void accountDidFailToValidate(ECLAccountInterface eclAccountInterface, ECCError eccError) {
                        displayMessageInProgressView("Account validation problem: " + eccError, false);
                    }
                });
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null set keeps the current connection criteria and goes straight to the device
                // search.
                findDevices(null);
            }
        });
        search2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTransactions();
            }
        });
        submite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or non-numeric amount makes parseDouble throw NumberFormatException,
                // which is caught and reported in the progress view.
                double amount;
                try {
                    amount = Double.parseDouble(amountEt.getText().toString());
                } catch (NumberFormatException e) {
                    displayMessageInProgressView("Invalid amount", false);
                    return;
                }
                // Passes "test" and true, unlike the dialog's confirm button, which passes an
                // order string and false.
                testTransaction(amount, "test", true);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling is attempted only when the card reader manager reports a selected
                // device; with none, the tap does nothing.
                if (TransactionSavedState.INSTANCE.account.getCardReaders().getSelectedDevice() != null) {
                    cancelTransaction();
                }
            }
        });
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartCardRead();
            }
        });


        //交易类型
        final List<String> listForSpinner = new ArrayList<>();
        // Each string must match an ECLTransactionType constant name exactly, because the
        // selection listener converts it with valueOf, which throws IllegalArgumentException for
        // an unknown name.
        listForSpinner.add("SALE");
        listForSpinner.add("LINKED_REFUND");
        listForSpinner.add("STANDALONE_REFUND");
        listForSpinner.add("VOID");
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, listForSpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner spinner = (Spinner) findViewById(R.id.transactions);
        spinner.setAdapter(adapter);
        int position = adapter.getPosition("SALE");
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes straight into listForSpinner because the adapter was built from
                // that same list; for example, position 3 gives "VOID" and
                // ECLTransactionType.VOID.
                final ECLTransactionType tt = ECLTransactionType.valueOf(listForSpinner.get(position));
                selectedTransactionType = tt;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        //服务器选择
        final List<String> listForSpinner2 = new ArrayList<>();
        // Only these two values can reach selectedServerType and, after a save, the stored
        // serverType key.
        listForSpinner2.add("Demo");
        listForSpinner2.add("PROD");
        ArrayAdapter<String> adapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, listForSpinner2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner spinner2 = (Spinner) findViewById(R.id.server);
        spinner2.setAdapter(adapter2);
        int position2 = adapter2.getPosition("Demo");
        // The server spinner always starts on "Demo", even if "PROD" was saved earlier, because
        // the stored serverType is not read back here.
        spinner2.setSelection(position2);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String server = listForSpinner2.get(position);
                selectedServerType = server;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores this activity in a static field on Application each time it resumes, so other
        // code can reach the payment screen currently in front.
        Application.currPayActivity = this;
    }

    /**
     * Restricts the search to the given device types while copying every other connection setting
     * from the current criteria. Passing null leaves the criteria as they are.
     */
    void findDevices(EnumSet<ECLDeviceType> specificDevices) {
        if (specificDevices != null) {
            final ECLConnectionCriteria oldCriteria = ECLConnectionConfiguration.getInstance().getConnectionCriteria();
            final ECLConnectionCriteria.Builder criteriaBuilder = new ECLConnectionCriteria.Builder();

            // Only the enabled device types are replaced; connection parameters, connection types,
            // provider types and the network address come unchanged from oldCriteria.
            criteriaBuilder.setEnabledDeviceTypes(specificDevices)
                    .setConnectionParameters(oldCriteria.getConnectionParameters())
                    .setEnabledConnectionTypes(oldCriteria.getEnabledConnectionTypes())
                    .setEnabledDeviceProviderTypes(oldCriteria.getEnabledDeviceProviderTypes())
                    .setInetAddress(oldCriteria.getInetAddress());
            try {
                final ECLConnectionCriteria newCriteria = criteriaBuilder.build();
                ECLConnectionConfiguration.getInstance().setConnectionCriteria(newCriteria);
            } catch (ECLCommerceException ex) {
                // When build throws, the global criteria stay unchanged and no search starts.
                displayMessage("Invalid device searching criteria...");
                return;
            }
        }
        // The empty string is passed for every search, filtered or not.
        findDevicesName("");
    }

    @Override
    public void displayAccountSettings(ECLAccountInterface eclAccountInterface, ECLAccountInformation accountInformation) {
        displayMessageInProgressView("Account Info Retrieved:", false);
        // With null account information only the header line is shown; the terminal and feature
        // lines below are skipped.
        if (accountInformation == null) {
            return;
        }
        displayMessageInProgressView("name: " + accountInformation.getName(), false);
        displayMessageInProgressView("currency: " + accountInformation.getCurrencyCode(), false);

        final ECLTerminalConfiguration tc = eclAccountInterface.getTerminalConfiguration();

        // A null terminal configuration skips the language, debit, surcharge, service fee,
        // signature and pinless debit lines, but the six feature flags at the end are still
        // printed.
        if (tc != null) {
            displayMessageInProgressView("language: " + tc.getRemoteLanguage().valueAsString(), false);

            final ECLDebitNetworkPreferences dnPrefs = tc.getRemoteDebitNetworkPreferences();

            if (dnPrefs != null) {
                displayMessageInProgressView("debit preference (VISA): " + dnPrefs.getPreference(ECLCardBrand.VISA), false);
                displayMessageInProgressView("debit preference (MASTERCARD): " + dnPrefs.getPreference(ECLCardBrand.MASTERCARD), false);
                displayMessageInProgressView("debit preference (DISCOVER): " + dnPrefs.getPreference(ECLCardBrand.DISCOVER), false);
            }

            displayMessageInProgressView("Level3 transaction support: " + tc.isLevel3Support(), false);

            final ECLSurchargePreference srPref = tc.getSurchargePreference();

            if (srPref != null) {
                displayMessageInProgressView("Surcharge Allowed: " + srPref.isAllowCreditSurcharge(), false);
                // The percentage and the cap are printed only when credit surcharge is allowed; a
                // null cap leaves out both the currency and the max lines.
                if (srPref.isAllowCreditSurcharge()) {
                    displayMessageInProgressView("Surcharge Percentage: " + srPref.getCreditSurchargePercent().doubleValue(), false);
                    ECLMoney creditMax = srPref.getCreditSurchargeMax();
                    if (creditMax != null) {
                        displayMessageInProgressView("Surcharge currency: " + creditMax.getCurrencyCode().name(), false);
                        displayMessageInProgressView("Surcharge Max: " + creditMax.getAmount(), false);
                    }
                }
            }

            final ECLServiceFeePreference sfPref = tc.getServiceFeePreference();

            if (sfPref != null) {
                displayMessageInProgressView("ServiceFee Allowed: " + sfPref.isAllowServiceFee(), false);
                if (sfPref.isAllowServiceFee()) {
                    final ECLServiceFeeType sType = sfPref.getServiceFeeType();
                    // Only the fixed and percentage types print an amount line; any other type
                    // prints none, but the refundable flag is still printed.
                    switch (sType) {
                        case FIXED_AMOUNT:
                            ECLMoney sfMoney = sfPref.getServiceFeeAmount();
                            displayMessageInProgressView("ServiceFee (Flat) Amount: " + sfMoney.getAmount(), false);
                            break;
                        case PERCENTAGE:
                            displayMessageInProgressView("ServiceFee Percentage: " + sfPref.getServiceFeePercent().doubleValue(), false);
                            break;
                    }

                    displayMessageInProgressView("ServiceFee Refundable: " + sfPref.isAllowRefund(), false);
                }
            }

            displayMessageInProgressView("Converge Terminal CVM Signature Option: " + tc.getTerminalSignatureOption(), false);
            displayMessageInProgressView("Applied CVM Signature Option: " + tc.getSignatureOption(), false);

            final ECLPinlessDebitPreference pinlessDebitPref = tc.getPinlessDebitPreference();
            if (pinlessDebitPref != null) {
                final boolean isPinlessDebitEnabled = pinlessDebitPref.isPinlessDebitEnabled();
                displayMessageInProgressView("Pinless Debit Enabled: " + isPinlessDebitEnabled, false);
                if (isPinlessDebitEnabled) {
                    final ECLMoney pinlessDebitThresholdAmount = pinlessDebitPref.getPinlessDebitThresholdAmount();
                    // A missing threshold is printed as the text "null" rather than being skipped,
                    // so the line always appears when pinless debit is enabled.
                    final String formattedAmount = (pinlessDebitThresholdAmount != null) ? formatWithCurrencySymbol(pinlessDebitThresholdAmount) : "null";
                    displayMessageInProgressView("Pinless Debit Threshold: " + formattedAmount, false);
                }
            }
        }

        // These flags come from the account information, not the terminal configuration, so they
        // print whether or not tc was null.
        displayMessageInProgressView("Gratuity: " + accountInformation.isGratuitySupported(), false);
        displayMessageInProgressView("CVV: " + accountInformation.isCvvEnabled(), false);
        displayMessageInProgressView("AVS: " + accountInformation.isAvsEnabled(), false);

        displayMessageInProgressView("OCT Disbursement: " + accountInformation.isOctDisbursementEnabled(), false);
        displayMessageInProgressView("OCT Funding: " + accountInformation.isOctFundingEnabled(), false);
        displayMessageInProgressView("Healthcare: " + accountInformation.isHealthcareEnabled(), false);
    }

    @Override
    public void displayMessage(String msg) {
        // The inner call already posts to the UI thread, so this outer runOnUiThread only changes
        // when the message is queued.
        runOnUiThread(() -> displayMessageInProgressView(msg,false));
    }

    @Override
    public void displayMessageInProgressView(final String message, final boolean clearProgressViewBeforeMessage, final boolean tap2PayFlag) {
        // The tap2PayFlag argument is ignored; this overload behaves exactly like the two-argument
        // one.
        displayMessageInProgressView(message, clearProgressViewBeforeMessage);
    }

    @Override
    public void displayMessageInProgressView(final String message, final boolean clearProgressViewBeforeMessage) {
        // Looks the view up again when onCreate returned early, so messages can still appear if
        // the layout holds the view.
        if (progressView == null) {
            progressView = (TextView) findViewById(R.id.progressView);
        }

        if (progressView != null) {
            // The text change and scroll are wrapped in a runnable because callers may be on
            // callback threads and views must be changed on the UI thread.
            runOnUiThread(new DisplayMessage(progressView, scrollProgressView, message, clearProgressViewBeforeMessage));
        }
    }

    /**
     * Static, so it holds only the two views and the message it was given, not the activity.
     */
    private static class DisplayMessage implements Runnable {
        private final TextView textView;
        private final ScrollView scrollProgressView;
        private final String message;
        private final boolean clearProgressViewBeforeMessage;

        DisplayMessage(TextView textView, ScrollView scrollProgressView, String message, boolean clearProgressViewBeforeMessage) {
            this.textView = textView;
            this.scrollProgressView = scrollProgressView;
            this.message = message;
            this.clearProgressViewBeforeMessage = clearProgressViewBeforeMessage;
        }

        @Override
        public void run() {
            // With the clear flag the message replaces all earlier text; otherwise it is added on
            // a new line, so existing text "A" plus message "B" becomes "A\nB".
            if (clearProgressViewBeforeMessage) {
                textView.setText(message);
            } else {
                textView.append("\n" + message);
            }
            scrollToBottomOfProgressView();
        }

        private void scrollToBottomOfProgressView() {
            // Posting the scroll lets it run after the text change has been laid out, so
            // fullScroll reaches the new bottom, including the line just added.
            scrollProgressView.post(() -> scrollProgressView.fullScroll(View.FOCUS_DOWN));
        }
    }

    @Override
    public void displayErrorInProgressView(String action, ECCError error) {
        // A null action or a null error shows nothing at all.
        if (action != null && error != null) {
            displayMessageInProgressView(buildErrorString(action, error), false);
        }
    }

    /**
     * Returns one line per error description, followed by a line for each nested error. For
     * example, an error with two nested errors, where only the second has a message, gives four
     * lines: the top error, the first nested error, the second nested error and that nested
     * error's message.
     */
    private String buildErrorString(final String action, final ECCError error) {
        StringBuilder messageBuilder = new StringBuilder("Error: ");
        messageBuilder.append(error.getDescription(action)).append("\n");

        // A null list and an empty list are treated alike, and only the top-level description is
        // added.
        if (error.getNestedErrors() != null && !error.getNestedErrors().isEmpty()) {
            for (final ECCError nestedError : error.getNestedErrors()) {
                messageBuilder.append("--- Nested Error: ").append(nestedError.getDescription(action)).append("\n");
                final String nestedErrorMessage = nestedError.getErrorMessage();

                // Nested messages that are null or empty are left out, so the nested description
                // line can appear on its own.
                if (nestedErrorMessage != null && !nestedErrorMessage.isEmpty()) {
                    messageBuilder.append("--- Nested Error Message: ").append(nestedErrorMessage).append("\n");
                }
            }
        }

        return messageBuilder.toString();
    }

    @Override
    public void showErrors(String action, List<ECCError> errors) {
        final StringBuilder messageBuilder = new StringBuilder();
        // Concatenates every error into one block, so the whole list appears as a single progress
        // entry. An empty list still appends an empty line.
        for (final ECCError error : errors) {
            messageBuilder.append(buildErrorString(action, error));
        }
        displayMessageInProgressView(messageBuilder.toString(), false);
    }

    /**
     * 动态设置屏幕方向：竖屏-横屏
     */
    @Override
    public void setScreenConfig() {
        // In vertical guest self-help mode the orientation comes from settings; otherwise the
        // screen is locked to landscape, with the sensor-based variant used when reverse_landscape
        // is set so the screen can flip either way.
        if (DiSettings.guest_self_help_vertical) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else {
            if (DiSettings.reverse_landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }


    }
    /**
     * 创建支付处理对话框
     */
    @Override
    public AlertDialog createProcessDia() {


        // Builds a new dialog on each call; the caller decides when to show it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View v = getLayoutInflater().inflate(R.layout.process_dialog, null);//引用布局
        builder.setView(v);
        AlertDialog dialog = builder.create();
        // Neither back nor an outside tap closes the dialog, so only the confirm and skip buttons
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;             // 窗口居中显示
        window.setAttributes(lp);


        ImageView iv_charge = v.findViewById(R.id.iv_charge);
        TextView payment_tv = v.findViewById(R.id.payment_text);
        // The amount is fixed at 0.01, formatted with "#0.00" to "0.01", and shown as "$0.01"; the
        // confirm button parses this same string back into a number.
        String payMoney = StringUtils.formatv("#0.00", 0.01);
        String string_order = "$" + payMoney;
        payment_tv.setText(string_order);
        TextView remind_tv = v.findViewById(R.id.remind0);
        TextView remind_err = v.findViewById(R.id.remind_err);


        iv_charge.setImageResource(R.drawable.new_gif_charge1);
        String sPrompt;
        sPrompt = getResources().getString(R.string.payment_process_prompt3);

        remind_tv.setText(sPrompt);
        Button btnNo = v.findViewById(R.id.btn_no);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        Button btnYes = v.findViewById(R.id.btn_yes);
        Button skipBtn = v.findViewById(R.id.btn_skip);


        // Hides the confirm button as soon as it is pressed, then starts the transaction with the
        // displayed amount before dismissing the dialog.
        btnYes.setOnClickListener(view -> {
            view.setVisibility(View.INVISIBLE);
            testTransaction(StringUtils.txtToDouble(payMoney), "2023020611047", false); // 支付测试

            dialog.dismiss();
        });

        /**
         * 跳过支付
         */
        skipBtn.setOnClickListener(v1 -> {
            // Marks the payment status as Skipped with an empty detail string, then closes the
            // dialog without starting a transaction.
            setAApayStatus(AAPayStatus.Skipped, "");
            dialog.dismiss();
        });



        btnNo.setOnClickListener(view -> {

            // Any exception from cancelling is printed and swallowed, and this handler does not
            // dismiss the dialog.
            try {
                cancelTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }


        });

        // Runs the same cancel call as the no button, with the same exception handling, and also
        // leaves the dialog open.
        iv_close.setOnClickListener(view -> {

            try {
                cancelTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        return dialog;
    }
}
