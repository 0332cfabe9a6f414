/*
 * Robolectric tests of the change-table screen, run against a live database and a stub restaurant
 * server. Each test writes a fired order straight into the database with firedOrderOnTable, then
 * starts the server and logged-in home through SelectTableActivityTest. It opens the station
 * screen with a table-with-order's extras and goes through the advanced popup into
 * ChangeTableActivity. The move test checks that the order's rows, the table status and the
 * returned result all name table 4. The copy test checks that table 1's cached status is
 * unchanged. db and query are package-static, and CheckInActivityTest reuses query.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import cn.braretra.client.model.Table;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order already on table 1; from its order screen the waiter moves it to table 4. */
@RunWith(RobolectricTestRunner.class)
public class ChangeTableActivityTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	/**
	 * The URL comes from the test.db.url system property, defaulting to a local MariaDB database;
	 * each call opens a new connection that the caller must close.
	 */
	static Connection db() throws Exception {
		return DriverManager.getConnection(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"), "restaurant", "restaurant");
	}

	/** Stores a fired order on a table as the app's ordering and fire leave it on the server; returns its number. */
	static String firedOrderOnTable(String tab, String... menuguids) throws Exception {
		try (Connection db = db()) {
			// Starts empty for the first dish; each later call passes back the ordnumid the
			// previous call returned, so all dishes are appended under one number.
			String ord = "";
			for (String menuguid : menuguids) {
				try (CallableStatement c = db.prepareCall("{CALL s_tableappendmenu_2222('1001','01','01','pad',?,?,'','','000000',?,'2','P','','','','2','0','0')}")) {
					c.setString(1, tab);
					c.setString(2, menuguid);
					c.setString(3, ord);
					try (ResultSet r = c.executeQuery()) {
						r.next();
						ord = r.getString("ordnumid");
					}
				}
			}
			// Swaps the accumulated number for the newid column, which is what the method returns;
			// with no dishes given, the empty string is passed here.
			try (CallableStatement c = db.prepareCall("{CALL s_settmptorealordid(?)}")) {
				c.setString(1, ord);
				try (ResultSet r = c.executeQuery()) {
					r.next();
					ord = r.getString("newid");
				}
			}
			// Marks every row of the order as sent to the kitchen at the current time, matching
			// the SENT_ALL status the tests hand to the station screen.
			try (PreparedStatement fire = db.prepareStatement("UPDATE table_nnnn SET isonkitchen = '10', kitfromtime = NOW() WHERE ordnumid = ?")) {
				fire.setString(1, ord);
				fire.executeUpdate();
			}
			return ord;
		}
	}

	/**
	 * Joins the first column of every row with commas, in the order the database returns them; two
	 * rows holding 4 give "4,4", and no rows give "".
	 */
	static String query(String sql, String arg) throws Exception {
		try (Connection db = db(); PreparedStatement q = db.prepareStatement(sql)) {
			q.setString(1, arg);
			try (ResultSet r = q.executeQuery()) {
				StringBuilder out = new StringBuilder();
				while (r.next()) out.append(out.length() == 0 ? "" : ",").append(r.getString(1));
				return out.toString();
			}
		}
	}

	@Test
	public void movesTheOrderToAnotherTable() throws Exception {
		// Two dishes make two table_nnnn rows for the order, which is why the tab_no check later
		// expects "4,4".
		String ord = firedOrderOnTable("1", "00000000-0000-0000-0000-000000000001", "00000000-0000-0000-0000-000000000003");
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		// the extras SelectTableActivity.startTable gives for a table with an order
		Intent open = new Intent(RuntimeEnvironment.getApplication(), StationActivity.class).putExtra("floorId", "1")
				.putExtra("tabcontrol", "").putExtra("tabid", "1").putExtra("tabStatus", "SENT_ALL").putExtra("billId", ord);
		// The station screen loads the order from the stub server after setup, so that call is
		// awaited before anything is tapped.
		StationActivity station = Robolectric.buildActivity(StationActivity.class, open).setup().get();
		assertTrue(TestServer.awaitCall(server, "s_gettablemenudata"));
		// Drains a second of main-looper work so the loaded order is shown before the popup is
		// used.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

		Tablet.tap(station.findViewById(R.id.btn_advanced));
		// The advanced button opens a popup window, and the latest one the application showed is
		// taken as that menu.
		PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Tablet.tap(more.getContentView().findViewById(R.id.action_change_table));
		Intent change = SelectTableActivityTest.awaitStarted(station, ChangeTableActivity.class);
		// On failure, the message prints what SelectTableActivityTest recorded as seen.
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), change);
		assertEquals(ord, change.getStringExtra("currOrderId"));

		ChangeTableActivity activity = Robolectric.buildActivity(ChangeTableActivity.class, change).setup().get();
		GridView tables = activity.findViewById(R.id.empty_table_grid);
		// Stays -1 if table 4 is absent from the adapter; if the id appears more than once, the
		// last position wins.
		int four = -1;
		for (int i = 0; i < tables.getAdapter().getCount(); i++) {
			if ("4".equals(((Table) tables.getAdapter().getItem(i)).getTabid())) four = i;
		}
		assertTrue("table 4 listed", four >= 0);
		// confirming before a table is chosen does nothing
		Tablet.tap(activity.findViewById(R.id.yes_edit_button));
		// Checked before any choice, so a result read later can only come from confirming a chosen
		// table.
		assertEquals(null, shadowOf(activity).getResultIntent());
		Tablet.tapItem(tables, four);
		// the chosen table's radio is ticked and shows before its own number, not beside the next table's
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// getChildAt counts on-screen children, so the adapter position is offset by the first
		// visible position.
		android.widget.CheckedTextView chosen = (android.widget.CheckedTextView) tables.getChildAt(four - tables.getFirstVisiblePosition());
		assertTrue(chosen.isChecked());
		assertNotNull(chosen.getCompoundDrawablesRelative()[0]);
		Tablet.tap(activity.findViewById(R.id.yes_edit_button));

		assertTrue(TestServer.awaitCall(server, "s_setCombineTable"));
		// Polls for up to 100 rounds of looper idling plus a 100 ms sleep, until the activity
		// finishes after the server's answer.
		for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		// Both order rows and the table_status row now point at table 4.
		assertEquals("4,4", query("SELECT tab_no FROM table_nnnn WHERE ordnumid = ?", ord));
		assertEquals("4", query("SELECT tableid FROM table_status WHERE ordnumid = ?", ord));
		assertEquals(12, shadowOf(activity).getResultCode());
		assertEquals("4", shadowOf(activity).getResultIntent().getStringExtra("dstTableId"));
	}

	@Test
	public void copyingTheOrderKeepsTheSourceTableTaken() throws Exception {
		String ord = firedOrderOnTable("1", "00000000-0000-0000-0000-000000000001");
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), StationActivity.class).putExtra("floorId", "1")
				.putExtra("tabcontrol", "").putExtra("tabid", "1").putExtra("tabStatus", "SENT_ALL").putExtra("billId", ord);
		StationActivity station = Robolectric.buildActivity(StationActivity.class, open).setup().get();
		assertTrue(TestServer.awaitCall(server, "s_gettablemenudata"));
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		Tablet.tap(station.findViewById(R.id.btn_advanced));
		PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Tablet.tap(more.getContentView().findViewById(R.id.action_change_table));
		Intent change = SelectTableActivityTest.awaitStarted(station, ChangeTableActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), change);

		ChangeTableActivity activity = Robolectric.buildActivity(ChangeTableActivity.class, change).setup().get();
		// Copy mode is switched on before a table is chosen.
		Tablet.tap(activity.findViewById(R.id.change_table_title_copy));
		GridView tables = activity.findViewById(R.id.empty_table_grid);
		int four = -1;
		for (int i = 0; i < tables.getAdapter().getCount(); i++) {
			if ("4".equals(((Table) tables.getAdapter().getItem(i)).getTabid())) four = i;
		}
		assertTrue("table 4 listed", four >= 0);
		Tablet.tapItem(tables, four);
		// Read from the app's cached floor plan rather than the database, and kept to compare
		// after the copy.
		String taken = DiApplication.getTableByFloorIdTableId("1", "1").getTablestatus();
		assertTrue("table 1 taken before the copy", taken != null && !taken.isEmpty());
		Tablet.tap(activity.findViewById(R.id.yes_edit_button));

		// A copy goes through a different server procedure than a move.
		assertTrue(TestServer.awaitCall(server, "s_setCopyItemToOtherTable"));
		for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		assertEquals("copy", shadowOf(activity).getResultIntent().getStringExtra("change_flag"));
		// the order stays on table 1, so the floor plan must not show it free
		assertEquals(taken, DiApplication.getTableByFloorIdTableId("1", "1").getTablestatus());
	}
}
