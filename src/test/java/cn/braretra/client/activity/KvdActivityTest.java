package cn.braretra.client.activity;

import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: the standard kitchen display, opened from the home's kitchen button, reads the kitchen's open lines through the HTTP gateway, shows them, and a tap finishes a line on the server. */
@RunWith(RobolectricTestRunner.class)
public class KvdActivityTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		TestServer.closeScreens();
		SelectTableActivityTest.stop(server);
	}

	@Test
	public void showsAKitchenLineAndTapFinishesIt() throws Exception {
		server = TestServer.start();
		String guid = "kvd-test-" + System.nanoTime();
		String dish = "Noodles " + guid.substring(guid.length() - 6);
		try (Connection db = ChangeTableActivityTest.db();
			 PreparedStatement ins = db.prepareStatement("INSERT INTO table_nnnn (guid, ordnumid, tab_no, ordtype, code, desch, desen, qty, location, deptname,"
					 + " isonkitchen, createtime, kitfromtime) VALUES (?, ?, ?, 'HERE', 'K1', ?, ?, 1, '1', 'Kitchen', '10', NOW(), NOW())")) {
			ins.setString(1, guid);
			ins.setString(2, "T9001");
			ins.setString(3, "A7");
			ins.setString(4, dish);
			ins.setString(5, dish);
			ins.executeUpdate();
		}
		cn.braretra.client.waitab10anvs.BrareTraClientActivity home = TestServer.connectedLandscapeHome(server);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("web_service_port", true).putString("set_kvd_location", "1").putBoolean("kvd_standard_click", true).commit();
		KvdActivity activity = KvdModeRoutingTest.openFromHome(home, "standard", KvdActivity.class);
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
			status = ChangeTableActivityTest.query("SELECT IFNULL(status, '') FROM table_nnnn WHERE guid = ?", guid);
		}
		assertEquals("FINISH:1", status);
	}
}
