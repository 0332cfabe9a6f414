package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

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
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J6: a waiter opens a table on the floor plan, orders on the station screen and fires the order to the kitchen. */
@RunWith(RobolectricTestRunner.class)
public class StationOrderTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	/** On a connected home, logged in as the seeded waiter, the table chosen on the floor plan: the order screen it opens. */
	static StationActivity openTable(String tabid) throws Exception {
		Login waiter = new Login();
		waiter.userid = "2001";
		waiter.username = "Waiter";
		waiter.limitright = 1;
		waiter.usingflag = true;
		DiApplication.setLogin(waiter);
		SelectTableActivity tables = Robolectric.buildActivity(SelectTableActivity.class).setup().get();
		SelectTableActivityTest.awaitTable(tables, tabid).performClick();
		Intent intent = SelectTableActivityTest.awaitStarted(tables, StationActivity.class);
		assertNotNull(intent);
		StationActivity station = Robolectric.buildActivity(StationActivity.class, intent).setup().get();
		awaitOrderList(station);
		return station;
	}

	/** The screen shows its loading dialog until the table's order list has come from the server; the waiter orders after that. */
	static void awaitOrderList(StationActivity station) throws InterruptedException {
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		for (int i = 0; i < 150 && station.getSupportFragmentManager().findFragmentByTag("dialog") != null; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private static void tapMenuItem(StationActivity station, int position) {
		((AbsListView) station.findViewById(R.id.menu_box)).performItemClick(null, position, position);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	@Test
	public void twoItemsOneWithASauceAreFiredToTheServerAndTheKitchenPrinter() throws Exception {
		try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			ByteArrayOutputStream printed = TestServer.printerSink(printer);
			// the seeded kitchen items print at location 1; defaultone "0" prints their English names
			InformationLoginOpenHelper printers = new InformationLoginOpenHelper(RuntimeEnvironment.getApplication());
			printers.addPrinter("1", "127.0.0.1", String.valueOf(printer.getLocalPort()), "", "0", "0", "0", "0", "0", "40", "0", "0");
			printers.close();

			server = SelectTableActivityTest.homeConnectedAndLoggedIn();
			StationActivity station = openTable("3");
			tapMenuItem(station, 0); // Spring Rolls
			station.findViewById(R.id.order_action_type2).performClick();
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			AlertDialog typeIn = (AlertDialog) ShadowDialog.getLatestDialog();
			findEditText(typeIn.getWindow().getDecorView()).setText("No onion");
			typeIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue("the sauce is written in the background", TestServer.awaitCall(server, "delete from table_nnnnaddsauce"));
			tapMenuItem(station, 1); // Dumplings
			ListView lines = station.findViewById(R.id.order_list_content_list_view);
			for (int i = 0; i < 100 && lines.getAdapter().getCount() < 2; i++) {
				Thread.sleep(100);
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			}
			assertEquals(2, lines.getAdapter().getCount());

			station.findViewById(R.id.fire_order_button).performClick();
			assertTrue(TestServer.awaitCall(server, "SET FIREORDERDATA"));
			String ordnumid = null;
			synchronized (server.calls()) {
				for (String call : server.calls()) {
					Matcher m = Pattern.compile("^SET FIREORDERDATA \\[[^,]*, 3, ([^,]+),").matcher(call);
					if (m.find()) ordnumid = m.group(1);
				}
			}
			assertNotNull(ordnumid);
			List<String> rows = new ArrayList<>();
			try (Connection db = DriverManager.getConnection(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"), "restaurant", "restaurant");
					PreparedStatement q = db.prepareStatement("SELECT desen, addsauceen, isonkitchen FROM table_nnnn WHERE ordnumid=? AND tab_no='3' ORDER BY sortid")) {
				q.setString(1, ordnumid);
				try (ResultSet r = q.executeQuery()) {
					while (r.next()) rows.add(r.getString(1) + "|" + r.getString(2) + "|" + r.getString(3));
				}
			}
			// name | sauce text | sent to the kitchen
			assertEquals(Arrays.asList("Spring Rolls|  No onion;|10", "Dumplings||10"), rows);

			boolean ticket = false;
			for (int i = 0; i < 100 && !ticket; i++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(100);
				synchronized (printed) {
					String text = printed.toString("UTF-8");
					ticket = text.contains("Spring Rolls") && text.contains("No onion") && text.contains("Dumplings");
				}
			}
			assertTrue("printer received: " + printed, ticket);
		}
	}

	private static String latestToast() {
		return ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	private static EditText findEditText(View v) {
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
		station.findViewById(R.id.fire_order_button).performClick();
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
}
