package cn.braretra.client.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Login;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A waiter opens a table on the floor plan, orders on the station screen and fires the order to the kitchen. */
@RunWith(RobolectricTestRunner.class)
public class StationOrderTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	/** On a connected home, logged in as the seeded waiter, the table chosen on the floor plan: the order screen it opens. */
	static StationActivity openTable(String tabid) throws Exception {
		return openTable(tabid, StationActivity.class);
	}

	/** The same on the order screen the floor plan picks for this device's screen size. */
	static <T extends FragmentActivity> T openTable(String tabid, Class<T> screen) throws Exception {
		loginWaiter();
		SelectTableActivity tables = Robolectric.buildActivity(SelectTableActivity.class).setup().get();
		Tablet.tap(SelectTableActivityTest.awaitTable(tables, tabid));
		Intent intent = SelectTableActivityTest.awaitStarted(tables, screen);
		assertNotNull(intent);
		T station = Robolectric.buildActivity(screen, intent).setup().get();
		awaitOrderList(station);
		return station;
	}

	/** The seeded waiter logged in. */
	static void loginWaiter() {
		Login waiter = new Login();
		waiter.userid = "2001";
		waiter.username = "Waiter";
		waiter.limitright = 1;
		waiter.usingflag = true;
		DiApplication.setLogin(waiter);
	}

	/** The screen shows its loading dialog until the table's order list has come from the server; the waiter orders after that. */
	static void awaitOrderList(FragmentActivity station) throws InterruptedException {
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		for (int i = 0; i < 150 && station.getSupportFragmentManager().findFragmentByTag("dialog") != null; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	static void tapMenuItem(Activity station, int position) {
		Tablet.tapItem((AbsListView) station.findViewById(R.id.menu_box), position);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	/** Orders two items on the table's screen, which Android then closes in the background; the lines the table shows when opened again. */
	static int linesAfterTheScreenIsClosed(String tabid, Class<? extends FragmentActivity> screen) throws Exception {
		loginWaiter();
		SelectTableActivity tables = Robolectric.buildActivity(SelectTableActivity.class).setup().get();
		Tablet.tap(SelectTableActivityTest.awaitTable(tables, tabid));
		org.robolectric.android.controller.ActivityController<? extends FragmentActivity> closed = Robolectric
				.buildActivity(screen, SelectTableActivityTest.awaitStarted(tables, screen)).setup();
		awaitOrderList(closed.get());
		tapMenuItem(closed.get(), 0); // Spring Rolls
		tapMenuItem(closed.get(), 1); // Dumplings
		assertEquals(2, awaitLines(closed.get(), 2));
		closed.pause().stop().destroy();
		return awaitLines(openTable(tabid, screen), 2);
	}

	/** Waits until the order list shows that many lines; the count it shows. */
	static int awaitLines(Activity station, int count) throws InterruptedException {
		ListView lines = station.findViewById(R.id.order_list_content_list_view);
		for (int i = 0; i < 100 && lines.getAdapter().getCount() < count; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		return lines.getAdapter().getCount();
	}

	@Test
	public void twoItemsOneWithASauceAreFiredToTheServerAndTheKitchenPrinter() throws Exception {
		try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			ByteArrayOutputStream printed = kitchenPrinter(printer);

			server = SelectTableActivityTest.homeConnectedAndLoggedIn();
			StationActivity station = openTable("3");
			tapMenuItem(station, 0); // Spring Rolls
			Tablet.tap(station.findViewById(R.id.order_action_type2));
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			AlertDialog typeIn = (AlertDialog) ShadowDialog.getLatestDialog();
			findEditText(typeIn.getWindow().getDecorView()).setText("Don't add onion"); // a quote in the typed text must reach the server as text
			Tablet.tap(typeIn.getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue("the sauce is written in the background", TestServer.awaitCall(server, "delete from table_nnnnaddsauce"));
			tapMenuItem(station, 1); // Dumplings
			assertEquals(2, awaitLines(station, 2));

			Tablet.tap(station.findViewById(R.id.fire_order_button));
			// name | sauce text | sent to the kitchen
			assertEquals(Arrays.asList("Spring Rolls|  Don't add onion;|10", "Dumplings||10"), firedRows(server, "3"));
			// the table shows the order as sent, to the other tablets too
			assertEquals("SENT_ALL|2", ChangeTableActivityTest.query("SELECT CONCAT(s.tablestatus, '|', COUNT(n.autoid)) FROM table_status s"
					+ " JOIN table_nnnn n ON n.ordnumid = s.ordnumid WHERE s.tableid = ? GROUP BY s.tablestatus", "3"));
			assertTrue("printer received: " + printed, awaitTicket(printed, "Spring Rolls", "Don't add onion", "Dumplings"));
		}
	}

	@Test
	public void aSauceTypedOnTheSauceScreenGoesWithItsLineToTheServer() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity station = openTable("6");
		tapMenuItem(station, 1); // Dumplings 6.50
		Tablet.tap(station.findViewById(R.id.order_action_sauce2));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		org.robolectric.shadows.ShadowActivity.IntentForResult started = org.robolectric.Shadows.shadowOf(station).getNextStartedActivityForResult();
		assertEquals(EditSauceActivity.class.getName(), started.intent.getComponent().getClassName());
		EditSauceActivity sauces = Robolectric.buildActivity(EditSauceActivity.class, started.intent).setup().get();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// a sauce not on the menu, typed in with its price
		Tablet.tap(sauces.findViewById(R.id.typein_button));
		((EditText) sauces.findViewById(R.id.et_en)).setText("Extra chili");
		((EditText) sauces.findViewById(R.id.et_price)).setText("1.50");
		Tablet.tap(sauces.findViewById(R.id.tvInputDone2));
		Tablet.tap(sauces.findViewById(R.id.yes_edit_button));
		assertTrue(sauces.isFinishing());
		org.robolectric.Shadows.shadowOf(station).receiveResult(started.intent, org.robolectric.Shadows.shadowOf(sauces).getResultCode(),
				org.robolectric.Shadows.shadowOf(sauces).getResultIntent());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Tablet.tap(station.findViewById(R.id.fire_order_button));
		List<String> rows = firedRows(server, "6");
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("Dumplings|") && rows.get(0).contains("Extra chili"));
	}

	/** The kitchen printer (location 1, where the seeded kitchen items print; defaultone "0" prints their English names) at the sink. */
	static ByteArrayOutputStream kitchenPrinter(ServerSocket printer) throws Exception {
		ByteArrayOutputStream printed = TestServer.printerSink(printer);
		InformationLoginOpenHelper printers = new InformationLoginOpenHelper(RuntimeEnvironment.getApplication());
		printers.addPrinter("1", "127.0.0.1", String.valueOf(printer.getLocalPort()), "", "0", "0", "0", "0", "0", "40", "0", "0");
		printers.close();
		return printed;
	}

	/** After the fire reached the server: the fired order's rows on that table, as name|sauce|isonkitchen. */
	static List<String> firedRows(RestaurantServer server, String tab) throws Exception {
		assertTrue(TestServer.awaitCall(server, "SET FIREORDERDATA"));
		String ordnumid = null;
		synchronized (server.calls()) {
			for (String call : server.calls()) {
				Matcher m = Pattern.compile("^SET FIREORDERDATA \\[[^,]*, " + tab + ", ([^,]+),").matcher(call);
				if (m.find()) ordnumid = m.group(1);
			}
		}
		assertNotNull(ordnumid);
		List<String> rows = new ArrayList<>();
		try (Connection db = DriverManager.getConnection(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"), "restaurant", "restaurant");
				PreparedStatement q = db.prepareStatement("SELECT desen, addsauceen, isonkitchen FROM table_nnnn WHERE ordnumid=? AND tab_no=? ORDER BY sortid")) {
			q.setString(1, ordnumid);
			q.setString(2, tab);
			try (ResultSet r = q.executeQuery()) {
				while (r.next()) rows.add(r.getString(1) + "|" + r.getString(2) + "|" + r.getString(3));
			}
		}
		return rows;
	}

	/** Waits until the printer sink has received every text. */
	static boolean awaitTicket(ByteArrayOutputStream printed, String... texts) throws Exception {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			synchronized (printed) {
				String text = printed.toString("UTF-8");
				boolean all = true;
				for (String t : texts) all &= text.contains(t);
				if (all) return true;
			}
		}
		return false;
	}

	private static String latestToast() {
		return ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	static EditText findEditText(View v) {
		if (v instanceof EditText) return (EditText) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText found = findEditText(((ViewGroup) v).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void firingNothingIsRefusedAndATrialOrderStopsAtSixLines() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity station = openTable("5");
		Tablet.tap(station.findViewById(R.id.fire_order_button));
		assertEquals(station.getString(R.string.msg_no_order_now), latestToast());
		for (int i = 0; i < 7; i++) {
			tapMenuItem(station, 0);
		}
		assertEquals(6, ((ListView) station.findViewById(R.id.order_list_content_list_view)).getAdapter().getCount());
		assertEquals(station.getString(R.string.msg_trial_version_only_support_n_order), latestToast());
		synchronized (server.calls()) {
			for (String call : server.calls()) assertFalse(call, call.startsWith("SET FIREORDERDATA"));
		}
	}

	/** Two items not yet sent when Android closes the order screen in the background: the table opened again shows them. */
	@Test
	public void itemsNotYetSentAreShownWhenTheTableIsOpenedAgain() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		assertEquals(2, linesAfterTheScreenIsClosed("4", StationActivity.class));
	}
}
