package cn.braretra.client.activity;

import android.preference.PreferenceManager;
import android.view.View;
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
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An order held for a later pick-up waits behind the kitchen print mode's hold key (its lists leave it out) and shows on the hold screen the standard kitchen display opens, and a tap there releases it to the server as finished. */
@RunWith(RobolectricTestRunner.class)
public class KvdHoldTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		TestServer.closeScreens();
		SelectTableActivityTest.stop(server);
	}

	/** The key, once a refresh shows it. */
	private static View awaitShown(View key) throws InterruptedException {
		for (int i = 0; i < 100 && key.getVisibility() != View.VISIBLE; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		return key;
	}

	@Test
	public void showsAHeldOrderAndATapReleasesIt() throws Exception {
		server = TestServer.start();
		String guid = "kvdhold-" + System.nanoTime();
		String dish = "Roast duck " + guid.substring(guid.length() - 6);
		try (Connection db = ChangeTableActivityTest.db();
			 PreparedStatement ins = db.prepareStatement("INSERT INTO table_nnnn (guid, ordnumid, tab_no, dsp_tabid, ordtype, code, desch, desen, qty, location,"
					 + " deptname, menuguid, jobdate, isonkitchen, createtime, kitfromtime, pickdelitime) VALUES (?, ?, 'A9', 'A9', 'HERE', 'K3', ?, ?, 1, '1',"
					 + " 'Kitchen', ?, f_getBusinessDate(), '10', NOW(), NOW(), CONCAT(CURDATE(), ' 23:59:00'))")) {
			ins.setString(1, guid);
			ins.setString(2, "T9201");
			ins.setString(3, dish);
			ins.setString(4, dish);
			ins.setString(5, guid);
			ins.executeUpdate();
		}
		cn.braretra.client.waitab10anvs.BrareTraClientActivity home = TestServer.connectedLandscapeHome(server);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("web_service_port", true).putString("set_kvd_location", "1").putBoolean("hold_list_clear", true).putString("print_location_left", "1")
				.putString("hold_item_show_time", "0").commit(); // held until its pick-up (23:59), not 20 minutes before it
		// the kitchen print mode (K) reads the pick-up time through the HTTP gateway: its hold key tells the time left, its lists leave the dish out
		KvdKitchen kitchen = KvdModeRoutingTest.openFromHome(home, "kvd print mode(K)", KvdKitchen.class);
		TextView kitchenHold = (TextView) awaitShown(kitchen.findViewById(R.id.kvd_print_open_hold));
		assertTrue(kitchenHold.getText().toString(), kitchenHold.getText().toString().matches(".*\\(\\d\\d:\\d\\d\\)"));
		assertFalse(KvdModeRoutingTest.shows(kitchen.findViewById(R.id.kvdkitchen_listview_one), dish));
		TestServer.close(kitchen);
		KvdActivity display = KvdModeRoutingTest.openFromHome(home, "standard", KvdActivity.class);
		// the standard display's hold button shows once an order waits for a later pick-up
		Tablet.tap(awaitShown(display.findViewById(R.id.kvd_print_open_hold)));
		android.content.Intent opened = SelectTableActivityTest.awaitStarted(display, KvdHold.class);
		assertTrue(String.valueOf(SelectTableActivityTest.seen), opened != null);
		KvdHold hold = TestServer.open(KvdHold.class, opened);
		ListView column = (ListView) ((android.view.ViewGroup) hold.findViewById(R.id.kvd_hold_linearlayout)).getChildAt(0);
		View row = null;
		int position = -1;
		for (int i = 0; i < 100 && row == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			for (int p = 0; p < column.getAdapter().getCount() && row == null; p++) {
				View r = column.getAdapter().getView(p, null, column);
				if (((TextView) r.findViewById(R.id.tv_name)).getText().toString().contains(dish)) {
					row = r;
					position = p;
				}
			}
		}
		assertTrue("the hold screen shows " + dish, row != null);

		Tablet.tapItem(column, position);
		String status = "";
		for (int i = 0; i < 100 && !status.startsWith("FINISH"); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			status = ChangeTableActivityTest.query("SELECT IFNULL(status, '') FROM table_nnnn WHERE guid = ?", guid);
		}
		assertEquals("FINISH:1", status);
	}
}
