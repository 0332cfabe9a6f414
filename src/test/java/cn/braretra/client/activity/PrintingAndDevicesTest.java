package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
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
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: the printer test page, the bill's check on the receipt printer, the cash drawer kick and the customer display. */
@RunWith(RobolectricTestRunner.class)
public class PrintingAndDevicesTest {
	private RestaurantServer server;
	private ServerSocket printer;
	/** What the receipt printer received, one entry per connection. */
	private final List<ByteArrayOutputStream> jobs = new ArrayList<>();

	@After
	public void stop() throws Exception {
		System.clearProperty("caios.lineprinter.spool");
		SelectTableActivityTest.stop(server);
		if (printer != null) printer.close();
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
		hub.findViewById(R.id.main_settings_printf).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(PrinterTestActivity.class.getName(), intent.getComponent().getClassName());
		PrinterTestActivity screen = Robolectric.buildActivity(PrinterTestActivity.class, intent).setup().get();
		screen.findViewById(R.id.printer_test_jianti).performClick();

		assertTrue(new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8).contains("WaitTAB"));
		// the printed correctly? question: yes keeps the simplified-Chinese encoding for the receipts
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("GB2312", DiSettings.getString("receipt_printer_uselang"));
	}

	@Test
	public void billScreensPrintSendsTheCheckWithItemsAndTotalToTheReceiptPrinter() throws Exception {
		receiptPrinter();
		String ord = ChangeTableActivityTest.firedOrderOnTable("6", "00000000-0000-0000-0000-000000000001", "00000000-0000-0000-0000-000000000003");
		// a device's clock shows today, and the splash screen reads the settings: the home then loads the shop's information
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		DiSettings.init(RuntimeEnvironment.getApplication());
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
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
		list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 800, 8000);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		idle(5);
		bills.findViewById(R.id.btn_print_bills).performClick();

		boolean check = false;
		for (int i = 0; i < 100 && !check; i++) {
			idle(1);
			String text = printed();
			// 4.95 + 11.95 and 8.875% tax
			check = text.contains("Spring Rolls") && text.contains("Beef Noodle Soup") && text.contains("16.90") && text.contains("18.40");
		}
		assertTrue("printer received: " + printed(), check);
		assertTrue(printed().contains(ord.substring(ord.length() - 4)));
	}

	@Test
	public void homesDrawerButtonSendsTheDrawerJobToTheReceiptPrinterTwice() throws Exception {
		receiptPrinter();
		server = TestServer.start();
		BrareTraClientActivity home = TestServer.connectedLandscapeHome(server);
		View drawer = home.findViewById(R.id.btn_drawer);
		assertEquals(View.VISIBLE, drawer.getVisibility());
		drawer.performClick();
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
	public void customerDisplayOnTheSecondScreenShowsTheOpenTablesOrder() throws Exception {
		ChangeTableActivityTest.firedOrderOnTable("6", "00000000-0000-0000-0000-000000000001", "00000000-0000-0000-0000-000000000003");
		ShadowSettings.setCanDrawOverlays(true);
		ShadowDisplayManager.addDisplay("w800dp-h480dp");
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		DifferentDisplay customer = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof DifferentDisplay) customer = (DifferentDisplay) d;
		}
		assertNotNull("the home put no presentation on the second display", customer);
		assertTrue(customer.getDisplay().getDisplayId() != android.view.Display.DEFAULT_DISPLAY);

		SelectTableActivity tables = Robolectric.buildActivity(SelectTableActivity.class).setup().get();
		SelectTableActivityTest.awaitTable(tables, "6").performClick();
		Intent intent = SelectTableActivityTest.awaitStarted(tables, StationActivity15inch.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), intent);
		Robolectric.buildActivity(StationActivity15inch.class, intent).setup();
		assertTrue(TestServer.awaitCall(server, "s_gettablemenudata"));
		idle(20);

		ListView lines = customer.findViewById(R.id.diffdisplay_listview);
		assertEquals(2, lines.getAdapter().getCount());
		List<String> items = new ArrayList<>();
		for (int p = 0; p < 2; p++) {
			items.add(((TextView) lines.getAdapter().getView(p, null, lines).findViewById(R.id.diffdisplay_item)).getText().toString());
		}
		assertTrue(String.valueOf(items), items.contains("Spring Rolls") && items.contains("Beef Noodle Soup"));
		assertEquals("16.90", ((TextView) customer.findViewById(R.id.diffdisplay_subtll)).getText().toString());
		assertEquals("18.40", ((TextView) customer.findViewById(R.id.diffdisplay_total)).getText().toString());
	}
}
