package cn.braretra.client.activity;

import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: the standard kitchen display reads the kitchen's open lines through the HTTP gateway, shows them, and a tap finishes a line on the server. */
@RunWith(RobolectricTestRunner.class)
public class KvdActivityTest {
	private RestaurantServer server;

	@After
	public void stop() {
		if (server != null) server.stop();
	}

	private static Connection db() throws Exception {
		return DriverManager.getConnection(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"), "restaurant", "restaurant");
	}

	private static String lineStatus(String guid) throws Exception {
		try (Connection db = db(); PreparedStatement q = db.prepareStatement("SELECT IFNULL(status, '') FROM table_nnnn WHERE guid = ?")) {
			q.setString(1, guid);
			try (java.sql.ResultSet r = q.executeQuery()) {
				return r.next() ? r.getString(1) : "";
			}
		}
	}

	@Test
	public void showsAKitchenLineAndTapFinishesIt() throws Exception {
		server = TestServer.start();
		String guid = "kvd-test-" + System.nanoTime();
		String dish = "Noodles " + guid.substring(guid.length() - 6);
		try (Connection db = db();
			 PreparedStatement ins = db.prepareStatement("INSERT INTO table_nnnn (guid, ordnumid, tab_no, ordtype, code, desch, desen, qty, location, deptname,"
					 + " isonkitchen, createtime, kitfromtime) VALUES (?, ?, ?, 'HERE', 'K1', ?, ?, 1, '1', 'Kitchen', '10', NOW(), NOW())")) {
			ins.setString(1, guid);
			ins.setString(2, "T9001");
			ins.setString(3, "A7");
			ins.setString(4, dish);
			ins.setString(5, dish);
			ins.executeUpdate();
		}
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("auto_connect_server", true).putBoolean("web_service_port", true).putString("set_kvd_mode", "standard")
				.putString("set_kvd_location", "1").putBoolean("kvd_standard_click", true)
				.putString("pref_app_languages", "en").commit();
		DiSettings.init(RuntimeEnvironment.getApplication());

		KvdActivity activity = Robolectric.buildActivity(KvdActivity.class).setup().get();
		ListView here = activity.findViewById(R.id.listview_slow_kvd);
		android.view.View row = null;
		int position = -1;
		for (int i = 0; i < 100 && row == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			for (int p = 0; p < here.getAdapter().getCount() && row == null; p++) {
				android.view.View r = here.getAdapter().getView(p, null, here);
				if (((TextView) r.findViewById(R.id.kvd_name)).getText().toString().contains(dish)) {
					row = r;
					position = p;
				}
			}
		}
		assertTrue("the display shows " + dish, row != null);

		here.performItemClick(row, position, 0);
		String status = "";
		for (int i = 0; i < 100 && !status.startsWith("FINISH"); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			status = lineStatus(guid);
		}
		assertEquals("FINISH:1", status);
	}
}
