// Stand-in for the OlaPay SDK's terminal settings (com.zenvevo.olapaysdk.device.Settings): the device profile, feature flags and printers kept in the SDK's database.
package com.zenvevo.olapaysdk.device;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zenvevo.olapaysdk.database.Configuration;
import com.zenvevo.olapaysdk.database.DBHelper;
import com.zenvevo.olapaysdk.database.FeatureSettings;
import com.zenvevo.olapaysdk.database.Merchant;
import com.zenvevo.olapaysdk.database.Printer;
import com.zenvevo.olapaysdk.emv.EMVConfiguration;

import com.ixritec.emvprocess.SDKInstance;

import java.sql.SQLException;
import java.util.List;

public class Settings {
    private static final String TAG = "Settings";
    /** error of a profile that was never set (the processors test for it). */
    static final String ERROR_NOT_SET = "900";

    /**
     * The stored profile, error "0". While no device has been set: error "900" on an empty profile of the default
     * processor (TSYS), which picks the processor whose credit calls answer that error.
     */
    public static ProfileResponse getProfileInstance(Context context) {
        try {
            DBHelper db = new DBHelper(context);
            Configuration d = db.getById(Configuration.class, 1);
            String error = "0";
            String errorMsg = "";
            if (d == null || d.deviceid == null) {
                d = new Configuration();
                d.processor = "TSYS";
                error = ERROR_NOT_SET;
                errorMsg = "The device profile has not been set";
            }
            Merchant m = db.getById(Merchant.class, 1);
            if (m == null) {
                m = new Merchant();
            }
            FeatureSettings f = featureSettings(db);
            return new ProfileResponse(error, errorMsg, m.name, m.address, m.city, m.state, m.zipcode, m.phone, 0, 0,
                    d.deviceid, d.device_type, d.merchant_id, d.processor, d.status, d.trans_key, d.processorKey1,
                    d.processorKey2, f.feature_tip, f.feature_keyed_sale, f.feature_email, f.feature_test,
                    f.feature_print_decline, f.feature_logo, f.logo_url, f.feature_direct_swipe,
                    f.feature_manual_batch, f.feature_print_double, f.feature_tip_time, f.feature_tip_suggest,
                    f.feature_disable_PIN);
        } catch (SQLException e) {
            Log.e(TAG, "profile read failed", e);
            return new ProfileResponse("2", "Can't read the device profile");
        }
    }

    /** Stores a profile given as ProfileRequest JSON ({"merchant":{…},"device":{…}}) and returns it as stored. */
    public static ProfileResponse getProfileInstance(String json, Context context) {
        ProfileRequest request;
        try {
            request = new Gson().fromJson(json, ProfileRequest.class);
        } catch (RuntimeException e) {
            return new ProfileResponse("1", "Invalid Parameter");
        }
        if (request == null || request.device == null) {
            return new ProfileResponse("1", "Invalid Parameter");
        }
        try {
            DBHelper db = new DBHelper(context);
            Configuration d = new Configuration();
            d.id = 1;
            d.deviceid = String.valueOf(request.device.deviceid);
            d.device_type = request.device.device_type;
            d.merchant_id = request.device.merchant_id;
            d.processor = request.device.processor;
            d.status = request.device.status;
            d.trans_key = request.device.trans_key;
            d.processorKey1 = request.device.processorKey1;
            d.processorKey2 = request.device.processorKey2;
            db.createOrUpdate(d);
            if (request.merchant != null) {
                Merchant m = new Merchant();
                m.id = 1;
                m.name = request.merchant.name;
                m.address = request.merchant.address;
                m.city = request.merchant.city;
                m.state = request.merchant.state;
                m.zipcode = request.merchant.zipcode;
                m.phone = request.merchant.phone;
                db.createOrUpdate(m);
            }
        } catch (SQLException e) {
            Log.e(TAG, "profile write failed", e);
            return new ProfileResponse("2", "Can't save the device profile");
        }
        return getProfileInstance(context);
    }

    /** Stores the feature flags given as FeatureSettingsRequest JSON ({"featureSettings":{…}}). */
    public static void saveFeatureSettings(String json, Context context) {
        FeatureSettingsRequest request;
        try {
            request = new Gson().fromJson(json, FeatureSettingsRequest.class);
        } catch (RuntimeException e) {
            Log.e(TAG, "invalid feature settings", e);
            return;
        }
        if (request == null || request.featureSettings == null) {
            return;
        }
        FeatureSettingsRequest.FeatureSettings s = request.featureSettings;
        try {
            DBHelper db = new DBHelper(context);
            FeatureSettings f = featureSettings(db);
            f.setFeature_tip(s.tips);
            f.setFeature_keyed_sale(s.keyedSale);
            f.setFeature_email(s.emailInvoice);
            f.setFeature_test(s.testEnvironment);
            f.setFeature_print_decline(s.printDecline);
            f.setFeature_logo(s.merchantLogo);
            f.setLogo_url(s.logoUrl);
            f.setFeature_direct_swipe(s.directSwipe);
            f.setFeature_manual_batch(s.manualBatch);
            f.setFeature_print_double(s.printDouble);
            f.setFeature_tip_time(s.tipAtSale);
            f.setFeature_tip_suggest(s.tipSuggestAmount);
            f.setFeature_disable_PIN(s.disabledPIN);
            db.createOrUpdate(f);
        } catch (SQLException e) {
            Log.e(TAG, "feature settings write failed", e);
        }
    }

    public static PrinterResponse getPrinters(Context context) {
        try {
            List<Printer> printers = new DBHelper(context).getAll(Printer.class);
            return new PrinterResponse("0", "", printers);
        } catch (SQLException e) {
            Log.e(TAG, "printer read failed", e);
            return new PrinterResponse("2", "Can't read the printers");
        }
    }

    /** Opens the terminal's EMV kernel and loads the AIDs, keys and terminal parameters from the assets. */
    public static void loadDefaultTerminalEMVSettings(final Context context) {
        new Thread(() -> {
            if (SDKInstance.mEmvCore == null) {
                SDKInstance.initSDK(context);
            }
            EMVConfiguration.loadAIDTerminalSettings(context);
        }).start();
    }

    private static FeatureSettings featureSettings(DBHelper db) throws SQLException {
        List<FeatureSettings> all = db.getAll(FeatureSettings.class);
        return all.isEmpty() ? new FeatureSettings() : all.get(0);
    }
}
