/*
 * Robolectric tests of the landscape home's link to the stub restaurant server. A test starts a
 * RestaurantServer through TestServer, commits the default SharedPreferences the home reads while
 * it is set up, builds the activity, and then waits with TestServer.awaitCall for request text the
 * stub has logged. Other tests drive the server address dialog and the two demo server lists, and
 * check the ip and port preferences left behind. The @After hook stops whatever server is held in
 * the server field, so a test that starts one must store it there.
 */
package cn.braretra.client.waitab10anvs;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The landscape home connects to the configured server at start and downloads the restaurant's data. */
@RunWith(RobolectricTestRunner.class)
public class BrareTraClientActivityTest {
	/**
	 * Set by each test that starts a stub server; it stays null in the China tab test, and the
	 * null check in stop allows for that.
	 */
	private RestaurantServer server;

	/**
	 * Runs after every test, including one whose assertion failed, so a server started before the
	 * failure is still stopped.
	 */
	@After
	public void stop() {
		TestServer.closeScreens();
		if (server != null) server.stop();
	}

	/**
	 * The preferences are committed before the activity is built because the home reads them
	 * during setup. auto_connect_server makes it connect at once, and en fixes the language of the
	 * progress text checked below.
	 */
	@Test
	public void connectsAtStartAndDownloadsTheRestaurantData() throws Exception {
		server = TestServer.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putBoolean("moby_orientation_portrait", false)
				.putBoolean("auto_connect_server", true).putString("pref_app_languages", "en").commit();
		Robolectric.buildActivity(BrareTraClientActivity.class).setup();
		// Each awaitCall waits for the stub to have logged a request containing the given text:
		// the charset query, then the information table, then the menu table.
		assertTrue(TestServer.awaitCall(server, "GET DBCHARSET"));
		assertTrue(TestServer.awaitCall(server, "table_information"));
		assertTrue(TestServer.awaitCall(server, "table_menux"));
		// the download's progress counts the seed's 12 menu rows, not its page of 100
		String progress = "";
		// Polls up to 100 times. Each pass waits again for a table_menux call and then reads the
		// message of any ProgressDialog that is shown, so progress holds the text of the last such
		// dialog found.
		for (int i = 0; i < 100 && !progress.startsWith("Downloaded"); i++) {
			TestServer.awaitCall(server, "table_menux");
			for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
				if (d instanceof android.app.ProgressDialog) progress = ((android.widget.TextView) d.findViewById(android.R.id.message)).getText().toString();
			}
		}
		// 12 is the seed's row count. A progress that counted the request's page size would read
		// 100 instead.
		assertEquals("Downloaded 12 of 12", progress);
	}

	@Test
	public void guestHomeDownloadsTheMenuPicturesFromTheHostTyped() throws Exception {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("set_guest_self_help_model", true).commit();
		server = TestServer.start();
		BrareTraClientActivity home = TestServer.connectedLandscapeHome(server);
		Tablet.tap(home.findViewById(R.id.main_guest_down_menupic));
		android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) ask.findViewById(R.id.editText)).setText("127.0.0.1:" + server.getHttpPort());
		Tablet.tap(ask.findViewById(R.id.ok));
		// The expected path comes from the app's own ReturnDownloadPath, so it follows wherever
		// the app saves pictures. The bytes it should hold are read from the file the stub serves.
		java.io.File saved = new java.io.File(new cn.braretra.util.ReturnDownloadPath().returnPicDownloadPath(RuntimeEnvironment.getApplication()), "springrolls.jpg");
		byte[] served = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/host/restaurant-server/menupic/springrolls.jpg"));
		// Waits up to 200 × 100 ms, about 20 s, until two things hold: the saved file has the
		// served length, and the stub has been asked for a second picture, dumplings.jpg.
		for (int i = 0; i < 200 && !(saved.length() == served.length && TestServer.awaitCall(server, "HTTP GET /menupic/dumplings.jpg")); i++) Thread.sleep(100);
		// Equal length is not enough on its own, so the contents are also compared byte by byte.
		assertTrue(java.util.Arrays.equals(served, java.nio.file.Files.readAllBytes(saved.toPath())));
	}

	/**
	 * Opens the server dialog, types host and port, presses OK and returns the latest toast's
	 * text. The looper is idled after each tap so the fragment's dialog exists and the OK
	 * handler's toast has been posted before either is read. If no toast was ever shown,
	 * getLatestToast returns null and this throws.
	 */
	private String enterServer(BrareTraClientActivity home, String host, String port) {
		Tablet.tap(home.findViewById(R.id.reconnect_server_button));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// The dialog is found only through the fragment tag dialog.
		android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
		((android.widget.EditText) dialog.findViewById(R.id.input_host)).setText(host);
		((android.widget.EditText) dialog.findViewById(R.id.input_port)).setText(port);
		Tablet.tap(dialog.findViewById(R.id.reconnect_server_ok));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		return ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/**
	 * Port 1 is stored first so the test can tell that a refused entry leaves the saved port
	 * alone. 300 is above an IPv4 octet's maximum of 255, and 70000 is above the TCP maximum of
	 * 65535; each gets its own message.
	 */
	@Test
	public void serverDialogRefusesBadAddressAndSavesGoodOne() throws Exception {
		server = TestServer.start();
		android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putBoolean("pay_way_moby", true).putBoolean("moby_orientation_portrait", false)
				.putBoolean("auto_connect_server", false).putString("port", "1").putString("pref_app_languages", "en").commit();
		BrareTraClientActivity home = Robolectric.buildActivity(BrareTraClientActivity.class).setup().get();
		String port = String.valueOf(server.getTcpPort());
		assertEquals(home.getString(R.string.msg_ip_address_illegal), enterServer(home, "300.1.2.3", port));
		assertEquals(home.getString(R.string.msg_illegal_port), enterServer(home, "127.0.0.1", "70000"));
		// Neither refused entry replaced the 1 written above.
		assertEquals("1", prefs.getString("port", ""));
		// A valid address is saved as ip and port, and the home connects to it; the connection
		// shows as the charset query reaching the stub.
		enterServer(home, "127.0.0.1", port);
		assertEquals(port, prefs.getString("port", ""));
		assertEquals("127.0.0.1", prefs.getString("ip", ""));
		assertTrue(TestServer.awaitCall(server, "GET DBCHARSET"));
	}

	/**
	 * Covers both routes to a demo server: the list inside the server dialog, and
	 * ChooseDemoServerActivity. That activity's result is handed back to the home by hand with
	 * receiveResult.
	 */
	@Test
	public void demoServerChoicesGiveTheAddressTheAppConnectsTo() throws Exception {
		server = TestServer.start();
		android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putBoolean("pay_way_moby", true).putBoolean("moby_orientation_portrait", false)
				.putBoolean("auto_connect_server", false).putString("pref_app_languages", "en").commit();
		BrareTraClientActivity home = Robolectric.buildActivity(BrareTraClientActivity.class).setup().get();
		// the dialog's demo list: its second server
		Tablet.tap(home.findViewById(R.id.reconnect_server_button));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
		Tablet.tap(dialog.findViewById(R.id.demo_server_button));
		Tablet.tapItem((android.widget.ListView) dialog.findViewById(R.id.demo_server_list), 1);
		Tablet.tap(dialog.findViewById(R.id.reconnect_server_ok));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("127.0.0.1:1228", prefs.getString("ip", "") + ":" + prefs.getString("port", ""));
		// the demo server screen: its first server
		Tablet.tap(home.findViewById(R.id.reconnect_server_button));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		dialog = ((androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
		Tablet.tap(dialog.findViewById(R.id.btn_choose_demo_server));
		// Earlier starts are still queued, so intents are taken until the one for
		// ChooseDemoServerActivity. If it never comes, getNextStartedActivity returns null and the
		// loop throws.
		android.content.Intent choose = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
		while (!choose.getComponent().getClassName().endsWith("ChooseDemoServerActivity")) choose = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
		android.app.Activity demos = Robolectric.buildActivity(cn.braretra.client.activity.ChooseDemoServerActivity.class, choose).setup().get();
		Tablet.tapItem((android.widget.ListView) demos.findViewById(R.id.demo_server_list1), 0);
		// The demo screen's result code and intent are delivered to the home as the result of that
		// launch. OK then saves the first entry, which carries port 1227.
		org.robolectric.Shadows.shadowOf(home).receiveResult(choose, org.robolectric.Shadows.shadowOf(demos).getResultCode(), org.robolectric.Shadows.shadowOf(demos).getResultIntent());
		Tablet.tap(dialog.findViewById(R.id.reconnect_server_ok));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("127.0.0.1:1227", prefs.getString("ip", "") + ":" + prefs.getString("port", ""));
	}

	/**
	 * Needs no server: the demo screen is built on its own and its result intent is read directly.
	 * The China tab lists three entries, and the first returns host and port as extras.
	 */
	@Test
	public void theChinaTabListsTheChinaDemoServers() {
		android.app.Activity demos = Robolectric.buildActivity(cn.braretra.client.activity.ChooseDemoServerActivity.class).setup().get();
		Tablet.tap(demos.findViewById(R.id.tab_server_china));
		android.widget.ListView list = (android.widget.ListView) demos.findViewById(R.id.demo_server_list1);
		assertEquals(3, list.getCount());
		Tablet.tapItem(list, 0);
		android.content.Intent result = org.robolectric.Shadows.shadowOf(demos).getResultIntent();
		assertEquals("203.0.113.10:1227", result.getStringExtra("host") + ":" + result.getStringExtra("port"));
	}
}
