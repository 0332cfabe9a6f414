/*
 * Seeds one kitchen line straight into the server's table_nnnn, then drives the bill-mode display
 * that the landscape home opens and checks three things in turn: the bill appears, its clear-all
 * button marks the line done on the server, and the report button lists it. Each check polls the
 * same way, idling the main looper and sleeping about 100 ms for up to 100 rounds, so background
 * fetches and posted handlers can finish. The server field is started in the test and handed to
 * stop in the teardown.
 */
package cn.braretra.client.activity;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bill-mode kitchen display, opened from the home's kitchen button, shows a fired bill headed by its table, "clear all" bumps it on the server, and the kitchen report its report button opens lists the line. */
@RunWith(RobolectricTestRunner.class)
public class KvdBillModeTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		TestServer.closeScreens();
		SelectTableActivityTest.stop(server);
	}

	/** The "clear all" button of the bill whose list holds the dish, or null. */
	private static View clearButtonOf(ViewGroup column, String dish) {
		// Each child of the column is one bill with its own ListView; the first bill whose adapter
		// items (maps) hold the dish under "desen" wins. String.valueOf turns a missing key into
		// "null" instead of throwing.
		for (int i = 0; i < column.getChildCount(); i++) {
			View bill = column.getChildAt(i);
			ListView lines = bill.findViewById(R.id.listview_kvd);
			for (int p = 0; p < lines.getAdapter().getCount(); p++) {
				if (String.valueOf(((Map<?, ?>) lines.getAdapter().getItem(p)).get("desen")).contains(dish)) {
					return bill.findViewById(R.id.tv_clear_all);
				}
			}
		}
		return null;
	}

	@Test
	public void showsAFiredBillBumpsItAndTheKitchenReportListsIt() throws Exception {
		server = TestServer.start();
		// nanoTime keeps the guid unique per run, so rows left by earlier runs can't match. The
		// dish takes the guid's last six characters, e.g. "kvdbill-123456789012" gives "Dumplings
		// 789012".
		String guid = "kvdbill-" + System.nanoTime();
		String dish = "Dumplings " + guid.substring(guid.length() - 6);
		// The guid fills both guid and menuguid. Qty 2 and tab_no 'A8' are what the report row and
		// the bill head are later checked against. Location '1' is the same value this test writes
		// to set_kvd_location.
		try (Connection db = ChangeTableActivityTest.db();
			 PreparedStatement ins = db.prepareStatement("INSERT INTO table_nnnn (guid, ordnumid, tab_no, ordtype, code, desch, desen, qty, location,"
					 + " deptname, menuguid, jobdate, isonkitchen, createtime, kitfromtime) VALUES (?, ?, 'A8', 'HERE', 'K2', ?, ?, 2, '1', 'Kitchen', ?,"
					 + " f_getBusinessDate(), '10', NOW(), NOW())")) {
			ins.setString(1, guid);
			ins.setString(2, "T9101");
			ins.setString(3, dish);
			ins.setString(4, dish);
			ins.setString(5, guid);
			ins.executeUpdate();
		}
		cn.braretra.client.waitab10anvs.BrareTraClientActivity home = TestServer.connectedLandscapeHome(server);
		// commit writes these synchronously, so the display opened on the next line already sees
		// them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("web_service_port", true).putString("set_kvd_location", "1").putBoolean("kvd_bill_clear_all_btn", true).commit();
		KvdHereTogoActivity display = KvdModeRoutingTest.openFromHome(home, "bill", KvdHereTogoActivity.class);
		View clear = null;
		// The bill may be laid out in either of two columns, so both are searched on each round.
		for (int i = 0; i < 100 && clear == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			clear = clearButtonOf(display.findViewById(R.id.layout_slow_bill), dish);
			if (clear == null) clear = clearButtonOf(display.findViewById(R.id.layout_fast_slow_bill), dish);
		}
		assertTrue("the display shows a bill with " + dish, clear != null);
		// the bill's head names its table, as the app fired it
		assertEquals("Table:A8", ((TextView) ((View) clear.getParent()).findViewById(R.id.kvd_togo_tab)).getText().toString());

		Tablet.tap(clear);
		String status = "";
		// IFNULL gives "" for a null status, so startsWith never meets null while the server has
		// not yet recorded the bump.
		for (int i = 0; i < 100 && !status.startsWith("KVDDONE"); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			status = ChangeTableActivityTest.query("SELECT IFNULL(status, '') FROM table_nnnn WHERE guid = ?", guid);
		}
		assertEquals("KVDDONE:1", status);

		// the display's report button
		Tablet.tap(display.findViewById(R.id.kvd_print_open_report));
		// A null intent means the report was never started; the message then prints what
		// SelectTableActivityTest.seen recorded.
		android.content.Intent opened = SelectTableActivityTest.awaitStarted(display, KvdReportActivity.class);
		assertTrue(String.valueOf(SelectTableActivityTest.seen), opened != null);
		KvdReportActivity report = TestServer.open(KvdReportActivity.class, opened);
		ListView here = report.findViewById(R.id.kvd_report_here_listview);
		View row = null;
		for (int i = 0; i < 100 && row == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			for (int p = 0; p < here.getAdapter().getCount() && row == null; p++) {
				// A null convertView makes the adapter bind a fresh row, so its text can be read
				// without the ListView being laid out.
				View r = here.getAdapter().getView(p, null, here);
				if (((TextView) r.findViewById(R.id.name_heretogo)).getText().toString().contains(dish)) row = r;
			}
		}
		assertTrue("the kitchen report lists " + dish, row != null);
		// Dropping ".0" lets a quantity drawn as "2.0" or as "2" both compare equal to "2".
		assertEquals("2", ((TextView) row.findViewById(R.id.qty_heretogo)).getText().toString().replace(".0", ""));
	}
}
