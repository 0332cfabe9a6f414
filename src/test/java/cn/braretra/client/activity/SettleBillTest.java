package cn.braretra.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the bill screen a waiter finds an open check and settles it in cash; the paid checks list it, and its receipt goes to the receipt printer. */
@RunWith(RobolectricTestRunner.class)
public class SettleBillTest {
	private RestaurantServer server;
	private static SearchBillActivity bills;
	private ServerSocket printer;
	private ByteArrayOutputStream printed;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
		if (printer != null) printer.close();
	}

	private static void idle(int tenths) throws InterruptedException {
		for (int i = 0; i < tenths; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
	}

	/** Waits until the bill list shows the check of the table, paid by payby ("" while open), then taps it. */
	private static void tapBillOf(SearchBillActivity bills, String tab, String payby) throws InterruptedException {
		ListView list = bills.findViewById(R.id.bills_content_listview);
		int position = -1;
		for (int i = 0; i < 100 && position < 0; i++) {
			idle(1);
			for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
				View row = list.getAdapter().getView(p, null, list);
				if (tab.equals(((TextView) row.findViewById(R.id.bill_list_item_tabno)).getText().toString())
						&& payby.equals(((TextView) row.findViewById(R.id.bill_list_item_payby)).getText().toString())) position = p;
			}
		}
		assertTrue(position >= 0);
		Tablet.tapItem(list, position);
		idle(5);
	}

	private static long payments(String check) throws Exception {
		return Long.parseLong(ChangeTableActivityTest.query("SELECT COUNT(*) FROM table_payment WHERE checkno = ?", check));
	}

	/** The bill screen the home opens, the open check of the table chosen and edited: the order screen it opens. */
	static StationActivity openCheckFromBills(RestaurantServer server, String tab) throws Exception {
		bills = Robolectric.buildActivity(SearchBillActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchBillActivity.class)).setup().get();
		tapBillOf(bills, tab, "");
		Tablet.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.bill_list_item_edit));
		Intent intent = SelectTableActivityTest.awaitStarted(bills, StationActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), intent);
		StationActivity station = Robolectric.buildActivity(StationActivity.class, intent).setup().get();
		assertTrue(TestServer.awaitCall(server, "s_gettablemenudata"));
		idle(10);
		return station;
	}

	/** Pays the exact total in cash (the S key) and waits for the payment on the server. */
	static void settle(StationActivity station, String check) throws Exception {
		Tablet.tap(station.findViewById(R.id.btn_payinfo_1_5));
		for (int i = 0; i < 100 && payments(check) == 0; i++) idle(1);
		idle(10);
	}

	/** A device's clock shows today and the splash screen has read the settings: the home then loads the shop's information (its tax rate). */
	static RestaurantServer loggedInHome() throws Exception {
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		DiSettings.init(RuntimeEnvironment.getApplication());
		return SelectTableActivityTest.homeConnectedAndLoggedIn();
	}

	@Test
	public void waiterSettlesTheOpenCheckInCash() throws Exception {
		String ord = ChangeTableActivityTest.firedOrderOnTable("2", "00000000-0000-0000-0000-000000000003");
		// the shop rounds amounts to 5 cents
		CallInformationActivityTest.sql("UPDATE table_information SET name = '1' WHERE code = 'amountautoround'");
		server = loggedInHome();
		StationActivity station = openCheckFromBills(server, "2");

		// a tender of 5.00 on the keypad is below the 13.00 due: paying with it is refused
		Tablet.tap(station.findViewById(R.id.btn_payinfo_3_1)); // the pay keys flip to the paid-amount keypad
		Tablet.tap(station.findViewById(R.id.btn_payinfo2_2_2));
		Tablet.tap(station.findViewById(R.id.btn_payinfo2_3_4));
		Tablet.tap(station.findViewById(R.id.btn_payinfo2_3_4));
		Tablet.tap(station.findViewById(R.id.btn_payinfo2_1_5));
		idle(20);
		assertEquals(0, payments(ord));
		assertFalse(station.isFinishing());
		Tablet.tap(station.findViewById(R.id.btn_payinfo2_1_4)); // clears the tender
		Tablet.tap(station.findViewById(R.id.btn_payinfo2_1_4)); // and flips back to the pay keys

		settle(station, ord);
		// Beef Noodle Soup 11.95 + 8.875% tax (13.0106) rounded to 5 cents
		assertEquals("CASH 13.00", ChangeTableActivityTest.query("SELECT CONCAT(payby, ' ', tender) FROM table_payment WHERE checkno = ?", ord));
		assertEquals("CASH", ChangeTableActivityTest.query("SELECT payby FROM table_nnnninvoice WHERE ordnumid = ?", ord));
		assertEquals("PAID", ChangeTableActivityTest.query("SELECT tablestatus FROM table_status WHERE tableid = ?", "2"));
		// the paid check (its bill is written open, isClosed '0') is no longer the table's unpaid check that the kiosks and the
		// waiter's order screen look up
		assertEquals("", DbService.getTableCurrOrderID2("2"));
		assertTrue(station.isFinishing());
	}

	/** A network receipt printer (number "R", 40 columns) on a local port, keeping what it receives. */
	private void receiptPrinter() throws Exception {
		printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		printed = TestServer.printerSink(printer);
		InformationLoginOpenHelper db = new InformationLoginOpenHelper(RuntimeEnvironment.getApplication());
		db.addPrinter("R", "127.0.0.1", String.valueOf(printer.getLocalPort()), "", "1", "0", "0", "0", "0", "40", "0", "0");
		db.close();
	}

	private String printed() {
		synchronized (printed) {
			return new String(printed.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void settledChecksReceiptGoesToTheReceiptPrinter() throws Exception {
		receiptPrinter();
		String ord = ChangeTableActivityTest.firedOrderOnTable("2", "00000000-0000-0000-0000-000000000001", "00000000-0000-0000-0000-000000000002",
				"00000000-0000-0000-0000-000000000002", "00000000-0000-0000-0000-000000000003");
		server = loggedInHome();
		settle(openCheckFromBills(server, "2"), ord);

		// back on the bill screen: no open check is left, the paid checks list the settled one, in its columns
		ListView paid = bills.findViewById(R.id.bills_content_listview);
		Tablet.tap(bills.findViewById(R.id.btn_unpaid));
		for (int i = 0; i < 100 && paid.getVisibility() != View.VISIBLE; i++) idle(1);
		assertEquals(0, paid.getAdapter().getCount());
		Tablet.tap(bills.findViewById(R.id.btn_paid));
		tapBillOf(bills, "2", "Cash");
		assertEquals(1, paid.getAdapter().getCount());
		View row = paid.getAdapter().getView(0, null, paid);
		// paid at the time the payment was taken
		String paidAt = ChangeTableActivityTest.query("SELECT DATE_FORMAT(paymenttime, '%H:%i') FROM table_payment WHERE checkno = ?", ord);
		assertEquals(ord.substring(ord.length() - 4) + "|2|32.55|" + paidAt, ((TextView) row.findViewById(R.id.bill_list_item_ordnumid)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.bill_list_item_tabno)).getText() + "|" + ((TextView) row.findViewById(R.id.bill_list_item_needpay)).getText()
				+ "|" + ((TextView) row.findViewById(R.id.bill_list_item_paytime)).getText());
		Tablet.tap(bills.findViewById(R.id.btn_print_bills));
		boolean receipt = false;
		for (int i = 0; i < 100 && !receipt; i++) {
			idle(1);
			String text = printed();
			// 4.95 + 2 x 6.50 + 11.95 and 8.875% tax on their sum, 2.65 (each line's tax in cents would add up to 2.66)
			receipt = text.contains("Spring Rolls") && text.contains("Beef Noodle Soup") && text.contains("29.90")
					&& text.replaceAll(" +", " ").contains("Tax(8.875%): 2.65") && text.contains("32.55");
		}
		assertTrue("printer received: " + printed(), receipt);
		assertTrue(printed().contains(ord.substring(ord.length() - 4)));
	}

	@Test
	public void openChecksBillPrintsWhenTheShopHasNoTipGuide() throws Exception {
		receiptPrinter();
		CallInformationActivityTest.sql("UPDATE table_information SET name = '' WHERE code = 'tipguide'");
		ChangeTableActivityTest.firedOrderOnTable("2", "00000000-0000-0000-0000-000000000003");
		server = loggedInHome();
		bills = Robolectric.buildActivity(SearchBillActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchBillActivity.class)).setup().get();
		tapBillOf(bills, "2", "");
		Tablet.tap(bills.findViewById(R.id.btn_print_bills));
		for (int i = 0; i < 100 && !printed().contains("13.01"); i++) idle(1);
		// Beef Noodle Soup 11.95 and 8.875% tax, with no tip guide lines
		assertTrue("printer received: " + printed(), printed().contains("Beef Noodle Soup") && printed().contains("13.01"));
		assertFalse(printed().contains("Tip Guide"));
	}
}
