/*
 * Exercises the settings screens on Robolectric. Each test reaches a screen through the settings
 * hub, catching the intent a tapped button starts, or by building the screen directly. Settings
 * are changed by tapping the real widgets. The static DiSettings copy is then set to the opposite
 * value and reloaded with init, so each assertion shows the choice was written to preferences and
 * not only held in memory. Several tests use the stub server: its recorded calls, its HTTP port
 * for menu pictures, and a direct database connection that reads a stored setting back.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.Settingfragment.ModeButtonFragemnt;
import cn.braretra.client.Settingfragment.NetworkFragemnt;
import cn.braretra.client.Settingfragment.SetButtonFragemnt;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.NewSettingActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.SelectStartTime;
import cn.braretra.client.waitab10anvs.SelfHelpSettingActivity;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import cn.braretra.util.ReturnDownloadPath;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings hub's other screens and its table number dialog, a tab's button setting on the order screen, a kiosk choice on the kiosk's start, a setting written to the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	/**
	 * Stays null unless a test starts a server; the shared stop skips a null server.
	 */
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		// Runs before the reset: it lets background work finish, stops the server and drops the
		// static connection.
		SelectTableActivityTest.stop(server);
		// the settings live on in DiSettings' statics: back to the defaults for the tests after this one
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		DiSettings.init(RuntimeEnvironment.getApplication());
		// The hot-sauce test makes the app store a row under this code on the server. The row is
		// deleted straight in the database so later tests see none.
		try (Connection db = KioskCheckoutTest.db(); PreparedStatement del = db.prepareStatement("DELETE FROM table_information WHERE code = ?")) {
			del.setString(1, "padnothotsaucepage");
			del.executeUpdate();
		}
	}

	/**
	 * Builds a new hub, taps one of its buttons, and returns the next intent the application
	 * recorded as started, or null when none is queued.
	 */
	static Intent fromHub(int buttonId) {
		MainSetFuctionActivity hub = Robolectric.buildActivity(MainSetFuctionActivity.class).setup().get();
		Tablet.tap(hub.findViewById(buttonId));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The tabs swap fragments in one container, so the looper is idled for the transaction before
	 * reading the container's fragment.
	 */
	private static Fragment page(SettingsActivity settings, int tab) {
		Tablet.tap(settings.findViewById(tab));
		ShadowLooper.idleMainLooper();
		return settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Test
	public void hubOpensTheBootLogTheKioskSettingsTheWifiScreenAndEachSettingsTab() {
		Intent log = fromHub(R.id.main_settings_starttime);
		SelectStartTime bootLog = Robolectric.buildActivity(SelectStartTime.class, log).setup().get();
		// The date is formatted with the US locale so its digits stay ASCII whatever the default
		// locale is.
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
		assertTrue(((TextView) bootLog.findViewById(R.id.lv_show)).getText().toString().contains(today));

		Intent kiosk = fromHub(R.id.main_settings_self_help_setting);
		assertEquals(SelfHelpSettingActivity.class.getName(), kiosk.getComponent().getClassName());
		// These two screens are only built, to show they start without throwing.
		Robolectric.buildActivity(SelfHelpSettingActivity.class, kiosk).setup();
		Intent wifi = fromHub(R.id.main_settings_manual_setting_wifi_connect);
		assertEquals(SetWifiConnectActivity.class.getName(), wifi.getComponent().getClassName());
		Robolectric.buildActivity(SetWifiConnectActivity.class, wifi).setup();

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, fromHub(R.id.set_order_list_view)).setup().get();
		assertTrue(page(settings, R.id.settings_top_button) instanceof SetButtonFragemnt);
		assertTrue(page(settings, R.id.settings_mode_button) instanceof ModeButtonFragemnt);
		// the kitchen display mode in its list's words
		assertEquals("Kitchen display mode (Kitchen mode is not enabled)", ((TextView) settings.findViewById(R.id.tv_set_kvd_mode)).getText().toString());
		// a mode chosen there is saved as the display reads it, and named in the list's words
		Tablet.tap(settings.findViewById(R.id.tv_set_kvd_mode));
		// The tap shows an alert dialog, and the looper is idled so its list is ready before an
		// item is chosen.
		AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
		ShadowLooper.idleMainLooper();
		// Item 4 of the mode list is saved as "bill" and then named "Bill" in the list's text.
		Tablet.tapItem(modes.getListView(), 4);
		Tablet.tap(modes.getButton(AlertDialog.BUTTON_POSITIVE));
		ShadowLooper.idleMainLooper();
		assertEquals("bill", DiSettings.getString("set_kvd_mode"));
		assertEquals("Kitchen display mode (Bill)", ((TextView) settings.findViewById(R.id.tv_set_kvd_mode)).getText().toString());
		assertTrue(page(settings, R.id.settings_network_button) instanceof NetworkFragemnt);
	}

	@Test
	public void paymentButtonTurnedOffInTheButtonsTabHidesThePaymentBoxOfTheOrderScreen() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Fragment buttons = page(settings, R.id.settings_top_button);
		CheckBox payment = buttons.requireView().findViewById(R.id.set_click_item_to_payment);
		// The payment box starts checked, and the tap unchecks it.
		assertTrue(payment.isChecked());
		Tablet.tap(payment);
		// With the static set to true before init, a hidden box on the order screen can only come
		// from the stored value.
		DiSettings.show_payment_btn = true;
		DiSettings.init(RuntimeEnvironment.getApplication());

		// The order screen is opened directly with a takeaway intent, and its payment box is
		// checked after half a second of idling.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationActivity.class)
				.putExtra("floorId", "0").putExtra("tabid", "XX").putExtra("takeaway", true).putExtra("delivery", false);
		StationActivity station = Robolectric.buildActivity(StationActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, station.findViewById(R.id.table_payinfo_box).getVisibility());
	}

	@Test
	public void dineInHiddenInKioskSettingsLeavesOnlyTakeOutOnTheKioskStart() throws Exception {
		server = TestServer.start();
		SelfHelpSettingActivity settings = Robolectric.buildActivity(SelfHelpSettingActivity.class).setup().get();
		// The tap hides dine-in; the static is then set the other way and reloaded, as in the
		// payment test.
		Tablet.tap(settings.findViewById(R.id.guest_no_show_dinein));
		DiSettings.guest_no_show_dinein = false;
		DiSettings.init(RuntimeEnvironment.getApplication());

		Application app = RuntimeEnvironment.getApplication();
		// Drops intents queued by earlier screens, so the next one read is the one the splash
		// starts.
		shadowOf(app).clearNextStartedActivities();
		// Launches the splash with the package's launch intent, as an icon tap would; the splash
		// then starts the portrait kiosk home.
		Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		Intent home = shadowOf(app).getNextStartedActivity();
		assertEquals(BrareTraClientVerticalActivity.class.getName(), home.getComponent().getClassName());
		BrareTraClientVerticalActivity kiosk = TestServer.open(BrareTraClientVerticalActivity.class, home);
		assertEquals(View.GONE, kiosk.findViewById(R.id.guest_self_help_layout).getVisibility());
		assertEquals(View.VISIBLE, kiosk.findViewById(R.id.togo_guest_self_help_layout).getVisibility());
		TestServer.closeScreens();
	}

	@Test
	public void hotSaucePageChoiceInSettingsReachesTheServersInformationTable() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
		// the hot-sauce page is hidden by default: the switch, in the ordering section, shows it again
		Tablet.tap(settings.findViewById(R.id.rl_setting2));
		Tablet.tap(settings.findViewById(R.id.sbtn_hide_hotsauce));
		// The choice reaches the server as a call naming the setting's code.
		assertTrue(TestServer.awaitCall(server, "padnothotsaucepage"));
		String stored = null;
		// The stored row may appear after the call is seen, so it is polled for about five
		// seconds; stored stays null while no row exists.
		for (int i = 0; i < 50 && stored == null; i++) {
			Thread.sleep(100);
			try (Connection db = KioskCheckoutTest.db(); PreparedStatement q = db.prepareStatement("SELECT name FROM table_information WHERE code = ?")) {
				q.setString(1, "padnothotsaucepage");
				try (ResultSet r = q.executeQuery()) {
					stored = r.next() ? r.getString(1) : null;
				}
			}
		}
		assertEquals("0", stored);
	}

	/**
	 * Taps the picture-download item, types the host into the edit view that the shadow reports as
	 * the dialog's view, and confirms. The dialog is returned so the caller can check whether it
	 * is still the latest one.
	 */
	private static AlertDialog pictureHost(Fragment network, String host) {
		Tablet.tap(network.requireView().findViewById(R.id.tv_download_menu_image));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText(host);
		Tablet.tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
		ShadowLooper.idleMainLooper();
		return ask;
	}

	@Test
	public void menuPictureDownloadRefusesABadHostAndSavesTheDishPicturesFromHostAndPort() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the picture host of an earlier download: the dialog checks what is typed over it
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("set_menupic_ip", "127.0.0.1").commit();
		DiSettings.init(app);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, fromHub(R.id.set_order_list_view)).setup().get();
		Fragment network = page(settings, R.id.settings_network_button);

		// 300 is outside 0–255, so the host is refused: an error toast is shown, the same dialog
		// stays latest, and no menu-picture request reaches the server.
		AlertDialog ask = pictureHost(network, "300.1.2.3");
		assertEquals(app.getString(R.string.text_dialog_menupic_erre), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertSame(ask, ShadowDialog.getLatestDialog());
		assertFalse(server.calls().toString().contains("/menupic/"));

		// The host carries the stub's HTTP port. The download runs behind a progress dialog, which
		// is polled for up to about twenty seconds until it closes.
		pictureHost(network, "127.0.0.1:" + server.getHttpPort());
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 200 && progress.isShowing(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		// Each saved picture is compared byte for byte with the stub file of the same name. For
		// example, A1/dumplings.jpg is kept under its folder locally, while the stub serves
		// dumplings.jpg from one flat folder.
		String folder = new ReturnDownloadPath().returnPicDownloadPath(app);
		for (String picture : new String[] {"A1/springrolls.jpg", "A1/dumplings.jpg", "A2/beefnoodle.jpg"}) {
			byte[] served = Files.readAllBytes(Paths.get("stubs/host/restaurant-server/menupic", new File(picture).getName()));
			assertArrayEquals(picture, served, Files.readAllBytes(Paths.get(folder, picture)));
		}
	}

	@Test
	public void aPictureHostTypedWhenNoneIsSavedIsTheOneOfferedNextTime() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, fromHub(R.id.set_order_list_view)).setup().get();
		Fragment network = page(settings, R.id.settings_network_button);
		// no picture host saved yet: the dialog starts from the server's host, and another is typed over it
		pictureHost(network, "127.0.0.2");
		// No file is checked here; the wait only lets the save of the host finish before the
		// dialog is opened again.
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 200 && progress.isShowing(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		Tablet.tap(network.requireView().findViewById(R.id.tv_download_menu_image));
		// Reopening the dialog offers the host typed last time, so it was saved even though none
		// existed before.
		assertEquals("127.0.0.2", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
	}

	/**
	 * Here the hub's button opens a dialog inside the hub and starts no screen, so the latest
	 * dialog is returned after idling.
	 */
	static Dialog hubDialog(int buttonId) {
		Tablet.tap(Robolectric.buildActivity(MainSetFuctionActivity.class).setup().get().findViewById(buttonId));
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void guestTableSetInTheHubStartsTheKioskAtThatTableAfterARestart() throws Exception {
		server = KioskPortraitOrderTest.connect(false);
		Application app = RuntimeEnvironment.getApplication();
		// Kiosk mode and its portrait layout are turned on in preferences before the hub and the
		// home read them through DiSettings.
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("set_guest_self_help_model", true).putBoolean("guest_self_help_vertical", true).commit();
		DiSettings.init(app);
		Dialog tabno = hubDialog(R.id.main_settings_tabno);
		// the portrait kiosk's fixed table is refused while no table is typed
		CheckBox vertical = tabno.findViewById(R.id.vertical);
		Tablet.tap(vertical);
		assertFalse(vertical.isChecked());
		assertEquals("Please input table number first", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		((EditText) tabno.findViewById(R.id.set_guest_tabno_edit)).setText("5");
		// OK saves table 5. The static is then blanked and reloaded, so the kiosk's table can only
		// come from the saved setting.
		Tablet.tap(tabno.findViewById(R.id.set_guest_tabno_ok));
		DiSettings.set_guest_tabno = "";
		DiSettings.init(app);

		// A newly built home stands for the restart. Once its download is done, the kiosk button
		// locks table 5 and opens the portrait order screen.
		BrareTraClientActivity home = Robolectric.buildActivity(BrareTraClientActivity.class).setup().get();
		KioskPortraitOrderTest.awaitDownload(server);
		Tablet.tap(home.findViewById(R.id.main_guest_self_help_btn));
		assertTrue(TestServer.awaitCall(server, "s_setbeginlocktable('','5'"));
		Intent order = SelectTableActivityTest.awaitStarted(home, GuestSelfHelpChangeActivityForVertical.class);
		GuestSelfHelpChangeActivityForVertical kiosk = Robolectric.buildActivity(GuestSelfHelpChangeActivityForVertical.class, order).setup().get();
		// The order screen shows the saved table as "Table 5".
		assertEquals("Table 5", ((TextView) kiosk.findViewById(R.id.tv_tableNo)).getText().toString());
	}
}
