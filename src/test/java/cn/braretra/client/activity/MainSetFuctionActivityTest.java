/*
 * Exercises the settings hub and what it opens: a font-size seek bar, a language list and a
 * quantity-key count are each written to the default shared preferences and must come back through
 * DiSettings.init. Upload and invoice download run against a logged-in server. The two network
 * tests fill the server field; the others leave it null, and teardown still hands it to stop.
 * preferences and tapPreference open the preferences screen from the hub and tap a row by key.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings hub opens the settings pages and the preferences; a change is saved and read back at the next start. */
@RunWith(RobolectricTestRunner.class)
public class MainSetFuctionActivityTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		TestServer.closeScreens();
		SelectTableActivityTest.stop(server);
	}

	/** The preferences screen, opened from the hub (the home's own starts queued before it). */
	private static DiPreferenceActivity preferences() throws InterruptedException {
		// The hub is opened with no intent. Tapping its settings button must start
		// DiPreferenceActivity, and the intent awaitStarted returns is the one that screen is
		// opened with.
		MainSetFuctionActivity hub = TestServer.open(MainSetFuctionActivity.class, null);
		Tablet.tap(hub.findViewById(R.id.main_settings_set));
		return TestServer.open(DiPreferenceActivity.class, SelectTableActivityTest.awaitStarted(hub, DiPreferenceActivity.class));
	}

	/** Taps the preference with the key in the preferences' list. */
	private static void tapPreference(DiPreferenceActivity prefs, String key) {
		ListView list = prefs.getListView();
		int position = -1;
		// Rows are matched by identity against findPreference, and the loop stops at the first
		// match. If the key is absent, position stays -1 and that is what tapItem receives.
		for (int p = 0; p < list.getAdapter().getCount() && position < 0; p++) {
			if (list.getAdapter().getItem(p) == prefs.findPreference(key)) position = p;
		}
		Tablet.tapItem(list, position);
	}

	@Test
	public void orderListFontSizeIsSavedAndReadBackAfterRestart() {
		Intent intent = SettingsScreensTest.fromHub(R.id.set_order_list_view);
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		SeekBar fontSize = settings.findViewById(R.id.set_orderlistview_font_size);
		int before = fontSize.getProgress();
		fontSize.requestFocus();
		// A D-pad right press on the focused seek bar moves its progress; the new value is read
		// back rather than assumed to be before plus one.
		fontSize.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		int after = fontSize.getProgress();
		TextView preview = settings.findViewById(R.id.set_orderlistview_font_size_test);
		assertEquals(String.valueOf(after), preview.getText().toString());
		assertEquals(String.valueOf(after), PreferenceManager.getDefaultSharedPreferences(settings)
				.getString("set_order_list_font_size", ""));
		// The static field is put back to the old value, so the next assertion can only pass if
		// init reloads the saved one from preferences.
		DiSettings.set_order_list_font_size = String.valueOf(before);
		DiSettings.init(RuntimeEnvironment.getApplication());
		assertEquals(String.valueOf(after), DiSettings.set_order_list_font_size);
	}

	@Test
	public void appLanguageChosenInPreferencesIsSaved() {
		Intent intent = SettingsScreensTest.fromHub(R.id.main_settings_set);
		assertEquals(DiPreferenceActivity.class.getName(), intent.getComponent().getClassName());
		DiPreferenceActivity prefs = Robolectric.buildActivity(DiPreferenceActivity.class, intent).setup().get();
		ListPreference language = (ListPreference) prefs.findPreference("pref_app_languages");
		// The last entry value of the list is chosen.
		String chosen = language.getEntryValues()[language.getEntryValues().length - 1].toString();
		android.preference.Preference.OnPreferenceChangeListener listener = language.getOnPreferenceChangeListener();
		// As the preference framework does, the value is stored only when there is no listener or
		// the listener accepts it.
		if (listener == null || listener.onPreferenceChange(language, chosen)) language.setValue(chosen);
		ShadowLooper.idleMainLooper();
		assertEquals(chosen, PreferenceManager.getDefaultSharedPreferences(prefs).getString("pref_app_languages", ""));
		DiSettings.init(RuntimeEnvironment.getApplication());
		assertEquals(chosen, DiSettings.getString("pref_app_languages"));
	}

	@Test
	public void quantityKeyCountAboveTenIsSavedAsTen() {
		Intent intent = SettingsScreensTest.fromHub(R.id.main_settings_set);
		DiPreferenceActivity prefs = Robolectric.buildActivity(DiPreferenceActivity.class, intent).setup().get();
		EditTextPreference count = (EditTextPreference) prefs.findPreference("set_update_menu_num");
		// setText runs only if the listener accepts "15"; the test expects "10" to be what ends up
		// saved for that input.
		if (count.getOnPreferenceChangeListener().onPreferenceChange(count, "15")) count.setText("15");
		ShadowLooper.idleMainLooper();
		assertEquals("10", PreferenceManager.getDefaultSharedPreferences(prefs).getString("set_update_menu_num", ""));
		DiSettings.init(RuntimeEnvironment.getApplication());
		assertEquals("10", DiSettings.set_update_menu_num);
	}

	/** Uploading the tablet's bills sends a line it stored to the server as stored, its rate (rate0) with it. */
	@Test
	public void uploadSendsAStoredLineWithItsRate() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		// A random guid lets awaitCall pick this line out of all the calls the server sees.
		String guid = java.util.UUID.randomUUID().toString();
		Order line = new Order();
		line.setGuid(guid);
		line.setOrdnumid("2026010110001");
		line.setTab_no("2");
		line.setMenuguid("00000000-0000-0000-0000-000000000002");
		line.setRegid("1");
		line.setDrawerid("1");
		line.setRate0("10");
		// The line is stored only on the tablet, in its billdetail table, so the server can learn
		// of it only through the upload.
		new DoBusinessOpenHelper(RuntimeEnvironment.getApplication()).addOrderToBilldetail(line);
		tapPreference(preferences(), "upload_form_info");
		assertTrue(TestServer.awaitCall(server, guid));
		String rate = "";
		// Up to 50 rounds; IFNULL gives "" until the server row carries a rate, which keeps the
		// loop going.
		for (int i = 0; i < 50 && rate.isEmpty(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			rate = ChangeTableActivityTest.query("SELECT IFNULL(rate0, '') FROM table_nnnn WHERE guid = ?", guid);
		}
		assertEquals("10", rate);
	}

	/** Downloading the invoices of a day stores each under its own guid and discount, as the server keeps them. */
	@Test
	public void invoiceDownloadKeepsEachInvoicesGuidAndDiscount() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		String guid = java.util.UUID.randomUUID().toString();
		// The order number is today's yyyyMMdd followed by "10001". Locale.US keeps the digits
		// ASCII, and its first eight characters give the jobdate back.
		String ord = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date()) + "10001";
		// The row has discount 2, invoiceamt 30 and needpay 28, which is 30 less 2. Only the guid
		// and the discount are checked after the download.
		try (Connection db = ChangeTableActivityTest.db();
			 PreparedStatement ins = db.prepareStatement("INSERT INTO table_nnnninvoice (guid, ordnumid, sortid, jobdate, tabid, discount, invoiceamt, needpay, createtime)"
					 + " VALUES (?, ?, '3', ?, '2', 2, 30, 28, NOW())")) {
			ins.setString(1, guid);
			ins.setString(2, ord);
			ins.setString(3, ord.substring(0, 8));
			ins.executeUpdate();
		}
		tapPreference(preferences(), "download_invoice_info");
		AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
		// the first and the last day: today, as each date picker opens on it
		for (int field : new int[] {R.id.editText1, R.id.editText2}) {
			days.findViewById(field).performClick(); // as wide as its hint on the tablet; the host lays the hint out narrower
			Tablet.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		}
		Tablet.tap(days.getButton(DialogInterface.BUTTON_POSITIVE));
		ShadowLooper.idleMainLooper(); // the dialog's button runs its listener from the main looper
		// The latest dialog after confirming is taken as the download's progress, and the test
		// waits up to 100 rounds for it to close.
		android.app.Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 100 && progress.isShowing(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		String stored = "";
		try (Cursor c = new DoBusinessOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("SELECT guid, discount FROM billinvoice WHERE ordnumid = ?", new String[] {ord})) {
			// getDouble makes the discount read "2.0". With no row, stored stays "" and the
			// assertion shows what was missing.
			if (c.moveToFirst()) stored = c.getString(0) + " " + c.getDouble(1);
		}
		assertEquals(guid + " 2.0", stored);
	}
}
