/*
 * Drives the station screen under Robolectric through two sub-screens started for a result and
 * checks what the fired order leaves in the database. Each test opens a table, has the station
 * start a screen, and builds that screen from the captured intent with startedForResult. It then
 * works the screen and returns its result with handBack. fireAndReadLines fires the order and
 * reads the order's stored lines back over JDBC. The captured intent is kept in a field, so
 * startedForResult must run before each handBack.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the station screen: a set dinner with its part picked from the list, and a line's quantity changed, reach the server when fired. */
@RunWith(RobolectricTestRunner.class)
public class StationComboAndQtyTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		// Runs after every test, so each test's server is stopped even when an assertion fails.
		SelectTableActivityTest.stop(server);
	}

	/**
	 * Set by startedForResult and read by handBack; it stays null until a screen has been started,
	 * and each new start overwrites it.
	 */
	private Intent request;

	/** The screen the station started for a result, opened. */
	private <T extends Activity> T startedForResult(StationActivity station, Class<T> screen, int requestCode) {
		ShadowActivity.IntentForResult started = shadowOf(station).getNextStartedActivityForResult();
		assertNotNull(started);
		// The component's class name must match exactly, so a different screen started for the
		// same request fails here.
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		request = started.intent;
		return Robolectric.buildActivity(screen, started.intent).setup().get();
	}

	/** The screen has closed: its result goes back to the station. */
	private void handBack(StationActivity station, Activity screen) {
		assertTrue(screen.isFinishing());
		// Replays the closed screen's result code and intent into the station under the original
		// request, as Android would on return.
		shadowOf(station).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// Lets the station's result handling, queued on the main looper, run before the test goes
		// on.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	/** Fires the table and returns "name|qty|isonkitchen|name of its set line" for each line of the fired order on the server. */
	private List<String> fireAndReadLines(StationActivity station, String tabid) throws Exception {
		Tablet.tap(station.findViewById(R.id.fire_order_button));
		// Waits for the fire call; without it the scan below could run before the order id is
		// known.
		assertTrue(TestServer.awaitCall(server, "SET FIREORDERDATA"));
		String ordnumid = null;
		// Holds the calls list's lock while iterating, so the scan does not interleave with other
		// code that locks the same list.
		synchronized (server.calls()) {
			for (String call : server.calls()) {
				// Matches a call whose second bracketed field is the table id and captures the
				// third as the order id; the loop keeps overwriting, so the last matching call
				// wins.
				Matcher m = Pattern.compile("^SET FIREORDERDATA \\[[^,]*, " + tabid + ", ([^,]+),").matcher(call);
				if (m.find()) ordnumid = m.group(1);
			}
		}
		assertNotNull(ordnumid);
		List<String> rows = new ArrayList<>();
		// The self-join finds each line's father line in the same order; f.autoid<>l.autoid stops
		// a line from matching itself, so a top line such as Lunch Set yields null in the fourth
		// field.
		try (Connection db = KioskCheckoutTest.db();
				PreparedStatement q = db.prepareStatement("SELECT l.desen, l.qty, l.isonkitchen, f.desen FROM table_nnnn l"
						+ " LEFT JOIN table_nnnn f ON f.ordnumid=l.ordnumid AND f.guid=l.fatherguid AND f.autoid<>l.autoid"
						+ " WHERE l.ordnumid=? AND l.tab_no=? ORDER BY l.sortid")) {
			q.setString(1, ordnumid);
			q.setString(2, tabid);
			try (ResultSet r = q.executeQuery()) {
				while (r.next()) rows.add(r.getString(1) + "|" + r.getDouble(2) + "|" + r.getString(3) + "|" + r.getString(4));
			}
		}
		return rows;
	}

	@Test
	public void aSetDinnerWithItsPickedPartIsFired() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity station = StationOrderTest.openTable("2");
		StationOrderTest.tapMenuItem(station, 2); // Lunch Set
		DinnerlistActivity parts = startedForResult(station, DinnerlistActivity.class, 33);
		// the English menu (the default): the set's name above its parts is in English as they are
		assertEquals("Lunch Set", ((TextView) parts.findViewById(R.id.dinner_list_title)).getText().toString());
		ListView choices = parts.findViewById(R.id.dinner_list);
		// Two choices make up the set's part list; position 1 is the second of them.
		assertEquals(2, choices.getAdapter().getCount());
		Tablet.tapItem(choices, 1); // House Salad
		handBack(station, parts);
		assertEquals(Arrays.asList("Lunch Set|1.0|10|null", "House Salad|1.0|10|Lunch Set"), fireAndReadLines(station, "2"));
	}

	@Test
	public void aLinesQuantityChangedOnItsEditorIsFired() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity station = StationOrderTest.openTable("4");
		StationOrderTest.tapMenuItem(station, 1); // Dumplings
		ListView lines = station.findViewById(R.id.order_list_content_list_view);
		Tablet.tap(lines.getChildAt(0).findViewById(R.id.order_list_item_qty));
		EditOrderActivity editor = startedForResult(station, EditOrderActivity.class, 1);
		// The key tapped here, then OK, leaves the line at quantity 3, which the fired row shows
		// as 3.0.
		Tablet.tap(editor.findViewById(R.id.money_action_3));
		Tablet.tap(editor.findViewById(R.id.customer_action_ok));
		handBack(station, editor);
		assertEquals(Arrays.asList("Dumplings|3.0|10|null"), fireAndReadLines(station, "4"));
	}
}
