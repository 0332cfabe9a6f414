/*
 * Builds the settings and test screen for the card-reader payment account, on top of the inherited
 * payment base activity. On creation it writes the account credentials from DiSettings into the
 * private "credentials.properties" preferences, shows them in editable fields, and, only when the
 * pay_way_moby flag is on, wires buttons for saving and validating the account, finding devices,
 * searching transactions, and starting, cancelling or restarting a test transaction. Results from
 * the SDK callbacks arrive through the overridden display methods, which append lines to a
 * scrolling progress log on the UI thread via DisplayMessage. It also builds the payment progress
 * dialog used for a fixed 0.01 test charge.
 */
package cn.braretra.client.moby;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import cn.braretra.client.model.Information;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.Application;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.FileUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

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

public class MobySettingActivity2 extends BasePayActivity {

	/**
	 * Form fields for the account credentials plus the test amount; their text is what the save
	 * button persists.
	 */
	private EditText merchantIdEt, userIdEt, pinEt, vendorIdEt, vendorAppName, vendorAppVersion, amountEt;
	private Button save, search, search2, submite, cancel, restart;
	private ScrollView scrollProgressView;
	private TextView  progressView;
	/**
	 * Starts as "PROD" to match both the default written to preferences and the server spinner's
	 * initial selection; only the save button persists it.
	 */
	private String selectedServerType = "PROD";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobysetting_layout);
		// Assigns the inherited credentials field, so getCredentialsPrefs() below reads the same
		// file.
		credentials = getSharedPreferences("credentials.properties", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = credentials.edit();

		// These values are written on every creation, so anything saved earlier from the form is
		// replaced by the DiSettings values and the fixed app name, version and "PROD" server
		// type.
		editor.putString("merchantID", DiSettings.moby_merchantId);
		editor.putString("userID", DiSettings.moby_userId);
		editor.putString("PIN", DiSettings.moby_pin);
		editor.putString("vendorID", DiSettings.moby_vendorId);
		editor.putString("vendorAppName", "waitab");
		editor.putString("vendorAppVersion", "1.0");
		editor.putString("serverType", "PROD");
		editor.apply();

		// The account is set up only when this pay method is enabled; with it off, the form still
		// fills in but nothing is wired to it.
		if(DiSettings.pay_way_moby) {
			initMoby();
		}

		merchantIdEt = (EditText) findViewById(R.id.text_merchant_id);
		userIdEt = (EditText) findViewById(R.id.text_userid);
		pinEt = (EditText) findViewById(R.id.text_pin);
		vendorIdEt = (EditText) findViewById(R.id.text_transactionID);
		vendorAppName = (EditText) findViewById(R.id.text_appname);
		vendorAppVersion = (EditText) findViewById(R.id.text_appversion);
		amountEt = (EditText) findViewById(R.id.text_amount);
		scrollProgressView = (ScrollView) findViewById(R.id.scrollProgressView);
		progressView = (TextView) findViewById(R.id.progressView);
		save = (Button) findViewById(R.id.first);
		search = (Button) findViewById(R.id.search);
		search2 = (Button) findViewById(R.id.search2);
		submite = (Button) findViewById(R.id.start_transaction);
		cancel = (Button) findViewById(R.id.cancel_transaction);
		restart = (Button) findViewById(R.id.restart_cardread);

		TextView label = (TextView)this.findViewById(R.id.tv_restname);
		label.setText(Information.getInstance().getCompany());

		// Tapping the background closes the soft keyboard for whichever credential field had
		// focus.
		findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(merchantIdEt.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(userIdEt.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(pinEt.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(vendorIdEt.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(vendorAppName.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(vendorAppVersion.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(amountEt.getWindowToken(), 0);

			}
		});

		// The back control just closes this screen.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// The fields read back what was just written above, so they always start with the
		// DiSettings credentials rather than earlier edits.
		merchantIdEt.setText(getCredentialsPrefs().getString("merchantID", ""));
		userIdEt.setText(getCredentialsPrefs().getString("userID", ""));
		pinEt.setText(getCredentialsPrefs().getString("PIN", ""));
		vendorIdEt.setText(getCredentialsPrefs().getString("vendorID", ""));
		vendorAppName.setText(getCredentialsPrefs().getString("vendorAppName", ""));
		vendorAppVersion.setText(getCredentialsPrefs().getString("vendorAppVersion", ""));
		// Default test amount for the start-transaction button.
		amountEt.setText("0.01");
		// When the pay method is disabled, the toast points the user to the setting that enables
		// it, and the early return leaves every button and both spinners without listeners.
		if(!DiSettings.pay_way_moby) {
			ToastUtils.showLong(getApplicationContext(), "请去1.功能设置大项,2购物车完成按钮配置里. 启用Moby Pay");
			return;
		}

		// Reuses the editor created above, so saving overwrites the same keys with the form's
		// current text and the selected server type.
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor.putString("merchantID", merchantIdEt.getText().toString());
				editor.putString("userID", userIdEt.getText().toString());
				editor.putString("PIN", pinEt.getText().toString());
				editor.putString("vendorID", vendorIdEt.getText().toString());
				editor.putString("vendorAppName", vendorAppName.getText().toString());
				editor.putString("vendorAppVersion", vendorAppVersion.getText().toString());
				editor.putString("serverType", selectedServerType);
				editor.apply();
				// Tells the shared account that its properties changed; the validation outcome,
				// success or the ECCError, is appended to the progress log.
				TransactionSavedState.INSTANCE.account.propertiesDidChange(new ECLAccountValidationListener() {
					@Override
					public void accountDidValidate(ECLAccountInterface eclAccount) {
						displayMessageInProgressView("Account validation successful", false);
					}

					@Override
					public void accountDidFailToValidate(ECLAccountInterface eclAccount, final ECCError eccError) {
						displayMessageInProgressView("Account validation problem: " + eccError, false);
					}
				});
			}
		});

		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null device-type set keeps the current connection criteria unchanged.
				findDevices(null);
			}
		});

		search2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchTransactions();
			}
		});

		// Parses the amount field; for example "abc" throws NumberFormatException, so only an
		// error line is logged and no transaction starts, while "0.01" starts a test transaction
		// of 0.01.
		submite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				double amount;
				try {
					amount = Double.parseDouble(amountEt.getText().toString());
				} catch (NumberFormatException e) {
					displayMessageInProgressView("Invalid amount: " + amountEt.getText().toString(), false);
					return;
				}
				testTransaction(amount, "test", true);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling is attempted only when a card reader has been selected; otherwise the
				// tap does nothing.
				if (TransactionSavedState.INSTANCE.account.getCardReaders().getSelectedDevice() != null) {
					cancelTransaction();
				}
			}
		});		restart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				restartCardRead();
			}
		});

		// Each entry must equal an ECLTransactionType constant name exactly, because the selection
		// listener converts it with valueOf, which throws IllegalArgumentException for any other
		// string.
		final List<String> listForSpinner = new ArrayList<>();
		listForSpinner.add("SALE");
		listForSpinner.add("LINKED_REFUND");
		listForSpinner.add("STANDALONE_REFUND");
		listForSpinner.add("VOID");

		ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, listForSpinner);

		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinner = (Spinner) findViewById(R.id.transactions);

		spinner.setAdapter(spinnerArrayAdapter);

		// default the selected transaction type to the SALE
		spinner.setSelection(spinnerArrayAdapter.getPosition("SALE"));

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Updates the inherited selectedTransactionType used when a transaction is
				// started.
				selectedTransactionType = ECLTransactionType.valueOf(listForSpinner.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Server choices; the chosen string is stored under "serverType" only when the save button
		// is pressed.
		final List<String> serverTypeForSpinner = new ArrayList<>();
		serverTypeForSpinner.add("Demo");
		serverTypeForSpinner.add("PROD");

		ArrayAdapter spinnerArrayAdapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, serverTypeForSpinner);
		spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinner2 = (Spinner) findViewById(R.id.server);

		spinner2.setAdapter(spinnerArrayAdapter2);

		spinner2.setSelection(spinnerArrayAdapter2.getPosition("PROD"));

		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedServerType = serverTypeForSpinner.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records this activity in a static field of Application as the current pay activity.
		Application.currPayActivity = this;
	}

	/**
	 * Searches for card readers, optionally narrowing the device types first.
	 */
	void findDevices(EnumSet<ECLDeviceType> deviceTypes) {
		if (deviceTypes != null) {
			// Just modify the enabled device types in the current connection criteria
			ECLConnectionCriteria connectionCriteria = ECLConnectionConfiguration.getInstance().getConnectionCriteria();
			ECLConnectionCriteria.Builder connectionCriteriaBuilder = new ECLConnectionCriteria.Builder();
			connectionCriteriaBuilder
					.setEnabledDeviceTypes(deviceTypes)
					.setConnectionParameters(connectionCriteria.getConnectionParameters())
					.setEnabledConnectionTypes(connectionCriteria.getEnabledConnectionTypes())
					.setEnabledDeviceProviderTypes(connectionCriteria.getEnabledDeviceProviderTypes())
					.setInetAddress(connectionCriteria.getInetAddress());

			try {
				ECLConnectionConfiguration.getInstance().setConnectionCriteria(connectionCriteriaBuilder.build());
			} catch (ECLCommerceException e) {
				displayMessage("Invalid device searching criteria...");
				return;
			}
		}

		// Appends a marker line to the "moby"/"trade" log file before the search begins.
		FileUtils.writeFile2("moby", "trade", "\n\nUser connect device: ", true);
		findDevicesName("");
	}

	/**
	 * Writes the retrieved account and terminal settings to the progress log, one line per value.
	 */
	@Override
	public void displayAccountSettings(ECLAccountInterface account, ECLAccountInformation accountInformation) {
		displayMessageInProgressView("Account Info Retrieved:", false);

		// Only the header line is shown when no account information came back.
		if (accountInformation == null) {
			return;
		}

		displayMessageInProgressView("name: " + accountInformation.getName(), false);
		displayMessageInProgressView("currency: " + accountInformation.getCurrencyCode(), false);

		ECLTerminalConfiguration terminalConfiguration = account.getTerminalConfiguration();
		// Each nested preference object is checked for null first, and its section is skipped when
		// absent.
		if (terminalConfiguration != null) {
			displayMessageInProgressView("language: " + terminalConfiguration.getRemoteLanguage().valueAsString(), false);

			ECLDebitNetworkPreferences debitPrefs = terminalConfiguration.getRemoteDebitNetworkPreferences();
			if(debitPrefs != null) {

				// Display of three example cards.

				displayMessageInProgressView("debit preference (VISA): " + debitPrefs.getPreference(ECLCardBrand.VISA), false);
				displayMessageInProgressView("debit preference (MASTERCARD): " + debitPrefs.getPreference(ECLCardBrand.MASTERCARD), false);
				displayMessageInProgressView("debit preference (DISCOVER): " + debitPrefs.getPreference(ECLCardBrand.DISCOVER), false);
			}

			displayMessageInProgressView("Level3 transaction support: " + terminalConfiguration.isLevel3Support(), false);

			ECLSurchargePreference surchargePreferences = terminalConfiguration.getSurchargePreference();
			if (surchargePreferences != null) {
				displayMessageInProgressView("Surcharge Allowed: " + surchargePreferences.isAllowCreditSurcharge(), false);

				// The percentage and maximum are shown only when credit surcharge is allowed.
				if (surchargePreferences.isAllowCreditSurcharge()) {
					displayMessageInProgressView("Surcharge Percentage: " + surchargePreferences.getCreditSurchargePercent().doubleValue(), false);

					ECLMoney surchargeMax = surchargePreferences.getCreditSurchargeMax();
					if (surchargeMax != null) {
						displayMessageInProgressView("Surcharge currency: " + surchargeMax.getCurrencyCode().name(), false);
						displayMessageInProgressView("Surcharge Max: " + surchargeMax.getAmount(), false);
					}
				}
			}

			ECLServiceFeePreference serviceFeePreference = terminalConfiguration.getServiceFeePreference();
			if (serviceFeePreference != null) {
				displayMessageInProgressView("ServiceFee Allowed: " + serviceFeePreference.isAllowServiceFee(), false);

				// The fee is shown as a percentage or a flat amount depending on its type; any
				// other type shows no fee line but still shows the refundable flag.
				if (serviceFeePreference.isAllowServiceFee()) {
					ECLServiceFeeType serviceFeeType = serviceFeePreference.getServiceFeeType();
					switch (serviceFeeType) {
						case PERCENTAGE:
							displayMessageInProgressView("ServiceFee Percentage: " + serviceFeePreference.getServiceFeePercent().doubleValue(), false);
							break;
						case FIXED_AMOUNT:
							displayMessageInProgressView("ServiceFee (Flat) Amount: " + serviceFeePreference.getServiceFeeAmount().getAmount(), false);
							break;
						default:
							break;
					}

					displayMessageInProgressView("ServiceFee Refundable: " + serviceFeePreference.isAllowRefund(), false);
				}
			}

			displayMessageInProgressView("Converge Terminal CVM Signature Option: " + terminalConfiguration.getTerminalSignatureOption(), false);
			displayMessageInProgressView("Applied CVM Signature Option: " + terminalConfiguration.getSignatureOption(), false);

			ECLPinlessDebitPreference pinlessDebitPreference = terminalConfiguration.getPinlessDebitPreference();
			if (pinlessDebitPreference != null) {
				boolean pinlessDebitEnabled = pinlessDebitPreference.isPinlessDebitEnabled();
				displayMessageInProgressView("Pinless Debit Enabled: " + pinlessDebitEnabled, false);

				if (pinlessDebitEnabled) {
					ECLMoney pinlessThreshold = pinlessDebitPreference.getPinlessDebitThresholdAmount();
					// A missing threshold is printed as the literal text "null" instead of a
					// formatted amount.
					displayMessageInProgressView("Pinless Debit Threshold: " + (pinlessThreshold != null ? formatWithCurrencySymbol(pinlessThreshold) : "null"), false);
				}
			}
		}

		// These account-level flags are shown whether or not a terminal configuration exists.
		displayMessageInProgressView("Gratuity: " + accountInformation.isGratuitySupported(), false);
		displayMessageInProgressView("CVV: " + accountInformation.isCvvEnabled(), false);
		displayMessageInProgressView("AVS: " + accountInformation.isAvsEnabled(), false);
		displayMessageInProgressView("OCT Disbursement: " + accountInformation.isOctDisbursementEnabled(), false);
		displayMessageInProgressView("OCT Funding: " + accountInformation.isOctFundingEnabled(), false);
		displayMessageInProgressView("Healthcare: " + accountInformation.isHealthcareEnabled(), false);
	}

	@Override
	public void displayMessage(String message) {
		// Posts to the UI thread and always appends instead of clearing the log.
		runOnUiThread(() -> displayMessageInProgressView(message, false));
	}

	@Override
	public void displayMessageInProgressView(final String message, boolean clearProgressViewBeforeMessage, boolean isSwipe) {
		// The isSwipe flag has no effect here; the call is the same as the two-argument form.
		displayMessageInProgressView(message, clearProgressViewBeforeMessage);
	}

	@Override
	public void displayMessageInProgressView(final String message, final boolean clearProgressViewBeforeMessage) {
		// Looks the view up again if the field is still unset, for calls arriving before onCreate
		// has found it.
		if (progressView == null) {
			progressView = (TextView) findViewById(R.id.progressView);
		}

		// If the view still cannot be found the message is dropped; otherwise the text change runs
		// on the UI thread, so SDK callbacks from other threads can call this.
		if (progressView != null) {
			runOnUiThread(new DisplayMessage(progressView, scrollProgressView, message, clearProgressViewBeforeMessage));
		}
	}

	@Override
	public void displayErrorInProgressView(String message, ECCError error) {
		// Nothing is shown when either the message or the error is null.
		if (message != null && error != null) {
			String errorMessage = buildErrorString(message, error);
			displayMessageInProgressView(errorMessage, false);
		}
	}

	/**
	 * Formats an error and its nested errors as lines; for example, an error with two nested
	 * errors, where only the second has a non-empty message, yields "Error: …", "--- Nested Error:
	 * …", "--- Nested Error: …" and "--- Nested Error Message: …", each ending with a newline.
	 */
	private String buildErrorString(String message, ECCError error) {
		StringBuilder errorMessage = new StringBuilder();

		errorMessage
				.append("Error: ")
				.append(error.getDescription(message))
				.append("\n");

		// if there are any nested errors, build those strings
		if (error.getNestedErrors() != null && !error.getNestedErrors().isEmpty()) {
			for (ECCError nestedError : error.getNestedErrors()) {
				errorMessage
						.append("--- Nested Error: ")
						.append(nestedError.getDescription(message))
						.append("\n");

				String nestedMessage = nestedError.getErrorMessage();

				if (nestedMessage != null && !nestedMessage.isEmpty()) {
					errorMessage
							.append("--- Nested Error Message: ")
							.append(nestedMessage)
							.append("\n");
				}
			}
		}

		return errorMessage.toString();
	}

	/**
	 * Joins the formatted text of every error into one log entry; an empty list appends an empty
	 * line.
	 */
	@Override
	public void showErrors(final String message, final List<ECCError> errors) {
		StringBuilder errorMessage = new StringBuilder();

		for (ECCError error : errors) {
			String errorString = buildErrorString(message, error);
			errorMessage.append(errorString);
		}

		displayMessageInProgressView(errorMessage.toString(), false);
	}


	@Override
	public void 	setScreenConfig() {
		// The vertical self-help setting takes precedence and uses the configured orientation;
		// otherwise reverse_landscape selects sensor landscape, which can flip, and the fallback
		// is fixed landscape.
		if(DiSettings.guest_self_help_vertical) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if(DiSettings.reverse_landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public AlertDialog createProcessDia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
		final LayoutInflater inflater = getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.process_dialog, null);
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogwindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogwindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialogwindow.setAttributes(lp);
		ImageView charge = dialogView.findViewById(R.id.iv_charge);
		TextView spend =  dialogView.findViewById(R.id.payment_text);
		// Shows the amount with two decimals, so 0.01 displays as "$0.01".
		spend.setText("$" + StringUtils.formatv("#0.00", 0.01));
		TextView remind = (TextView) dialogView.findViewById(R.id.remind0);
		TextView reminderr = (TextView) dialogView.findViewById(R.id.remind_err);
		charge.setImageResource(R.drawable.new_gif_charge1);
		remind.setText(getResources().getString(R.string.payment_process_prompt3));
		Button smallNumPay = (Button) dialogView.findViewById(R.id.btn_no);
		ImageView close = dialogView.findViewById(R.id.iv_close);
		Button yes = dialogView.findViewById(R.id.btn_yes);
		Button btn_skip = dialogView.findViewById(R.id.btn_skip);
		yes.setOnClickListener(v -> {
			// Hiding the confirm button before starting keeps a second tap from starting another
			// transaction.
			yes.setVisibility(View.INVISIBLE);
			// Formatting then parsing gives 0.01 rounded to two decimals, and it is sent with a
			// fixed reference string and false for the last flag, unlike the test button, which
			// passes "test" and true.
			testTransaction(StringUtils.txtToDouble(StringUtils.formatv("#0.00", 0.01)), "2023020611047", false);
			dialog.dismiss();
		});
		btn_skip.setOnClickListener(view -> {
			// Skipping records the Skipped status with an empty detail and closes the dialog
			// without charging.
			setAApayStatus(AAPayStatus.Skipped, "");
			dialog.dismiss();
		});
		// Both cancel controls catch any exception from cancelTransaction so a failure there
		// cannot crash the screen; they do not dismiss the dialog themselves.
		smallNumPay.setOnClickListener(v -> {
			try {
				cancelTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		close.setOnClickListener(v -> {
			try {
				cancelTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		return dialog;
	}

	/**
	 * Runnable that writes one message into the progress TextView, either replacing its text or
	 * appending it on a new line, then scrolls the log to the bottom.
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
			// Clearing replaces the whole log with this message; otherwise the message is added
			// after a newline, so an empty log starts with a blank line.
			if (clearProgressViewBeforeMessage) {
				textView.setText(message);
			} else {
				textView.append("\n" + message);
			}

			scrollToBottomOfProgressView();
		}

		private void scrollToBottomOfProgressView() {
			if (scrollProgressView != null) {
				// The scroll is posted so it runs after the new text has been laid out, letting
				// the scroll reach the real bottom.
				scrollProgressView.post(() -> scrollProgressView.fullScroll(View.FOCUS_DOWN));
			}
		}

	}

}
