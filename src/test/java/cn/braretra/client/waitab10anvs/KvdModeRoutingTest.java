package cn.braretra.client.waitab10anvs;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.braretra.client.activity.KvdActivity;
import cn.braretra.client.activity.KvdHereTogoActivity;
import cn.braretra.client.activity.KvdHereTogoActivity2;
import cn.braretra.client.activity.KvdKitchen;
import cn.braretra.client.activity.KvdOLActivity;
import cn.braretra.client.activity.KvdStandard2Activity;
import cn.braretra.client.activity.KvdStandard3Activity;
import cn.braretra.client.activity.KvdWaiter;
import cn.braretra.client.service.DiSettings;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: the landscape home's kitchen display button opens the display that the set_kvd_mode setting names, and each mode's display shows a line fired to the kitchen. */
@RunWith(RobolectricTestRunner.class)
public class KvdModeRoutingTest {
	private RestaurantServer server;

	@After
	public void stop() {
		TestServer.closeScreens();
		if (server != null) server.stop();
	}

	/** Whether the screen shows the text, in a view or in a row its lists would draw. */
	private static boolean shows(android.view.View view, String text) {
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

	/** A line fired to kitchen location 1, as the order screen leaves it on the server; returns the dish name. */
	private static String fire() throws Exception {
		String guid = "kvdmode-" + System.nanoTime();
		String dish = "Spring rolls " + guid.substring(guid.length() - 6);
		try (java.sql.Connection db = java.sql.DriverManager.getConnection(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"), "restaurant", "restaurant");
			 java.sql.PreparedStatement ins = db.prepareStatement("INSERT INTO table_nnnn (guid, ordnumid, tab_no, dsp_tabid, ordtype, code, desch, desen, optdes, qty, location,"
					 + " deptname, menuguid, jobdate, isonkitchen, createtime, kitfromtime) VALUES (?, 'T9301', 'A5', 'A5', 'HERE', 'K4', ?, ?, ?, 1, '1', 'Kitchen', ?,"
					 + " f_getBusinessDate(), '10', NOW(), NOW())")) {
			ins.setString(1, guid);
			ins.setString(2, dish);
			ins.setString(3, dish);
			ins.setString(4, dish);
			ins.setString(5, guid);
			ins.executeUpdate();
		}
		return dish;
	}

	@Test
	public void kitchenButtonOpensEachModesDisplayShowingAFiredLine() throws Exception {
		server = TestServer.start();
		BrareTraClientActivity home = TestServer.connectedLandscapeHome(server);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("web_service_port", true).putString("set_kvd_location", "1").putString("print_location_left", "1").commit();
		ShadowActivity shadow = shadowOf(home);
		Object[][] modes = {{"standard", KvdActivity.class}, {"standard2", KvdStandard2Activity.class},
				{"standard3", KvdStandard3Activity.class}, {"bill", KvdHereTogoActivity.class}, {"bill2", KvdHereTogoActivity2.class},
				{"kvd print mode(K)", KvdKitchen.class}, {"Kvd print mode(W)", KvdWaiter.class}, {"synchronous", KvdOLActivity.class}};
		for (Object[] mode : modes) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("set_kvd_mode", (String) mode[0]).commit();
			DiSettings.init(RuntimeEnvironment.getApplication());
			while (shadow.getNextStartedActivity() != null) {
				// screens the home opened before
			}
			String dish = fire();
			home.findViewById(R.id.kvd3_button).performClick();
			Intent started = shadow.getNextStartedActivity();
			assertEquals((String) mode[0], ((Class<?>) mode[1]).getName(), started == null ? null : started.getComponent().getClassName());
			android.app.Activity display = TestServer.open(((Class<? extends android.app.Activity>) mode[1]), started);
			boolean shown = false;
			for (int i = 0; i < 60 && !shown; i++) {
				org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
				Thread.sleep(100);
				shown = shows(display.getWindow().getDecorView(), dish);
			}
			assertTrue(mode[0] + " shows " + dish, shown);
			TestServer.closeScreens();
		}
	}
}
