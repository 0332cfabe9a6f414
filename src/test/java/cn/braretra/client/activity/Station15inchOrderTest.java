package cn.braretra.client.activity;

import android.widget.AbsListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** On a 15-inch station: the floor plan opens the large order screen; two items are fired to the server and the kitchen printer. The floor plan's Checks key lists the check just sent, and it can be chosen; cash settles the total it shows, its pay bar reading the screen's words alone. The check discount's OK adds its line; paid in cash, the server has the table paid and the check at the amount charged. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi") // about 13.8 inches at 160 dpi: the 15-inch size class
public class Station15inchOrderTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	/** Taps PAY and waits until the pay panel shows the key. */
	private static void openPayPanel(StationActivity15inch station, int key) throws InterruptedException {
		Tablet.tap(station.findViewById(R.id.order_action_pay2));
		for (int i = 0; i < 50 && !station.findViewById(key).isShown(); i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
	}

	@Test
	public void twoItemsAreFiredToTheServerAndTheKitchenPrinter() throws Exception {
		try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			ByteArrayOutputStream printed = StationOrderTest.kitchenPrinter(printer);
			server = SelectTableActivityTest.homeConnectedAndLoggedIn();
			StationActivity15inch station = StationOrderTest.openTable("3", StationActivity15inch.class);
			AbsListView menu = station.findViewById(R.id.menu_box);
			Tablet.tapItem(menu, 0); // Spring Rolls
			Tablet.tapItem(menu, 1); // Dumplings
			assertEquals(2, StationOrderTest.awaitLines(station, 2));
			Tablet.tap(station.findViewById(R.id.fire_order_button));
			// the ticket prints once the server has taken the fire
			assertTrue("printer received: " + printed, StationOrderTest.awaitTicket(printed, "Spring Rolls", "Dumplings"));
			// with the dishes, the 15-inch screen stores the order's rounding difference (none here) as its rounding line
			assertEquals(Arrays.asList("Spring Rolls||10", "Dumplings||10", "Round|null|10"), StationOrderTest.firedRows(server, "3"));
			// the floor plan's Checks key opens the bill list, where the check just sent is found and chosen
			SelectTableActivity tables = org.robolectric.Robolectric.buildActivity(SelectTableActivity.class).setup().get();
			Tablet.tap(tables.findViewById(R.id.btn_list));
			android.content.Intent open = SelectTableActivityTest.awaitStarted(tables, SearchBillActivity15inch.class);
			SearchBillActivity15inch bills = org.robolectric.Robolectric.buildActivity(SearchBillActivity15inch.class, open).setup().get();
			android.widget.ListView list = bills.findViewById(R.id.bills_content_listview);
			SearchBillActivityTest.awaitListedAgain(server, 0);
			Tablet.tapItem(list, SearchBillActivityTest.rowOf(list, "3"));
			assertTrue(bills.findViewById(R.id.btn_list_delete15).isShown());
		}
	}

	/** Delayed firing set for location 2, where the dumplings print: they are held for it, the spring rolls go at once. */
	@Test
	public void delayedFiringHoldsTheDishesOfItsLocationAndSendsTheOthers() throws Exception {
		CallInformationActivityTest.sql("UPDATE table_menux SET location = '2' WHERE desen = 'Dumplings'");
		android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
				.putBoolean("ys_fire", true).putString("ys_fire_loc", "2").putString("ys_fire_time", "5").commit();
		server = SelectTableActivityTest.homeConnectedAndLoggedIn(); // the home reads the settings
		StationActivity15inch station = StationOrderTest.openTable("3", StationActivity15inch.class);
		AbsListView menu = station.findViewById(R.id.menu_box);
		Tablet.tapItem(menu, 0); // Spring Rolls
		Tablet.tapItem(menu, 1); // Dumplings
		assertEquals(2, StationOrderTest.awaitLines(station, 2));
		Tablet.tap(station.findViewById(R.id.fire_order_button));
		assertTrue(cn.braretra.client.waitab10anvs.TestServer.awaitCall(server, "HasHold=1"));
		assertEquals(Arrays.asList("Spring Rolls||10", "Dumplings||null", "Round|null|null"), StationOrderTest.firedRows(server, "3"));
	}

	/** Two items not yet sent when Android closes the order screen in the background: the table opened again shows them. */
	@Test
	public void itemsNotYetSentAreShownWhenTheTableIsOpenedAgain() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		assertEquals(2, StationOrderTest.linesAfterTheScreenIsClosed("5", StationActivity15inch.class));
	}

	@Test
	public void exactCashPaysTheRoundedTotalTheScreenShows() throws Exception {
		String ord = ChangeTableActivityTest.firedOrderOnTable("2", "00000000-0000-0000-0000-000000000003", "00000000-0000-0000-0000-000000000002");
		// the shop rounds amounts to 5 cents
		CallInformationActivityTest.sql("UPDATE table_information SET name = '1' WHERE code = 'amountautoround'");
		server = SettleBillTest.loggedInHome();
		StationActivity15inch station = StationOrderTest.openTable("2", StationActivity15inch.class);
		openPayPanel(station, R.id.btn_payinfo_1_5);
		// 11.95 + 6.50 and 8.875% tax (1.6375) is 20.0875: 20.10; the bar reads the screen's own words, none doubled
		android.view.ViewGroup bar = (android.view.ViewGroup) station.findViewById(R.id.label_pay_TTL).getParent();
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < bar.getChildCount(); i++) words.append(((android.widget.TextView) bar.getChildAt(i)).getText()).append('|');
		assertEquals("Total: $20.10|Subtotal: $18.45 Tax: $1.64|", words.toString());
		// the keys the screen gives no action show no blank key
		for (int key : new int[] {R.id.btn_payinfo_3_1, R.id.btn_payinfo_3_2, R.id.btn_payinfo_3_4, R.id.btn_payinfo2_2_5})
			assertFalse(station.findViewById(key).isShown());
		Tablet.tap(station.findViewById(R.id.btn_payinfo_1_5));
		String paid = "";
		for (int i = 0; i < 100 && paid.isEmpty(); i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			paid = ChangeTableActivityTest.query("SELECT payment FROM table_payment WHERE checkno = ?", ord);
		}
		assertEquals("20.10", paid);
	}

	@Test
	public void theCheckDiscountAddsItsLineToTheTotalAndTheServer() throws Exception {
		// the clock shows today and the settings are read: the home loads the shop's tax rate
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		cn.braretra.client.service.DiSettings.init(org.robolectric.RuntimeEnvironment.getApplication());
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity15inch station = StationOrderTest.openTable("4", StationActivity15inch.class);
		StationOrderTest.tapMenuItem(station, 0); // Spring Rolls 4.95, taxed 8.875%: 5.39
		openPayPanel(station, R.id.btn_payinfo_3_3);
		Tablet.tap(station.findViewById(R.id.btn_payinfo_3_3));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		android.app.AlertDialog disc = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		Tablet.tap(disc.findViewById(R.id.disc_money)); // an amount, not a percentage
		Tablet.tap(disc.findViewById(R.id.disc_action_1));
		Tablet.tap(disc.getButton(android.content.DialogInterface.BUTTON_NEGATIVE)); // its OK
		org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		// the shop discounts after tax: 5.39 - 1.00
		assertEquals("Total: $4.39", ((android.widget.TextView) station.findViewById(R.id.label_pay_TTL)).getText().toString());
		Tablet.tap(station.findViewById(R.id.fire_order_button));
		assertTrue(cn.braretra.client.waitab10anvs.TestServer.awaitCall(server, "SET FIREORDERDATA"));
		assertEquals("Spring Rolls|4.95,1$ discount|-1.00", ChangeTableActivityTest.query(
				"SELECT CONCAT(desen, '|', price) FROM table_nnnn WHERE tab_no = ? AND menuguid <> 'round' ORDER BY price DESC", "4"));
		// the guest pays with a $20 note: the server has the table paid and the check at the 4.39 charged (its lines, the
		// discount taken before tax as StationActivity totals them, make 4.30)
		String ord = ChangeTableActivityTest.query("SELECT MAX(ordnumid) FROM table_nnnn WHERE tab_no = ?", "4");
		station = StationOrderTest.openTable("4", StationActivity15inch.class);
		openPayPanel(station, R.id.btn_payinfo_2_3);
		Tablet.tap(station.findViewById(R.id.btn_payinfo_2_3));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		Tablet.tap(((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		assertTrue(cn.braretra.client.waitab10anvs.TestServer.awaitCall(server, "SET ORDERROUND"));
		assertEquals("PAID", ChangeTableActivityTest.query("SELECT tablestatus FROM table_status WHERE tableid = ?", "4"));
		assertEquals(4.39, cn.braretra.client.service.DbService.getOrderNeedPayInfo(ord).totalv, 0.001);
		// its lines, the rounding line with them, add up to it (the check print's amount due)
		assertEquals(4.39, Double.parseDouble(cn.braretra.client.dao.OrderDao.findOrderAllprice(ord)), 0.005);
	}
}
