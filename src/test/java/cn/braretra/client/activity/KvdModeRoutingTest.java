package cn.braretra.client.activity;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order fired on the order screen; the landscape home's kitchen display button opens the display that the set_kvd_mode setting names, and each mode's display shows the order with its option. */
@RunWith(RobolectricTestRunner.class)
public class KvdModeRoutingTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		TestServer.closeScreens();
		SelectTableActivityTest.stop(server);
	}

	/** Whether the screen shows the text, in a view or in a row its lists would draw. */
	static boolean shows(android.view.View view, String text) {
		if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return true;
		if (view instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) view).getAdapter() != null) {
			android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view).getAdapter();
			for (int p = 0; p < adapter.getCount(); p++) {
				if (shows(adapter.getView(p, null, (android.view.ViewGroup) view), text)) return true;
			}
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
			}
		}
		return false;
	}

	/** The home's kitchen display button in that mode: the display it starts, opened with the intent it gives. */
	static <T extends android.app.Activity> T openFromHome(BrareTraClientActivity home, String mode, Class<T> screen) {
		// the kitchen tablet's setting that shows the home's kitchen display button
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("set_kvd_mode", mode).putBoolean("set_kvd_show", true).commit();
		DiSettings.init(RuntimeEnvironment.getApplication());
		ShadowActivity shadow = shadowOf(home);
		while (shadow.getNextStartedActivity() != null) {
			// screens the home opened before
		}
		// back on the home from the settings, it lays its buttons out again
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(home);
		Tablet.tap(home.findViewById(R.id.kvd3_button));
		Intent started = shadow.getNextStartedActivity();
		assertEquals(mode, screen.getName(), started == null ? null : started.getComponent().getClassName());
		return TestServer.open(screen, started);
	}

	@Test
	public void kitchenButtonOpensEachModesDisplayShowingAnOrderFiredOnTheOrderScreen() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		BrareTraClientActivity home = SelectTableActivityTest.home;
		StationActivity station = StationOrderTest.openTable("3");
		StationOrderTest.tapMenuItem(station, 1); // Dumplings
		StationOrderTest.awaitLines(station, 1);
		// with an option typed in for the kitchen
		Tablet.tap(station.findViewById(R.id.order_action_type2));
		org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		android.app.AlertDialog typeIn = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		StationOrderTest.findEditText(typeIn.getWindow().getDecorView()).setText("No onion");
		Tablet.tap(typeIn.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		assertTrue(TestServer.awaitCall(server, "delete from table_nnnnaddsauce"));
		Tablet.tap(station.findViewById(R.id.fire_order_button));
		assertEquals(java.util.Arrays.asList("Dumplings|  No onion;|10"), StationOrderTest.firedRows(server, "3"));
		String dish = "Dumplings";
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("web_service_port", true).putString("set_kvd_location", "1").putString("print_location_left", "1").commit();
		// the waiter print mode after the standard display, which hands over to it: it lists the lines that display cached too
		Object[][] modes = {{"standard", KvdActivity.class}, {"Kvd print mode(W)", KvdWaiter.class}, {"standard2", KvdStandard2Activity.class},
				{"standard3", KvdStandard3Activity.class}, {"bill", KvdHereTogoActivity.class}, {"bill2", KvdHereTogoActivity2.class},
				{"kvd print mode(K)", KvdKitchen.class}, {"synchronous", KvdOLActivity.class}};
		for (Object[] mode : modes) {
			android.app.Activity display = openFromHome(home, (String) mode[0], (Class<? extends android.app.Activity>) mode[1]);
			boolean shown = false;
			for (int i = 0; i < 60 && !shown; i++) {
				org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
				Thread.sleep(100);
				shown = shows(display.getWindow().getDecorView(), dish) && shows(display.getWindow().getDecorView(), "No onion");
			}
			assertTrue(mode[0] + " shows " + dish + " with its option", shown);
			if (display instanceof KvdHereTogoActivity2) {
				// a mouse's left then right button over the display before any bill is highlighted: nothing to unselect
				android.view.View window = display.getWindow().getDecorView();
				for (int button : new int[]{android.view.MotionEvent.BUTTON_PRIMARY, android.view.MotionEvent.BUTTON_SECONDARY}) {
					android.view.MotionEvent.PointerProperties pointer = new android.view.MotionEvent.PointerProperties();
					pointer.toolType = android.view.MotionEvent.TOOL_TYPE_MOUSE;
					android.view.MotionEvent.PointerCoords at = new android.view.MotionEvent.PointerCoords();
					at.x = window.getWidth() / 2f;
					at.y = window.getHeight() / 2f;
					long now = android.os.SystemClock.uptimeMillis();
					display.dispatchGenericMotionEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_BUTTON_PRESS, 1,
							new android.view.MotionEvent.PointerProperties[]{pointer}, new android.view.MotionEvent.PointerCoords[]{at}, 0, button, 1, 1, 0, 0,
							android.view.InputDevice.SOURCE_MOUSE, 0));
				}
				org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
				assertTrue("bill2 still shows " + dish, shows(display.getWindow().getDecorView(), dish));
			}
			TestServer.close(display); // back to the home
		}
	}

	/** The kitchen print mode (K) keeps the lines it shows when the server connection is turned off: nothing came from the server, so none is taken as finished there. */
	@Test
	public void kitchenPrintModeKeepsItsLinesWhenTheServerConnectionIsTurnedOff() throws Exception {
		server = TestServer.start();
		String guid = "kvdoff-" + System.nanoTime();
		String dish = "Spring rolls " + guid.substring(guid.length() - 6);
		CallInformationActivityTest.sql("INSERT INTO table_nnnn (guid, ordnumid, tab_no, dsp_tabid, ordtype, code, desch, desen, qty, location,"
				+ " deptname, menuguid, jobdate, isonkitchen, createtime, kitfromtime) VALUES (?, 'T9301', 'A6', 'A6', 'HERE', 'K3', ?, ?, 1, '1',"
				+ " 'Kitchen', ?, f_getBusinessDate(), '10', NOW(), NOW())", guid, dish, dish, guid);
		BrareTraClientActivity home = TestServer.connectedLandscapeHome(server);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("web_service_port", true).putString("set_kvd_location", "1").putString("print_location_left", "1").commit();
		KvdKitchen kitchen = openFromHome(home, "kvd print mode(K)", KvdKitchen.class);
		boolean shown = false;
		for (int i = 0; i < 100 && !shown; i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			shown = shows(kitchen.getWindow().getDecorView(), dish);
		}
		assertTrue("the kitchen shows " + dish, shown);

		// the reconnect dialog's auto-connect box unticked, as that box sets it
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("auto_connect_server", false).commit();
		DiSettings.Auto_Connect_Server = false;
		// the next refresh, 20 s on, fetches nothing
		for (int i = 0; i < 30 && shown; i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
			Thread.sleep(100);
			shown = shows(kitchen.getWindow().getDecorView(), dish);
		}
		assertTrue("the kitchen still shows " + dish, shown);
	}
}
