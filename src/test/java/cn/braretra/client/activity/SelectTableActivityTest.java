package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.braretra.client.model.Login;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the landscape home, logged in, the floor plan shows the seeded tables inside the window; choosing one locks it and opens the order screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectTableActivityTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		stop(server);
	}

	/** Lets the app's background work finish against the live server, then stops it and drops the app's connection to it. */
	static void stop(RestaurantServer server) throws Exception {
		if (server == null) return;
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		server.stop();
		dropConnection();
	}

	static void dropConnection() throws Exception {
		java.lang.reflect.Field client = cn.braretra.client.service.DbService.class.getDeclaredField("tcpClient");
		client.setAccessible(true);
		client.set(null, null);
	}

	/** The home homeConnectedAndLoggedIn opened. */
	static BrareTraClientActivity home;

	/** Connects and downloads through the landscape home, then logs in as the seeded manager. */
	static RestaurantServer homeConnectedAndLoggedIn() throws Exception {
		// a fresh app process has no server connection yet: drop the one an earlier test left in the shared JVM
		dropConnection();
		RestaurantServer server = TestServer.start();
		home = TestServer.connectedLandscapeHome(server);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Login login = new Login();
		login.userid = "1001";
		login.username = "Manager";
		login.limitright = 9;
		login.usingflag = true;
		DiApplication.setLogin(login);
		return server;
	}

	static View findTable(View v, String tabid) {
		if (v.getTag() instanceof Table && tabid.equals(((Table) v.getTag()).getTabid())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findTable(((ViewGroup) v).getChildAt(i), tabid);
				if (found != null) return found;
			}
		}
		return null;
	}

	static View awaitTable(Activity activity, String tabid) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			View table = findTable(activity.getWindow().getDecorView(), tabid);
			if (table != null) return table;
			Thread.sleep(100);
		}
		return null;
	}

	static final java.util.List<Intent> seen = new java.util.ArrayList<>();

	static Intent awaitStarted(Activity activity, Class<?> screen) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Intent next;
			while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
				seen.add(next);
				if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return next;
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** On the connected landscape home, presses a button, logs in on the dialog it shows and returns the intent of the screen it starts. */
	static Intent fromHome(RestaurantServer server, int button, Class<?> screen, String user, String password) throws Exception {
		// the setting "a trial version needs a login" on: else a trial install opens these screens without one
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("trialVersion_need_login", true).commit();
		home = TestServer.connectedLandscapeHome(server);
		// The home opens the overlay-permission screen as it starts; the user comes back from it to a home that has
		// finished starting: its loading dialog gone, and a second later its start's end, which removes the dialog
		// then shown (a login dialog opened before that would vanish)
		for (int i = 0; i < 100 && home.getSupportFragmentManager().findFragmentByTag("dialog") != null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		Intent overlay = shadowOf(home).getNextStartedActivity();
		assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
		shadowOf(home).receiveResult(overlay, Activity.RESULT_CANCELED, null);
		Tablet.tap(home.findViewById(button));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		androidx.fragment.app.Fragment shown = home.getSupportFragmentManager().findFragmentByTag("dialog");
		assertTrue("login dialog: " + shown, shown instanceof cn.braretra.client.fragment.LoginAlertDialogFragment);
		android.app.Dialog login = ((cn.braretra.client.fragment.LoginAlertDialogFragment) shown).getDialog();
		((TextView) login.findViewById(R.id.input_userid)).setText(user);
		((TextView) login.findViewById(R.id.input_password)).setText(password);
		Tablet.tap(login.findViewById(R.id.login_dialog_ok));
		Intent started = awaitStarted(home, screen);
		assertNotNull(String.valueOf(seen), started);
		return started;
	}

	@Test
	public void choosingATableLocksItAndOpensTheOrderScreen() throws Exception {
		server = TestServer.start();
		Intent floor = fromHome(server, R.id.new_table_button, SelectTableActivity.class, "2001", "1111");
		CallInformationActivityTest.sql("UPDATE table_status SET lockmark = 'tablet-2', lockposid = 'tablet-2', islock = '1' WHERE tableid = '4'");
		// set_floor_number as a new install has it ("0"): the floor plan shows the first floor
		SelectTableActivity activity = Robolectric.buildActivity(SelectTableActivity.class, floor).setup().get();
		assertTrue(TestServer.awaitCall(server, "s_gettablestatusinfo"));
		for (String tabid : new String[] {"1", "2", "3", "4", "5", "6"}) {
			assertNotNull("table " + tabid, awaitTable(activity, tabid));
		}
		// the floor fits the window: the row's last table shows whole, not cut at the window's edge
		View three = awaitTable(activity, "3");
		android.graphics.Rect shown = new android.graphics.Rect();
		assertTrue(three.getGlobalVisibleRect(shown));
		assertEquals(three.getWidth(), shown.width());
		// a table another tablet holds: the tap is refused and the table is left as it is
		Tablet.tap(awaitTable(activity, "4"));
		assertTrue(TestServer.awaitCall(server, "s_setLockTableWithMark('4'"));
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // taps are taken again 4 s later
		assertEquals("4 - this table is open on another device", NumberCallingTest.toastText());
		assertEquals("", ChangeTableActivityTest.query("SELECT tablestatus FROM table_status WHERE tableid = ?", "4"));
		Tablet.tap(three);
		assertTrue(TestServer.awaitCall(server, "s_setbeginlocktable"));
		Intent station = awaitStarted(activity, StationActivity.class);
		assertNotNull(String.valueOf(seen), station);
		assertEquals("3", station.getStringExtra("tabid"));
	}

	/** A table with several checks, with the setting that shows them: tapping it lists them all with the keys below; the chosen one opens. */
	@Test
	public void aTableWithChecksListsThemAndOpensTheChosenOne() throws Exception {
		String last = "";
		for (int i = 0; i < 5; i++) {
			last = ChangeTableActivityTest.firedOrderOnTable("2", "00000000-0000-0000-0000-000000000002");
		}
		server = TestServer.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("opentable_showdlg", true).commit();
		Intent floor = fromHome(server, R.id.new_table_button, SelectTableActivity.class, "2001", "1111");
		SelectTableActivity activity = Robolectric.buildActivity(SelectTableActivity.class, floor).setup().get();
		Tablet.tap(awaitTable(activity, "2"));
		Intent checks = awaitStarted(activity, TabOrderListActivity.class);
		assertNotNull(String.valueOf(seen), checks);
		TabOrderListActivity list = Robolectric.buildActivity(TabOrderListActivity.class, checks).setup().get();
		android.widget.ListView rows = list.findViewById(R.id.listview_tab_bill);
		TogoProgressActivityTest.await(rows, 5);
		Tablet.tapItem(rows, 4);
		Tablet.tap(list.findViewById(R.id.table_open_list));
		assertEquals(30, shadowOf(list).getResultCode());
		assertEquals(last, shadowOf(list).getResultIntent().getStringExtra("billId"));
	}

	/** Two checks on one table, the first untaxed (Green Tea 2.00), the second taxed (Fried Rice 9.50 at 8.875%): each check's amount due uses its own lines' tax. */
	@Test
	public void eachCheckOfATableShowsItsOwnAmountDue() throws Exception {
		String tea = ChangeTableActivityTest.firedOrderOnTable("2", "00000000-0000-0000-0000-000000000005");
		String rice = ChangeTableActivityTest.firedOrderOnTable("2", "00000000-0000-0000-0000-000000000004");
		server = TestServer.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("opentable_showdlg", true).commit();
		Intent floor = fromHome(server, R.id.new_table_button, SelectTableActivity.class, "2001", "1111");
		SelectTableActivity activity = Robolectric.buildActivity(SelectTableActivity.class, floor).setup().get();
		Tablet.tap(awaitTable(activity, "2"));
		Intent checks = awaitStarted(activity, TabOrderListActivity.class);
		assertNotNull(String.valueOf(seen), checks);
		TabOrderListActivity list = Robolectric.buildActivity(TabOrderListActivity.class, checks).setup().get();
		android.widget.ListView rows = list.findViewById(R.id.listview_tab_bill);
		TogoProgressActivityTest.await(rows, 2);
		java.util.Map<String, String> due = new java.util.HashMap<>();
		for (int i = 0; i < 2; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			due.put(((TextView) row.findViewById(R.id.tab_list_ordid)).getText().toString(),
					((TextView) row.findViewById(R.id.tab_list_allprice)).getText().toString().trim());
		}
		assertTrue(due.toString(), due.get(tea).endsWith(" 2.00"));
		assertTrue(due.toString(), due.get(rice).endsWith(" 10.34"));
	}
}
