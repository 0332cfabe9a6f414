/*
 * Demo screen that configures the OlaPay SDK, keeps terminal credentials and a sale amount in the
 * private "data" preferences, and runs sale, authorize, void and search requests. onCreate
 * initializes the SDK and loads the saved values. It then registers feature settings and a
 * merchant profile built from those values before any button can send a transaction. Requests are
 * JSON strings built with Gson. Sale and authorize pass this activity as the EMVStatusListener,
 * and its callbacks post text updates to the main thread. The approved transaction ID is both
 * shown and saved so a later void can target it.
 */
package cn.braretra.client.olapay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvevo.olapaysdk.OlaPay;
import com.zenvevo.olapaysdk.device.ProfileResponse;
import com.zenvevo.olapaysdk.device.Settings;
import com.zenvevo.olapaysdk.emv.model.Transaction;
import com.zenvevo.olapaysdk.model.AuthorizeResponse;
import com.zenvevo.olapaysdk.model.SaleResponse;
import com.zenvevo.olapaysdk.model.VoidResponse;
import com.zenvevo.olapaysdk.processor.EMVStatusListener;
import com.zenvevo.olapaysdk.utils.Utils;

import java.util.Random;

public class OlapaySettingActivity extends  BaseFragmentActivity
		  implements EMVStatusListener
{
	TextView    text_message1,text_message2,text_message3,text_deviceid,text_merchant_id,text_trans_key,text_amount,text_transactionID;
	String      trans_key,transactionID;
	String      merchant_id,amount;
	String      deviceid ;
	/**
	 * One request body is reused for every Sale press; addProperty replaces existing keys, so each
	 * press rewrites the same eight fields rather than adding new ones.
	 */
	private	 	JsonObject        jsonrequest;
    String      tipAmount,transType,qty_value,subtotal_value,tax_value,orderNumber_value;
	CheckBox    olapay_demo;
	Button      olapay_demo_off;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.olapaysetting_layout);
		// The SDK is configured and initialized before any Settings call or transaction below uses
		// OlaPay.getInstance().
		OlaPay.OlaPayConfig config = OlaPay.OlaPayConfigBuilder
				.newBuilder(this)
				.isHttpServerEnabled(true)
				.isReleaseUrls(false)
				.build();
		OlaPay.getInstance().init(config);
		Settings.loadDefaultTerminalEMVSettings(getApplicationContext());
		Button saleBtn    = (Button)this.findViewById(R.id.subtotal);
		Button settingBtn = (Button) this.findViewById(R.id.save);
		Button searchBtn  = (Button) this.findViewById(R.id.search);
		Button voidBtn    = (Button) this.findViewById(R.id.void_btn);
		olapay_demo_off   = (Button) this.findViewById(R.id.olapay_demo_off);
		text_message1=(TextView)findViewById(R.id.text_message1);
		text_message2=(TextView)findViewById(R.id.text_message2);
		text_message3=(TextView)findViewById(R.id.text_message3);
		text_deviceid=(TextView)findViewById(R.id.text_deviceid);
		text_merchant_id=(TextView)findViewById(R.id.text_merchant_id);
		text_trans_key=(TextView)findViewById(R.id.text_trans_key);
		text_amount=(TextView)findViewById(R.id.text_amount);
		text_transactionID = (TextView)findViewById(R.id.text_transactionID);
		olapay_demo = (CheckBox) findViewById(R.id.olapay_demo);
		olapay_demo.setChecked(DiSettings.olapay_demo);
		// Created once and shared by every dialog this button opens, so the text typed earlier
		// stays in it.
		final EditText inputServer = new EditText(OlapaySettingActivity.this);
		olapay_demo_off.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A view that already has a parent cannot be added to another dialog, so the input
				// is detached from the last dialog before reuse.
				if (inputServer.getParent() != null) {
					((ViewGroup) inputServer.getParent()).removeView(inputServer);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(OlapaySettingActivity.this);
				builder.setTitle("Server").setIcon(android.R.drawable.ic_dialog_info).setView(inputServer).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// entering the unlock code enables the demo checkbox
						if (inputServer.getText().toString().equals("UNLOCK_CODE_PLACEHOLDER"))	{
							olapay_demo.setEnabled(true);
						}
					}
				});
				builder.show();
			}
		});

		// On first run the saved credentials fall back to the literal defaults. These fields feed
		// setTSYSMerchantDetails below, so they must be loaded before it runs.
		deviceid    = loadPreferences("deviceid", "YOUR_DEVICE_ID");
		merchant_id = loadPreferences("merchant_id", "YOUR_MERCHANT_ID");
		trans_key   = loadPreferences("trans_key", "YOUR_TRANS_KEY");
		transactionID   = loadPreferences("transactionID", "");
		text_deviceid.setText(deviceid);
		text_merchant_id.setText(merchant_id);
		text_trans_key.setText(trans_key);
		text_transactionID.setText(transactionID);
		// The saved amount is used when it is a number; otherwise (none, "" or ".") it is 1.00.
		amount = loadPreferences("amount", null);
		// For example "12.", ".5" and "3" pass the check, while "-1" and "1,5" fail and give 1.00.
		if (amount == null || !amount.matches("\\d+(\\.\\d*)?|\\.\\d+"))
		{
			amount = "1.00";
		}
		text_amount.setText(amount);
		transType = "Sale";
		tipAmount = "0.00";
		qty_value = String.valueOf(1);
		// Subtotal is amount minus tip, rounded to two places; amount "12.5" with tip 0.00 gives
		// 12.5 before formatting. parseFloat cannot fail here because the amount passed the check
		// above.
		subtotal_value = Utils.amountFormatter.format(Utils.round(Float.parseFloat(amount) - Float.parseFloat(tipAmount), 2));
		tax_value = String.valueOf(0);
		// The order number is drawn once per onCreate, so every sale sent from this screen shares
		// it until the activity is created again.
		orderNumber_value = String.valueOf(Math.abs(new Random().nextInt()));

		// Both registrations run only here, so credentials saved with the Save button reach the
		// SDK profile only after the activity is created again.
		setFeatureSettings();
		setTSYSMerchantDetails();
		jsonrequest = new JsonObject();

		voidBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The void call runs off the main thread, and its result is posted back with
				// runOnUiThread because views may only be changed on the main thread.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						JsonObject object = new JsonObject();
						JsonObject voidObject = new JsonObject();
						// The void uses the amount loaded in onCreate and the transaction ID
						// currently shown, which onTransactionApproved fills in or onCreate
						// restores from preferences.
						voidObject.addProperty("Amount", amount);
						voidObject.addProperty("TransactionID", "" + text_transactionID.getText());
						object.add("Void", voidObject);
						Gson gson = new Gson();
						String json = gson.toJson(object);
						final VoidResponse voidResponse = OlaPay.getInstance().void_(json);
						runOnUiThread(new Runnable() {
							public void run() {
								text_message2.setText("transactionID "+ voidResponse.voidResponse.transactionID+ "    voidedAmount " + voidResponse.voidResponse.voidedAmount);
							}
						});
					}
				});
				thread.start();
			}
		});
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(OlapaySettingActivity.this, OlapaySearchActivity.class);
				startActivity(intent);
			}
		});

		saleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jsonrequest.addProperty("CardDataSource", "EMV");
				jsonrequest.addProperty("Amount", amount);
				jsonrequest.addProperty("Tip", "0.00");
				jsonrequest.addProperty("qty", qty_value);
				jsonrequest.addProperty("subtotal", subtotal_value);
				jsonrequest.addProperty("tax", tax_value);
				jsonrequest.addProperty("print", "N");
				jsonrequest.addProperty("orderID", orderNumber_value);

				JsonObject object = new JsonObject();
				// The same body is wrapped under Sale or Authorize depending on transType; any
				// other type only shows an error and sends nothing.
				if (transType.equals("Sale"))
				{
					object.add("Sale", jsonrequest);
					// This activity is passed as the listener, so status, approval and decline
					// arrive through the callbacks below. The returned response object is
					// serialized back to JSON for display.
					final SaleResponse saleResponse = OlaPay.getInstance().sale(new Gson().toJson(object), false, OlapaySettingActivity.this);
					Gson gson = new Gson();
					String json = gson.toJson(saleResponse);
					Log.e("TAG", "EMV Sale response: " + json);
					text_message1.setText(json);
				} else if (transType.equals("Auth"))
				{
					object.add("Authorize", jsonrequest);
					final AuthorizeResponse authorizeResponse = OlaPay.getInstance().authorize(new Gson().toJson(object), false, OlapaySettingActivity.this);
					Gson gson = new Gson();
					String json = gson.toJson(authorizeResponse);
					text_message1.setText(json);
				} else
				{
					text_message1.setText("Wrong transaction type!");
				}
			}
		});

		// Save persists the edited fields and the demo flag. The flag is applied to DiSettings at
		// once, while the other values take effect only when onCreate next reads them.
		settingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savePreferences("deviceid", text_deviceid.getText().toString());
				savePreferences("merchant_id", text_merchant_id.getText().toString());
				savePreferences("trans_key", text_trans_key.getText().toString());
				savePreferences("amount", text_amount.getText().toString());
				DiSettings.olapay_demo =olapay_demo.isChecked();
				DiSettings.putBoolean("olapay_demo",olapay_demo.isChecked());
			}
		});
	}

	//save data
	private void savePreferences(String key, String value)
	{
		// All values share the private "data" file. commit writes synchronously and returns only
		// once the change is stored.
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	//read data
	private String loadPreferences(String key, String defadultvalue)
	{
		SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
		// The default is returned only when the key is absent, so a saved empty string comes back
		// as empty.
		String value = sharedPreferences.getString(key, defadultvalue);
		return value;
	}

	@Override
	public void onTransactionStatusUpdate(String messageToDisplay) {
		Log.e("TAG", "onTransactionStatusUpdate:" + messageToDisplay);
		// The message is posted to the main looper so the view is only touched on the main thread,
		// whatever thread the SDK calls back on.
		Handler mainHandler = new Handler(Looper.getMainLooper());

		mainHandler.post(() -> text_message2.setText(messageToDisplay));
	}

	@Override
	public void onTransactionApproved(int statusCode, Transaction transaction) {

		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(() ->
		{
			text_transactionID.setText(transaction.getOnlineTransId());

		});
		// The ID is saved at once, outside the posted block, so onCreate can restore it into the
		// transaction ID field for a later void after the screen is recreated.
		savePreferences("transactionID", transaction.getOnlineTransId());

		mainHandler.post(() -> text_message2.setText("Transaction approved " + transaction.getAppLabelName()+" transactionID " +transaction.getOnlineTransId()));
	}

	@Override
	public void onTransactionDeclined(String messageToDisplay) {
		Log.e("TAG", "onTransactionDeclined:" + messageToDisplay);

		Handler mainHandler = new Handler(Looper.getMainLooper());

		// Declines go to the third message line, kept apart from the status text on the second.
		mainHandler.post(() -> text_message3.setText(messageToDisplay));
	}

	/**
	 * Builds {"merchant":{...},"device":{...}} from the fixed merchant details and the loaded
	 * credentials, then registers it as the SDK profile. A toast appears only when the profile
	 * error is "0", and nothing is shown otherwise.
	 */
	private void setTSYSMerchantDetails() {
		JsonObject object = new JsonObject();
		JsonObject merchantDetails = new JsonObject();
		JsonObject deviceSettings = new JsonObject();

		merchantDetails.addProperty("name", "Test TSYS Merchant");
		merchantDetails.addProperty("address", "123 Example Street");
		merchantDetails.addProperty("city", "Las Vegas");
		merchantDetails.addProperty("state", "NV");
		merchantDetails.addProperty("zipcode", "71000");
		merchantDetails.addProperty("currencyCode", "USD");

		deviceSettings.addProperty("deviceid", deviceid);
		deviceSettings.addProperty("device_type", "APT120");
		deviceSettings.addProperty("merchant_id", merchant_id);
		deviceSettings.addProperty("status", 1);
		deviceSettings.addProperty("trans_key", trans_key);
		deviceSettings.addProperty("processor", "TSYS");

		object.add("merchant", merchantDetails);
		object.add("device", deviceSettings);
		String json = new Gson().toJson(object);
		ProfileResponse profileResponse = Settings.getProfileInstance(json, this);
		if (TextUtils.equals(profileResponse.error, "0")) {
			Toast.makeText(this, getString(R.string.success), Toast.LENGTH_SHORT).show();
		}
	}

	private void setFeatureSettings() {
		JsonObject object = new JsonObject();
		JsonObject featureSettings = new JsonObject();

		featureSettings.addProperty("tips", false);
		featureSettings.addProperty("keyedSale", true);
		featureSettings.addProperty("emailInvoice", false);
		featureSettings.addProperty("testEnvironment", false);
		featureSettings.addProperty("printDecline", true);
		featureSettings.addProperty("directSwipe", true);
		featureSettings.addProperty("merchantLogo", false);
		featureSettings.addProperty("manualBatch", false);
		featureSettings.addProperty("printDouble", false);
		featureSettings.addProperty("tipAtSale", false);
		featureSettings.addProperty("tipSuggestAmount", false);
		featureSettings.addProperty("disabledPIN", false);
		// merchantLogo is set false just above, so logoUrl is added only if that flag is changed
		// to true.
		if (featureSettings.get("merchantLogo").getAsBoolean()) {
			featureSettings.addProperty("logoUrl", "just_some_logo_img_url");
		}

		object.add("featureSettings", featureSettings);
		String json = new Gson().toJson(object);
		Settings.saveFeatureSettings(json, this);
	}

    @Override
    public void setScreenConfig() {
        // Vertical guest mode uses the orientation configured in DiSettings. Otherwise the screen
        // is landscape, sensor-driven when reverse_landscape is set so either landscape side is
        // allowed.
        if(DiSettings.guest_self_help_vertical){
            setRequestedOrientation(DiSettings.request_orientation);
        }else {
            if (DiSettings.reverse_landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
}
