package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.db.InformationLoginOpenHelper;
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

/** From the floor plan's Take out a waiter orders a to-go order (name, phone) and a delivery (street look-up, then a driver). */
@RunWith(RobolectricTestRunner.class)
public class TakeawayDeliveryTest {
	private RestaurantServer server;
	/** The seeded street. */
	private static final String STREET = "100 Main Street, Unit 2\r\nSide door";

	@After
	public void stop() throws Exception {
		TestServer.closeScreens();
		SelectTableActivityTest.stop(server);
	}

	private static void idle(int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
	}

	/** Connected home, the seeded waiter logged in, the floor plan's Take out tapped: the order screen it opens, with two items. */
	private StationActivity takeawayWithTwoItems() throws Exception {
		SelectTableActivityTest.dropConnection();
		server = TestServer.start();
		TestServer.connectedLandscapeHome(server);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		StationOrderTest.loginWaiter();
		SelectTableActivity tables = TestServer.open(SelectTableActivity.class, null);
		Tablet.tap(tables.findViewById(R.id.btn_take_out));
		Intent intent = SelectTableActivityTest.awaitStarted(tables, StationActivity.class);
		assertNotNull(intent);
		assertEquals("XX", intent.getStringExtra("tabid"));
		StationActivity station = TestServer.open(StationActivity.class, intent);
		AbsListView menu = station.findViewById(R.id.menu_box);
		for (int i = 0; i < 100 && (menu.getAdapter() == null || menu.getAdapter().getCount() < 2); i++) idle(1);
		ListView lines = station.findViewById(R.id.order_list_content_list_view);
		for (int position = 0; position < 2; position++) { // Spring Rolls, Dumplings
			Tablet.tapItem(menu, position);
			for (int i = 0; i < 50 && lines.getAdapter().getCount() <= position; i++) idle(1);
		}
		assertEquals(2, lines.getAdapter().getCount());
		return station;
	}

	/** The station's advanced menu, one of its take-away actions: the customer screen it opens. */
	private static EditDeliveryActivity customerScreen(StationActivity station, int action) throws Exception {
		Tablet.tap(station.findViewById(R.id.btn_advanced));
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Tablet.tap(menu.getContentView().findViewById(action));
		Intent intent = SelectTableActivityTest.awaitStarted(station, EditDeliveryActivity.class);
		assertNotNull(intent);
		EditDeliveryActivity screen = TestServer.open(EditDeliveryActivity.class, intent);
		// the screen fills itself when the server has answered; its last step gives the phone field its list
		AutoCompleteTextView phone = screen.findViewById(R.id.complete_delivery_crtel);
		for (int i = 0; i < 100 && phone.getAdapter() == null; i++) idle(1);
		return screen;
	}

	/** OK on the customer screen; when it closes, its result goes back to the order screen. */
	private static boolean ok(EditDeliveryActivity screen, StationActivity station) throws Exception {
		Tablet.tap(screen.findViewById(R.id.but_delivery_ok));
		if (!screen.isFinishing()) return false;
		shadowOf(station).receiveResult(shadowOf(station).getNextStartedActivityForResult().intent,
				shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return true;
	}

	private static void type(EditDeliveryActivity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** The give-bill button of the take-away screen sends the order and fires it; the order id the server fired. */
	private String sendOrder(StationActivity station) throws Exception {
		Tablet.tap(station.findViewById(R.id.btn_give_bill));
		assertTrue(TestServer.awaitCall(server, "SET FIREORDERDATA"));
		List<String> ids = rows("SELECT DISTINCT ordnumid FROM table_nnnn WHERE tab_no='XX'");
		assertEquals(1, ids.size());
		return ids.get(0);
	}

	private static List<String> rows(String sql, String... args) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection db = KioskCheckoutTest.db(); PreparedStatement q = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) q.setString(i + 1, args[i]);
			try (ResultSet r = q.executeQuery()) {
				while (r.next()) {
					StringBuilder row = new StringBuilder();
					for (int c = 1; c <= r.getMetaData().getColumnCount(); c++) row.append(c > 1 ? "|" : "").append(r.getString(c));
					rows.add(row.toString());
				}
			}
		}
		return rows;
	}

	@Test
	public void toGoOrderWithNameAndPhoneReachesTheServerAndTheKitchenPrinter() throws Exception {
		try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			ByteArrayOutputStream printed = StationOrderTest.kitchenPrinter(printer);

			StationActivity station = takeawayWithTwoItems();
			EditDeliveryActivity customer = customerScreen(station, R.id.action_name_tel_add);
			type(customer, R.id.complete_delivery_crtel, "5550101");
			type(customer, R.id.edit_delivery_crname, "O'Neil"); // the quote in the name must reach the server as text
			Tablet.tap(customer.findViewById(R.id.radio_delivery_togo));
			assertTrue(ok(customer, station));

			String ordnumid = sendOrder(station);
			// the lines carry the customer's name, which the pick-up list shows
			assertEquals(List.of("Spring Rolls|TOGO|5550101|10|O'Neil", "Dumplings|TOGO|5550101|10|O'Neil"),
					rows("SELECT desen, ordtype, tel, isonkitchen, cr_name FROM table_nnnn WHERE ordnumid=? ORDER BY sortid", ordnumid));
			assertEquals(List.of("O'Neil"), rows("SELECT shipname FROM table_customer WHERE driver1='5550101'"));
			assertTrue("printer received: " + printed, StationOrderTest.awaitTicket(printed, "Spring Rolls", "Dumplings", "O'Neil"));
		}
	}

	@Test
	public void deliveryNeedsAPhoneGetsTheLookedUpStreetAndADriver() throws Exception {
		StationActivity station = takeawayWithTwoItems();
		EditDeliveryActivity customer = customerScreen(station, R.id.action_change_takeout);
		type(customer, R.id.edit_delivery_crname, "Dana");
		AutoCompleteTextView street = customer.findViewById(R.id.streetactv);
		street.setText("100 M");
		assertEquals(1, street.getAdapter().getCount()); // the street list the home downloaded, its comma and line break intact
		assertEquals(STREET, street.getAdapter().getItem(0).toString());
		street.setText(STREET);
		Tablet.tap(customer.findViewById(R.id.radio_delivery_delivery));
		// a delivery without a phone is refused, in words that name the mistake, and the screen stays
		assertFalse(ok(customer, station));
		assertEquals("A delivery needs a phone number", NumberCallingTest.toastText());
		type(customer, R.id.complete_delivery_crtel, "5550202");
		assertTrue(ok(customer, station));

		String ordnumid = sendOrder(station);
		assertEquals(List.of("DELIVERY|5550202", "DELIVERY|5550202"),
				rows("SELECT ordtype, tel FROM table_nnnn WHERE ordnumid=? ORDER BY sortid", ordnumid));
		assertEquals(List.of("Dana|" + STREET),
				rows("SELECT shipname, addr_stname FROM table_customer WHERE driver1='5550202'"));

		// the bill screen's driver button: the delivery waits for a driver; the seeded driver takes it
		SearchBillActivity bills = TestServer.open(SearchBillActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchBillActivity.class));
		Tablet.tap(bills.findViewById(R.id.btn_delivery));
		Tablet.tap(bills.findViewById(R.id.bill_driver_btn));
		Intent intent = SelectTableActivityTest.awaitStarted(bills, EditDriverActivity.class);
		assertNotNull(intent);
		EditDriverActivity drivers = TestServer.open(EditDriverActivity.class, intent);
		ListView driverList = drivers.findViewById(R.id.edit_drive_listview);
		ListView billList = drivers.findViewById(R.id.edit_driver_bill_listview);
		for (int i = 0; i < 100 && (billList.getAdapter() == null || billList.getAdapter().getCount() < 1); i++) idle(1);
		assertEquals(1, billList.getAdapter().getCount());
		assertEquals(1, driverList.getAdapter().getCount());
		Tablet.tapItem(billList, 0);
		Tablet.tapItem(driverList, 0);
		Tablet.tap(drivers.findViewById(R.id.edit_drive_departure));
		String assigned = "SELECT DISTINCT driverid, drivername FROM table_nnnn WHERE ordnumid=?";
		for (int i = 0; i < 100 && !rows(assigned, ordnumid).equals(List.of("001|Dave")); i++) idle(1);
		assertEquals(List.of("001|Dave"), rows(assigned, ordnumid));
		assertEquals(List.of("OUT"), rows("SELECT driverstatus FROM table_driver WHERE drivercode='001'"));
		// no bill waits for a driver now; the bills given to Dave list it; he comes back
		for (int i = 0; i < 100 && billList.getAdapter().getCount() > 0; i++) idle(1);
		assertEquals(0, billList.getAdapter().getCount());
		Tablet.tap(drivers.findViewById(R.id.edit_driver_bill_old));
		for (int i = 0; i < 100 && billList.getAdapter().getCount() < 1; i++) idle(1);
		assertEquals(1, billList.getAdapter().getCount());
		Tablet.tap(drivers.findViewById(R.id.edit_drive_arrival));
		for (int i = 0; i < 100 && !rows("SELECT driverstatus FROM table_driver WHERE drivercode='001'").equals(List.of("IN")); i++) idle(1);
		assertEquals(List.of("IN"), rows("SELECT driverstatus FROM table_driver WHERE drivercode='001'"));
		// a driver added (Eve) and deleted again leaves none chosen: the bills given to drivers still load
		Tablet.tap(drivers.findViewById(R.id.edit_drive_add));
		AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(name).getView()).setText("Eve");
		Tablet.tap(name.getButton(DialogInterface.BUTTON_POSITIVE));
		for (int i = 0; i < 100 && driverList.getAdapter().getCount() < 2; i++) idle(1);
		Tablet.tap(drivers.findViewById(R.id.edit_drive_advanced));
		Tablet.tapItem(driverList, 1);
		Tablet.tap(drivers.findViewById(R.id.edit_drive_dele));
		for (int i = 0; i < 100 && !rows("SELECT drivername FROM table_driver").equals(List.of("Dave")); i++) idle(1);
		Tablet.tap(drivers.findViewById(R.id.edit_driver_bill_old));
		for (int i = 0; i < 100 && !billList.isShown(); i++) idle(1);
		Tablet.tapItem(billList, 0);
		Tablet.tap(drivers.findViewById(R.id.no_edit_button)); // Close lay below the window
		assertTrue(drivers.isFinishing());

		// the driver report (chosen on the report screen earlier) lists the delivery under its driver, unpaid, at its amount
		DiSettings.putString("commonly_used_daily_reports", "driver,");
		DiSettings.putString("selected_daily_reports", "driver,");
		ShowReportActivity report = TestServer.open(ShowReportActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShowReportActivity.class));
		TextView shown = report.findViewById(R.id.show_report_data);
		for (int i = 0; i < 100 && !shown.getText().toString().contains("DAVE"); i++) idle(1);
		assertTrue(shown.getText().toString(), shown.getText().toString().contains("DRIVER: DAVE")
				&& shown.getText().toString().matches("(?s).*\\n#" + ordnumid.substring(ordnumid.length() - 4) + " +\\d\\d:\\d\\d +----- +12\\.47 +0\\.00\\n.*"));
	}

	@Test
	public void deliveryChargedToTheCustomersCardPrintsOnlyItsLastFourDigits() throws Exception {
		File paper = File.createTempFile("builtin-printer", ".bin");
		paper.deleteOnExit();
		System.setProperty("caios.lineprinter.spool", paper.getPath()); // the station's built-in printer
		try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			ByteArrayOutputStream receipts = TestServer.printerSink(printer); // and a 32-column receipt printer
			InformationLoginOpenHelper printers = new InformationLoginOpenHelper(RuntimeEnvironment.getApplication());
			printers.addPrinter("R", "127.0.0.1", String.valueOf(printer.getLocalPort()), "", "1", "0", "0", "0", "0", "32", "0", "0");
			printers.close();
			StationActivity station = takeawayWithTwoItems();
			EditDeliveryActivity customer = customerScreen(station, R.id.action_change_takeout);
			type(customer, R.id.edit_delivery_crname, "Dana");
			type(customer, R.id.complete_delivery_crtel, "5550303");
			Tablet.tap(customer.findViewById(R.id.radio_delivery_delivery));
			assertTrue(ok(customer, station));
			// Charge: the card the customer gives on the phone
			Tablet.tap(station.findViewById(R.id.btn_payinfo_3_5));
			idle(5);
			AlertDialog card = (AlertDialog) ShadowDialog.getLatestDialog();
			((EditText) card.findViewById(R.id.credit_dialog_car_edit)).setText("4111111111111111");
			((EditText) card.findViewById(R.id.credit_dialog_expire_edit)).setText("1230");
			((EditText) card.findViewById(R.id.credit_dialog_cvv_edit)).setText("737");
			Tablet.tap(card.getButton(DialogInterface.BUTTON_NEGATIVE)); // OK
			String text = "";
			for (int i = 0; i < 100 && !text.contains("Spring Rolls"); i++) {
				idle(1);
				text = new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8);
			}
			idle(10);
			text = new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8);
			// the bill shows the card as card receipts do, by its last four digits, and neither its expiry nor its code
			assertTrue("printer received: " + text, text.contains("XXXX-XXXX-XXXX-1111"));
			text = text.replaceAll(" +", " ");
			assertFalse(text.contains("4111111111111111") || text.contains(": 1230") || text.contains(": 737"));

			// the bill screen prints the paid check again on the receipt printer, the card as short
			SearchBillActivity bills = TestServer.open(SearchBillActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchBillActivity.class));
			Tablet.tap(bills.findViewById(R.id.btn_paid));
			ListView list = bills.findViewById(R.id.bills_content_listview);
			for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 1); i++) idle(1);
			Tablet.tapItem(list, 0);
			idle(5);
			Tablet.tap(bills.findViewById(R.id.btn_print_bills));
			StationOrderTest.awaitTicket(receipts, "CVV");
			synchronized (receipts) { text = receipts.toString("UTF-8"); }
			assertTrue("printer received: " + text, text.contains("XXXX-XXXX-XXXX-1111"));
			text = text.replaceAll(" +", " ");
			assertFalse(text.contains("4111111111111111") || text.contains(": 1230") || text.contains(": 737"));
		} finally {
			System.clearProperty("caios.lineprinter.spool");
		}
	}
}
