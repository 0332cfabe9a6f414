package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.DifferentDisplay;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The printer test page, a fired order's kitchen ticket and its check on the receipt printer, the kitchen print screen's ticket, the cash drawer kick and the customer display with its tip and signature. */
@RunWith(RobolectricTestRunner.class)
public class PrintingAndDevicesTest {
	private RestaurantServer server;
	private ServerSocket printer;
	private ServerSocket kitchenPrinter;
	/** What the receipt printer received, one entry per connection. */
	private final List<ByteArrayOutputStream> jobs = new ArrayList<>();

	@After
	public void stop() throws Exception {
		System.clearProperty("caios.lineprinter.spool");
		cn.braretra.util.C.ledPort = "/dev/ttyS1";
		SelectTableActivityTest.stop(server);
		if (printer != null) printer.close();
		if (kitchenPrinter != null) kitchenPrinter.close();
		// table 6 is free again for the next test
		try (java.sql.Connection db = java.sql.DriverManager.getConnection(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"), "restaurant", "restaurant");
				java.sql.Statement st = db.createStatement()) {
			st.executeUpdate("DELETE FROM table_nnnn WHERE tab_no = '6'");
			st.executeUpdate("UPDATE table_status SET tablestatus = '', isprinted = '0', islock = '0', lockmark = '', ordnumid = '' WHERE tableid = '6'");
		}
	}

	/** A network receipt printer (number "R", 40 columns) on a local port. */
	private void receiptPrinter() throws Exception {
		printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try {
				while (true) {
					try (Socket s = printer.accept(); InputStream in = s.getInputStream()) {
						ByteArrayOutputStream job = new ByteArrayOutputStream();
						synchronized (jobs) {
							jobs.add(job);
						}
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0; ) {
							synchronized (jobs) {
								job.write(buf, 0, n);
							}
						}
					}
				}
			} catch (Exception closed) {
			}
		}).start();
		InformationLoginOpenHelper db = new InformationLoginOpenHelper(RuntimeEnvironment.getApplication());
		db.addPrinter("R", "127.0.0.1", String.valueOf(printer.getLocalPort()), "", "1", "0", "0", "0", "0", "40", "0", "0");
		db.close();
	}

	private String printed() {
		synchronized (jobs) {
			StringBuilder all = new StringBuilder();
			for (ByteArrayOutputStream job : jobs) all.append(new String(job.toByteArray(), StandardCharsets.UTF_8));
			return all.toString();
		}
	}

	private static void idle(int tenths) throws InterruptedException {
		for (int i = 0; i < tenths; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
	}

	@Test
	public void testPageFromTheSettingsHubComesOutOfTheBuiltInPrinter() throws Exception {
		File paper = File.createTempFile("builtin-printer", ".bin");
		paper.deleteOnExit();
		System.setProperty("caios.lineprinter.spool", paper.getPath());
		Application app = RuntimeEnvironment.getApplication();
		MainSetFuctionActivity hub = Robolectric.buildActivity(MainSetFuctionActivity.class).setup().get();
		Tablet.tap(hub.findViewById(R.id.main_settings_printf));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(PrinterTestActivity.class.getName(), intent.getComponent().getClassName());
		PrinterTestActivity screen = Robolectric.buildActivity(PrinterTestActivity.class, intent).setup().get();
		Tablet.tap(screen.findViewById(R.id.printer_test_jianti));

		assertTrue(new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8).contains("WaitTAB"));
		// the printed correctly? question: yes keeps the simplified-Chinese encoding for the receipts
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		Tablet.tap(question.getButton(DialogInterface.BUTTON_POSITIVE));
		ShadowLooper.idleMainLooper();
		assertEquals("GB2312", DiSettings.getString("receipt_printer_uselang"));

		// the station's key names the customer display it tests; the display (LED) gets the amount command
		File led = File.createTempFile("led", ".bin");
		led.deleteOnExit();
		cn.braretra.util.C.ledPort = led.getPath();
		Button station = screen.findViewById(R.id.jiebao_test);
		assertTrue(station.getText().toString().contains("customer display"));
		Tablet.tap(station);
		JieBaoTestViewActivity devices = Robolectric.buildActivity(JieBaoTestViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		Tablet.tap(devices.findViewById(R.id.kexian));
		assertTrue(new String(Files.readAllBytes(led.toPath()), StandardCharsets.ISO_8859_1).startsWith("\f\u001bQA"));
	}

	@Test
	public void orderFiredOnTheOrderScreenGetsItsKitchenTicketAndItsCheckPrintsFromTheBillScreen() throws Exception {
		receiptPrinter();
		kitchenPrinter = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		ByteArrayOutputStream kitchen = StationOrderTest.kitchenPrinter(kitchenPrinter);
		// a device's clock shows today, and the splash screen reads the settings: the home then loads the shop's information
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		DiSettings.init(RuntimeEnvironment.getApplication());
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity station = StationOrderTest.openTable("6");
		StationOrderTest.tapMenuItem(station, 0); // Spring Rolls 4.95
		StationOrderTest.tapMenuItem(station, 1); // Dumplings 6.50
		assertEquals(2, StationOrderTest.awaitLines(station, 2));
		Tablet.tap(station.findViewById(R.id.fire_order_button));
		// the kitchen ticket's table line holds the table's guests
		assertTrue("kitchen printer received: " + kitchen, StationOrderTest.awaitTicket(kitchen, "Spring Rolls", "Dumplings", "6  1 guests"));
		// its lines in large bold print: the size command, the print mode (ESC ! 56: bold, double size), then the quantity
		assertTrue(kitchen.toString("UTF-8").contains("\u001d!\u0011\u001b!\u00381  Spring Rolls"));
		// the fired order has the shop's next check number, not a temporary one
		String ord = ChangeTableActivityTest.query("SELECT DISTINCT ordnumid FROM table_nnnn WHERE tab_no = ?", "6");
		assertTrue(ord, ord.matches("\\d{9}0001")); // the business day, the shift, the check

		SearchBillActivity bills = Robolectric.buildActivity(SearchBillActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchBillActivity.class)).setup().get();
		assertTrue(TestServer.awaitCall(server, "s_getChecks"));
		ListView list = bills.findViewById(R.id.bills_content_listview);
		int position = -1;
		for (int i = 0; i < 100 && position < 0; i++) {
			idle(1);
			for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
				View row = list.getAdapter().getView(p, null, list);
				if ("6".equals(((TextView) row.findViewById(R.id.bill_list_item_tabno)).getText().toString())) position = p;
			}
		}
		assertTrue(position >= 0);
		Tablet.tapItem(list, position);
		idle(5);
		Tablet.tap(bills.findViewById(R.id.btn_print_bills));

		boolean check = false;
		for (int i = 0; i < 100 && !check; i++) {
			idle(1);
			String text = printed();
			// 4.95 + 6.50 and 8.875% tax; the tip guide's 15% of 12.47
			check = text.contains("Spring Rolls") && text.contains("Dumplings") && text.contains("11.45") && text.contains("12.47")
					&& text.contains("( ) 15%  +  1.87=14.34");
		}
		assertTrue("printer received: " + printed(), check);
		assertTrue(printed().contains("#" + ord.substring(ord.length() - 4)));
	}

	@Test
	public void kitchenPrintScreenGroupsTheSentDishesAndSendsTheirTicketToTheKitchenPrinter() throws Exception {
		ChangeTableActivityTest.firedOrderOnTable("6", "00000000-0000-0000-0000-000000000001", "00000000-0000-0000-0000-000000000003");
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		// no screen of the app starts the kitchen print screen: it is opened as the manifest declares it
		KvdPrintActivity screen = TestServer.open(KvdPrintActivity.class, null);
		ListView waiting = screen.findViewById(R.id.notgroupdata_listview);
		for (int i = 0; i < 100 && waiting.getAdapter().getCount() < 2; i++) idle(1);
		assertEquals(2, waiting.getAdapter().getCount());
		Tablet.tap(screen.findViewById(R.id.kvd_print));
		assertTrue(TestServer.awaitCall(server, "SET SENDINFOTOKITCHENPRINTER"));
		String ticket = "";
		synchronized (server.calls()) {
			for (String call : server.calls()) if (call.startsWith("SET SENDINFOTOKITCHENPRINTER")) ticket = call;
		}
		assertTrue(ticket, ticket.contains("Spring Rolls") && ticket.contains("Beef Noodle Soup"));
		TestServer.closeScreens();
	}

	@Test
	public void homesDrawerButtonSendsTheDrawerJobToTheReceiptPrinterTwice() throws Exception {
		receiptPrinter();
		server = TestServer.start();
		BrareTraClientActivity home = TestServer.connectedLandscapeHome(server);
		View drawer = home.findViewById(R.id.btn_drawer);
		assertEquals(View.VISIBLE, drawer.getVisibility());
		Tablet.tap(drawer);
		// the drawer command goes to printer R twice, 500 ms apart (the bytes PrinterUtils.SetPrinterOpenDrawer gives are empty in the source)
		int connections = 0;
		for (int i = 0; i < 50 && connections < 2; i++) {
			idle(1);
			synchronized (jobs) {
				connections = jobs.size();
			}
		}
		assertEquals(2, connections);
	}

	@Test
	@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
	public void customerDisplayOnTheSecondScreenShowsTheOpenTablesOrderAndTakesTheGuestsTipAndSignature() throws Exception {
		ChangeTableActivityTest.firedOrderOnTable("6", "00000000-0000-0000-0000-000000000001", "00000000-0000-0000-0000-000000000003");
		ShadowSettings.setCanDrawOverlays(true);
		ShadowDisplayManager.addDisplay("w800dp-h480dp");
		// the order screen's card key asks for the PAX terminal set in the settings hub
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("set_pax_ip", "127.0.0.1").commit();
		server = SettleBillTest.loggedInHome(); // the home loads the shop's tax rate, which the card key totals with
		DifferentDisplay customer = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof DifferentDisplay) customer = (DifferentDisplay) d;
		}
		assertNotNull("the home put no presentation on the second display", customer);
		assertTrue(customer.getDisplay().getDisplayId() != android.view.Display.DEFAULT_DISPLAY);

		SelectTableActivity tables = Robolectric.buildActivity(SelectTableActivity.class).setup().get();
		Tablet.tap(SelectTableActivityTest.awaitTable(tables, "6"));
		Intent intent = SelectTableActivityTest.awaitStarted(tables, StationActivity15inch.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), intent);
		org.robolectric.android.controller.ActivityController<StationActivity15inch> screen = Robolectric.buildActivity(StationActivity15inch.class, intent).setup();
		StationActivity15inch station = screen.get();
		assertTrue(TestServer.awaitCall(server, "s_gettablemenudata"));
		idle(20);
		// a screen opened over the order and closed again: Android stops the order screen and starts it again
		screen.pause().stop().restart().resume();

		ListView lines = customer.findViewById(R.id.diffdisplay_listview);
		assertEquals(2, lines.getAdapter().getCount());
		List<String> items = new ArrayList<>();
		for (int p = 0; p < 2; p++) {
			items.add(((TextView) lines.getAdapter().getView(p, null, lines).findViewById(R.id.diffdisplay_item)).getText().toString());
		}
		assertTrue(String.valueOf(items), items.contains("Spring Rolls") && items.contains("Beef Noodle Soup"));
		assertEquals("16.90", ((TextView) customer.findViewById(R.id.diffdisplay_subtll)).getText().toString());
		assertEquals("18.40", ((TextView) customer.findViewById(R.id.diffdisplay_total)).getText().toString());

		// the waiter's card key asks the guest for a tip there: $5, then the guest signs and pays; the signature reaches the server with the tip
		Tablet.tap(station.findViewById(R.id.order_action_pay2)); // the pay keys show once the server says the bill is unpaid
		for (int i = 0; i < 50 && !station.findViewById(R.id.btn_payinfo_3_5).isShown(); i++) idle(1);
		Tablet.tap(station.findViewById(R.id.btn_payinfo_3_5));
		idle(10);
		Tablet.tap(customer.findViewById(R.id.diffdisplay_tip_btn5));
		idle(1);
		assertEquals("$23.40", ((TextView) customer.findViewById(R.id.tips_creadit_card_total)).getText().toString());
		assertEquals("($18.40 + $5.00 tip)", ((TextView) customer.findViewById(R.id.tips_creadit_card_total2)).getText().toString());
		Tablet.tap(customer.findViewById(R.id.diffdisplay_tips_Continue));
		KioskCheckoutTest.sign(customer.findViewById(R.id.diffdisplay_iv_canvas));
		Tablet.tap(customer.findViewById(R.id.diffdisplay_pay_now));
		assertTrue(TestServer.awaitCall(server, "s_Set_InserNewSignInfo"));
		String signed = "";
		synchronized (server.calls()) {
			for (String call : server.calls()) if (call.contains("s_Set_InserNewSignInfo")) signed = call;
		}
		assertTrue(signed, signed.contains("'5.00','0','") && signed.contains("','5.00')"));
		// the guest's pay goes on to the terminal too: the order screen shows the terminal's answer (here: no comm
		// setting) to the card key's sale and to this one
		idle(10);
		assertEquals(2, station.getSupportFragmentManager().getFragments().stream().filter(f -> "payment_failure".equals(f.getTag())).count());
	}

	@Test
	@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
	public void customerDisplayPercentTipIsTakenOnTheOrderNotOnItsTax() throws Exception {
		ChangeTableActivityTest.firedOrderOnTable("6", "00000000-0000-0000-0000-000000000001", "00000000-0000-0000-0000-000000000003");
		ShadowSettings.setCanDrawOverlays(true);
		ShadowDisplayManager.addDisplay("w800dp-h480dp");
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("set_pax_ip", "127.0.0.1").commit();
		server = SettleBillTest.loggedInHome();
		DifferentDisplay customer = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof DifferentDisplay) customer = (DifferentDisplay) d;
		}
		SelectTableActivity tables = Robolectric.buildActivity(SelectTableActivity.class).setup().get();
		Tablet.tap(SelectTableActivityTest.awaitTable(tables, "6"));
		Intent intent = SelectTableActivityTest.awaitStarted(tables, StationActivity15inch.class);
		StationActivity15inch station = Robolectric.buildActivity(StationActivity15inch.class, intent).setup().get();
		assertTrue(TestServer.awaitCall(server, "s_gettablemenudata"));
		idle(20);
		Tablet.tap(station.findViewById(R.id.order_action_pay2));
		for (int i = 0; i < 50 && !station.findViewById(R.id.btn_payinfo_3_5).isShown(); i++) idle(1);
		Tablet.tap(station.findViewById(R.id.btn_payinfo_3_5));
		idle(10);
		// 20 % of the 16.90 before tax, not of the 1.50 tax nor of the untaxed items (none here)
		Tablet.tap(customer.findViewById(R.id.diffdisplay_tip_btn3));
		idle(1);
		assertEquals("($18.40 + $3.38 tip)", ((TextView) customer.findViewById(R.id.tips_creadit_card_total2)).getText().toString());
	}
}
