/*
 * Robolectric tests of waiter login and rights, run against the stub server and the seeded
 * database. startHome starts a server, commits the landscape Moby preferences, builds the home and
 * waits until the rights table has been requested. Tests then tap controls guarded by right 29,
 * fill the LoginAlertDialogFragment through logIn, and check DiApplication.getLogin().userid, the
 * latest toast and the queued activity starts. The row two tests insert into table_right is
 * deleted in @After. Further tests cover the trial state with a refused registration, and the
 * first-start language chooser.
 */
package cn.braretra.client.waitab10anvs;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import cn.braretra.client.activity.MainSetFuctionActivity;
import cn.braretra.client.fragment.LoginAlertDialogFragment;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiter login and rights (on both homes), trial state and a refused registration, language choice on the landscape home. */
@RunWith(RobolectricTestRunner.class)
public class BrareTraClientLoginTest {
	/**
	 * The test.db.url system property overrides the local MariaDB default; it is the same URL
	 * FreshDatabase resets.
	 */
	private static final String DB = System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant");
	private RestaurantServer server;

	/**
	 * Also deletes the right-29 row two tests insert. For tests that inserted nothing, the delete
	 * simply matches no rows.
	 */
	@After
	public void stop() throws Exception {
		if (server != null) server.stop();
		sql("DELETE FROM table_right WHERE rightid=?", "29");
	}

	/**
	 * Runs one update with every argument bound as a string, in order, on a fresh connection that
	 * try-with-resources closes.
	 */
	private static void sql(String statement, String... args) throws Exception {
		try (Connection c = DriverManager.getConnection(DB, "restaurant", "restaurant");
				PreparedStatement ps = c.prepareStatement(statement)) {
			for (int i = 0; i < args.length; i++) ps.setString(i + 1, args[i]);
			ps.executeUpdate();
		}
	}

	/**
	 * A null lang leaves the language unset, which the language chooser test relies on. If
	 * table_right is never requested, the stub's logged calls are printed before the assertion
	 * fails. idle(30) then gives about 3 s of looper time and 1.5 s of real time.
	 */
	private BrareTraClientActivity startHome(String lang) throws Exception {
		server = TestServer.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putBoolean("moby_orientation_portrait", false)
				.putBoolean("auto_connect_server", true).commit();
		if (lang != null) DiSettings.putString("pref_app_languages", lang);
		BrareTraClientActivity home = Robolectric.buildActivity(BrareTraClientActivity.class).setup().get();
		boolean downloaded = TestServer.awaitCall(server, "from table_right");
		if (!downloaded) System.out.println("calls: " + server.calls());
		assertTrue(downloaded);
		idle(30);
		return home;
	}

	/**
	 * Alternates advancing the main looper's clock by 100 ms with a 50 ms real sleep, so work
	 * posted from other threads during a sleep runs on the next idle. For example, idle(20) gives
	 * about 2 s of looper time and 1 s of real time.
	 */
	private static void idle(int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	/**
	 * Returns the last LoginAlertDialogFragment whose dialog is showing, or null. Fragments whose
	 * dialog was dismissed are skipped, so a login dialog left from an earlier tap is not picked.
	 */
	private static LoginAlertDialogFragment loginDialog(androidx.fragment.app.FragmentActivity home) {
		LoginAlertDialogFragment found = null;
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof LoginAlertDialogFragment && ((LoginAlertDialogFragment) f).getDialog() != null
					&& ((LoginAlertDialogFragment) f).getDialog().isShowing()) found = (LoginAlertDialogFragment) f;
		}
		return found;
	}

	/**
	 * Fails at once if no login dialog is showing, so each call also checks that a dialog is open.
	 */
	private static void logIn(androidx.fragment.app.FragmentActivity home, String user, String password) throws Exception {
		LoginAlertDialogFragment dialog = loginDialog(home);
		assertNotNull("login dialog", dialog);
		android.app.Dialog d = dialog.getDialog();
		((TextView) d.findViewById(R.id.input_userid)).setText(user);
		((TextView) d.findViewById(R.id.input_password)).setText(password);
		Tablet.tap(d.findViewById(R.id.login_dialog_ok));
		idle(20);
	}

	/**
	 * Throws if no toast has been shown yet.
	 */
	private static String latestToast() {
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/**
	 * The inserted row gives right 29 the name Settings and holds 1001 in its memo column. The
	 * test then finds 1001 let into the settings and 2001 refused.
	 */
	@Test
	public void settingsAskForLoginRefuseWrongPasswordAndAWaiterWithoutTheRight() throws Exception {
		sql("INSERT INTO table_right (rightid, rightname, rightbak2, memo, rst) VALUES (?, ?, '', ?, '9')", "29", "Settings", "1001");
		BrareTraClientActivity home = startHome("en");
		Application app = RuntimeEnvironment.getApplication();
		android.view.View settings = home.findViewById(R.id.btn_settings);

		Tablet.tap(settings);
		idle(5);
		// A wrong password leaves the login empty and shows the wrong-id-or-password toast.
		logIn(home, "1001", "9999");
		assertEquals("", DiApplication.getLogin().userid);
		assertEquals(app.getString(R.string.msg_wrong_useid_or_password), latestToast());

		Tablet.tap(settings);
		idle(5);
		logIn(home, "1001", "1234");
		assertEquals("1001", DiApplication.getLogin().userid);
		assertTrue(((Button) home.findViewById(R.id.change_waiter_button)).getText().toString().contains("Manager"));
		assertEquals(MainSetFuctionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// The tap logs the current waiter out and resets the button text before logIn fills the
		// dialog for 2001.
		Tablet.tap(home.findViewById(R.id.change_waiter_button));
		idle(5);
		assertEquals("", DiApplication.getLogin().userid);
		assertEquals(app.getString(R.string.change_waiter), ((Button) home.findViewById(R.id.change_waiter_button)).getText().toString());
		logIn(home, "2001", "1111");
		assertEquals("2001", DiApplication.getLogin().userid);
		// the change-waiter login goes on to the dialog's default action, the table choice
		assertEquals(cn.braretra.client.activity.SelectTableActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// With 2001 logged in, the tap logs them out and refuses entry. The toast carries 29 after
		// four spaces. The loop drains every queued start to make sure the settings screen never
		// opened.
		Tablet.tap(settings);
		idle(5);
		assertEquals("", DiApplication.getLogin().userid);
		// the refusal says which right is missing, in words
		assertEquals(app.getString(R.string.text_dialog_right) + "    (29)", latestToast());
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
			assertFalse(MainSetFuctionActivity.class.getName().equals(next.getComponent() == null ? "" : next.getComponent().getClassName()));
		}
	}

	/**
	 * Same rule on the portrait home. Started activities are cleared after startup so the
	 * assertNull below sees only what the first login starts.
	 */
	@Test
	@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
	public void portraitHomeOpensSettingsForAManagerLoggedInAfterAWaiterWithoutTheRight() throws Exception {
		sql("INSERT INTO table_right (rightid, rightname, rightbak2, memo, rst) VALUES (?, ?, '', ?, '9')", "29", "Settings", "1001");
		server = TestServer.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("auto_connect_server", true).putBoolean("setting_password", false).commit();
		DiSettings.putString("pref_app_languages", "en");
		BrareTraClientVerticalActivity home = Robolectric.buildActivity(BrareTraClientVerticalActivity.class).setup().get();
		assertTrue(TestServer.awaitCall(server, "from table_right"));
		idle(30);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();

		// the function list opens from the top bar; its first row is the settings
		Tablet.tap(home.findViewById(R.id.textView1));
		// Index 0 is the settings row. 2001's login is refused and opens nothing, and the dialog
		// stays showing, since the second logIn asserts that it does. The retry as 1001 must then
		// open MainSetFuctionActivity.
		Tablet.tapItem((android.widget.AdapterView<?>) home.findViewById(R.id.funtionListview), 0);
		idle(5);
		logIn(home, "2001", "1111");
		assertEquals(app.getString(R.string.text_dialog_right) + "    (29)", latestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		logIn(home, "1001", "1234");
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertNotNull("the manager's login on the retry opened nothing", opened);
		assertEquals(MainSetFuctionActivity.class.getName(), opened.getComponent().getClassName());
	}

	/**
	 * With no registration stored, the home requests FREEANDROID, keeps isTrialVersion true, and
	 * leaves the registration button enabled without the registered label.
	 */
	@Test
	public void withoutRegistrationTheHomeRunsAsTrial() throws Exception {
		BrareTraClientActivity home = startHome("en");
		assertTrue(TestServer.awaitCall(server, "GET FREEANDROID"));
		assertTrue(DiSettings.isTrialVersion);
		assertFalse(home.getString(R.string.app_have_reged).equals(((Button) home.findViewById(R.id.btn_app_reg)).getText().toString()));
		assertTrue(home.findViewById(R.id.btn_app_reg).isEnabled());

		// registering: a nameless request is refused; the licence server (on its fixed port here) gives no code
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("reg_host", "127.0.0.1").commit();
		// A second stub stands in for the licence server on its fixed port 8686. It is stopped in
		// finally so a failed assertion does not leave that port taken.
		RestaurantServer regHost = new RestaurantServer(DB, "restaurant", "restaurant", 8686, 0);
		regHost.start();
		try {
			Tablet.tap(home.findViewById(R.id.btn_app_reg));
			idle(5);
			android.app.Dialog reg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			TextView name = reg.findViewById(R.id.edit_regname);
			// the missing name is told only once "get the code" is tapped without one
			assertFalse(reg.findViewById(R.id.text_regname_message).isShown());
			// An empty name only shows the name message. With a name filled in, the request
			// reaches the licence stub as s_setRegisterInfo.
			name.setText("");
			Tablet.tap(reg.findViewById(R.id.btn_remotereg));
			assertEquals(android.view.View.VISIBLE, reg.findViewById(R.id.text_regname_message).getVisibility());
			name.setText("Demo Kitchen");
			Tablet.tap(reg.findViewById(R.id.btn_remotereg));
			assertTrue(TestServer.awaitCall(regHost, "s_setRegisterInfo"));
			TextView tip = reg.findViewById(R.id.tip_device_non_reg);
			// Waits up to 50 idles, about 5 s of looper time, for the not-registered tip. Its text
			// is compared exactly as the app shows it.
			for (int i = 0; i < 50 && tip.getVisibility() != android.view.View.VISIBLE; i++) idle(1);
			assertEquals("此设备尚未注册！无法获得注册码", tip.getText().toString());
			assertTrue(DiSettings.isTrialVersion);
		} finally {
			regHost.stop();
		}
	}

	@Test
	public void choosingALanguageSavesItAndRestartsTheApp() throws Exception {
		// With no language set, the home shows the chooser. It is found as the AlertDialog whose
		// list has exactly two rows.
		BrareTraClientActivity home = startHome(null);
		android.app.AlertDialog chooser = null;
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (d instanceof android.app.AlertDialog && ((android.app.AlertDialog) d).getListView() != null
					&& ((android.app.AlertDialog) d).getListView().getCount() == 2) chooser = (android.app.AlertDialog) d;
		}
		assertNotNull(chooser);
		// Row 0 saves en, queues a restart activity and finishes the home.
		Tablet.tapItem(chooser.getListView(), 0);
		idle(5);
		assertEquals("en", DiSettings.getString("pref_app_languages"));
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(restart);
		assertTrue(home.isFinishing());
	}
}
