package cn.braretra.client.waitab10anvs;

import android.app.AlarmManager;
import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.activity.SelectTableActivity;
import cn.braretra.client.service.DiSettings;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The landscape home's background work: Wi-Fi watch, scheduled close, marquee messages on the floor plan, the server's restart request (job clock). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTasksTest {
	private static final String DB = System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant");
	private RestaurantServer server;
	private RestaurantServer marqueeHost;

	@After
	public void stop() throws Exception {
		TestServer.closeScreens();
		if (server != null) server.stop();
		if (marqueeHost != null) marqueeHost.stop();
		sql("DELETE FROM table_temprollinfo");
		sql("UPDATE table_information SET name='1' WHERE code='jobclock'");
	}

	private static void sql(String statement, String... args) throws Exception {
		try (Connection c = DriverManager.getConnection(DB, "restaurant", "restaurant");
				PreparedStatement ps = c.prepareStatement(statement)) {
			for (int i = 0; i < args.length; i++) ps.setString(i + 1, args[i]);
			ps.executeUpdate();
		}
	}

	@Test
	public void wifiWatchScheduledCloseMarqueeAndJobClock() throws Exception {
		String roll = "INSERT INTO table_temprollinfo (finformation, fremindfrom, fremindto, fsender, fsendtime) VALUES (?, NOW() - INTERVAL 1 HOUR, NOW() + INTERVAL ? MINUTE, 'Manager', NOW())";
		sql(roll, "Staff meeting at 3", "60");
		sql(roll, "Fish is sold out", "60");
		sql(roll, "Yesterday's special", "-5"); // its time is over
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("time_close", true).putString("KEY_TIME_CLOSE", "23:30").putBoolean("open_wifi_connection", true).commit();
		DiSettings.wifiStatus = "";
		ShadowSettings.setCanDrawOverlays(true); // the user has let the app draw over others
		server = TestServer.start();
		marqueeHost = new RestaurantServer(DB, "restaurant", "restaurant", 8787, 0); // the marquee's host (TestServer points it here), on its fixed port
		marqueeHost.start();
		TestServer.connectedLandscapeHome(server);

		// the Wi-Fi watch checks the connection and reports Wi-Fi up
		for (int i = 0; i < 300 && !"ok".equals(DiSettings.wifiStatus); i++) Thread.sleep(100);
		assertEquals("ok", DiSettings.wifiStatus);

		// the daily close is set for 23:30
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		Calendar close = Calendar.getInstance();
		close.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
		assertEquals(23, close.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, close.get(Calendar.MINUTE));

		// the marquee on the floor plan shows the current messages
		TestServer.open(SelectTableActivity.class, null);
		String shown = "";
		for (int i = 0; i < 8 && !shown.contains("Fish"); i++) {
			ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
			Thread.sleep(1000);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			shown = SelectTableActivity.rollTxt.getText().toString();
		}
		assertTrue(shown, shown.contains("Staff meeting at 3") && shown.contains("Fish is sold out"));
		assertFalse(shown.contains("Yesterday"));

		// half an hour on, the job clock asks the server again and acknowledges the server's restart request (then the app restarts)
		sql("UPDATE table_information SET name='3' WHERE code='jobclock'");
		DiSettings.lastRequestJobFromTime = 0;
		boolean acknowledged = false;
		for (int i = 0; i < 5 && !acknowledged; i++) acknowledged = TestServer.awaitCall(server, "set name='4' where code='jobclock'");
		assertTrue(acknowledged);
	}
}
