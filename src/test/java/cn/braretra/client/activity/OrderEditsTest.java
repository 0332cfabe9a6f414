package cn.braretra.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Right;
import cn.braretra.client.model.Table;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a fired order of table 1, the waiter voids a line, rushes a line to the kitchen, splits the bill and moves one check to another table. */
@RunWith(RobolectricTestRunner.class)
public class OrderEditsTest {
	private RestaurantServer server;
	/** The number of the fired order on table 1. */
	private String ord;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	/** Spring Rolls and Beef Noodle Soup fired on table 1, the order screen opened with the extras the floor plan gives for it. */
	private StationActivity openFiredOrder() throws Exception {
		ord = ChangeTableActivityTest.firedOrderOnTable("1", "00000000-0000-0000-0000-000000000001", "00000000-0000-0000-0000-000000000003");
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), StationActivity.class).putExtra("floorId", "1")
				.putExtra("tabcontrol", "").putExtra("tabid", "1").putExtra("tabStatus", "SENT_ALL").putExtra("billId", ord);
		StationActivity station = Robolectric.buildActivity(StationActivity.class, open).setup().get();
		assertTrue(TestServer.awaitCall(server, "s_gettablemenudata"));
		assertEquals("Spring Rolls,Beef Noodle Soup", shownLines(station, 2));
		return station;
	}

	/** The names on the order screen's list once it shows n lines (20 s at most). */
	private static String shownLines(StationActivity station, int n) throws InterruptedException {
		ListView lines = station.findViewById(R.id.order_list_content_list_view);
		for (int i = 0; i < 200 && lines.getAdapter().getCount() != n; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < lines.getAdapter().getCount(); i++) {
			names.append(i == 0 ? "" : ",").append(((Order) lines.getAdapter().getItem(i)).getDesen());
		}
		return names.toString();
	}

	/** Taps the first line of the order (Spring Rolls): the line's action panel shows. */
	private static void chooseFirstLine(StationActivity station) {
		ListView lines = station.findViewById(R.id.order_list_content_list_view);
		View mid = lines.getChildAt(0).findViewById(R.id.order_list_item_mid);
		assertEquals("Spring Rolls", ((Order) mid.getTag()).getDesen());
		Tablet.tap(mid);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// its quantity reads on the chosen line's colour
		assertReadable(lines.getChildAt(0).findViewById(R.id.order_list_item_qty));
	}

	/** Opens the screen the order screen started, lets action work it until it closes, and hands its result back. */
	private static <T extends android.app.Activity> void finish(StationActivity station, Intent started, Class<T> screen, ScreenAction<T> action) throws Exception {
		T activity = Robolectric.buildActivity(screen, started).setup().get();
		action.run(activity);
		for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		assertTrue(activity.isFinishing());
		shadowOf(station).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
	}

	/** A reason not chosen reads on its list: its text stands out from the list's ground. */
	private static void assertReadable(ListView reasons, int row) {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		int ground = ((android.graphics.drawable.ColorDrawable) reasons.getBackground()).getColor();
		int text = ((android.widget.TextView) reasons.getChildAt(row)).getCurrentTextColor();
		assertTrue(Math.abs(android.graphics.Color.luminance(text) - android.graphics.Color.luminance(ground)) > 0.5f);
	}

	/** A text reads on the colour it shows on (its own ground, else its nearest container's). */
	private static void assertReadable(android.widget.TextView text) {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		int ground = 0;
		for (View v = text; android.graphics.Color.alpha(ground) == 0; v = (View) v.getParent()) {
			android.graphics.drawable.Drawable d = v.getBackground() == null ? null : v.getBackground().getCurrent();
			if (d instanceof android.graphics.drawable.ColorDrawable) ground = ((android.graphics.drawable.ColorDrawable) d).getColor();
			if (d instanceof android.graphics.drawable.GradientDrawable) ground = ((android.graphics.drawable.GradientDrawable) d).getColor().getDefaultColor();
		}
		assertTrue(Math.abs(android.graphics.Color.luminance(text.getCurrentTextColor()) - android.graphics.Color.luminance(ground)) > 0.5f);
	}

	interface ScreenAction<T> {
		void run(T activity) throws Exception;
	}

	/** Whether the server got a call containing all parts (waits up to 10 s). */
	private boolean called(String... parts) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			synchronized (server.calls()) {
				for (String call : server.calls()) {
					boolean all = true;
					for (String part : parts) all &= call.contains(part);
					if (all) return true;
				}
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	public void voidingAFiredLineRemovesItOnTheServerAndSendsTheVoidToTheKitchen() throws Exception {
		StationActivity station = openFiredOrder();
		chooseFirstLine(station);
		Tablet.tap(station.findViewById(R.id.order_action_delete2));
		Intent started = SelectTableActivityTest.awaitStarted(station, DeleteOrderActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), started);

		finish(station, started, DeleteOrderActivity.class, activity -> {
			// confirming without a reason is refused
			Tablet.tap(activity.findViewById(R.id.yes_edit_button));
			assertEquals(activity.getString(R.string.msg_have_not_select_delete_reason), ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());
			assertFalse(activity.isFinishing());
			ListView reasons = activity.findViewById(R.id.delete_reason_list);
			Tablet.tapItem(reasons, 1);
			assertReadable(reasons, 0);
			Tablet.tap(activity.findViewById(R.id.yes_edit_button));
		});

		assertTrue(server.calls().toString(), called("SET SENDCANCELITEMTOKITCHENPRINTER", "Spring Rolls", "Wrong item"));
		assertTrue(called("SET CANCELCHOICEMENU"));
		assertEquals("Beef Noodle Soup", shownLines(station, 1));
		assertEquals("Beef Noodle Soup", ChangeTableActivityTest.query("SELECT desen FROM table_nnnn WHERE ordnumid = ?", ord));
		assertEquals("Spring Rolls", ChangeTableActivityTest.query("SELECT desen FROM table_nnnn_void WHERE ordnumid = ?", ord));
	}

	@Test
	public void rushingAFiredLineReachesTheKitchenAndItsPrinter() throws Exception {
		try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			ByteArrayOutputStream printed = TestServer.printerSink(printer);
			InformationLoginOpenHelper printers = new InformationLoginOpenHelper(RuntimeEnvironment.getApplication());
			printers.addPrinter("1", "127.0.0.1", String.valueOf(printer.getLocalPort()), "", "0", "0", "0", "0", "0", "40", "0", "0");
			printers.close();
				StationActivity station = openFiredOrder();
			chooseFirstLine(station);
			Tablet.tap(station.findViewById(R.id.order_action_cui2));
			Intent started = SelectTableActivityTest.awaitStarted(station, CuiOrderActivity.class);
			assertNotNull(String.valueOf(SelectTableActivityTest.seen), started);

			String[] reason = new String[1];
			finish(station, started, CuiOrderActivity.class, activity -> {
				reason[0] = activity.getString(R.string.cui_urgent);
				// the first reason is chosen and the tapped line is ticked when the screen opens
				assertReadable(activity.findViewById(R.id.cui_order_listview), 1);
				Tablet.tap(activity.findViewById(R.id.yes_edit_button));
			});

			assertTrue(server.calls().toString(), called("SET SENDINFOTOKITCHENPRINTER", "Spring Rolls", reason[0]));
			boolean ticket = false;
			for (int i = 0; i < 100 && !ticket; i++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(100);
				synchronized (printed) {
					String text = printed.toString("UTF-8");
					ticket = text.contains("Spring Rolls") && text.contains(reason[0]) && !text.contains("Beef Noodle Soup");
				}
			}
			assertTrue("printer received: " + printed, ticket);
		}
	}

	@Test
	public void eachSplitCheckIsKeptWithItsOwnTax() throws Exception {
		StationActivity station = openFiredOrder();
		Tablet.tap(station.findViewById(R.id.btn_advanced));
		PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Tablet.tap(more.getContentView().findViewById(R.id.split_bill_btn));
		Intent started = SelectTableActivityTest.awaitStarted(station, SplitBillActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), started);

		// the shop's tax rate, as the server's settings hold it
		String rate = cn.braretra.client.model.Information.getInstance().getTaxrate();
		cn.braretra.client.model.Information.getInstance().setTaxrate("8.875");
		try {
			finish(station, started, SplitBillActivity.class, activity -> {
				// Spring Rolls to check B, Beef Noodle Soup stays on check A
				ListView first = activity.findViewById(R.id.split_bill_first_orders_layout).findViewById(R.id.split_bill_new_bill_listview);
				ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
				Tablet.tap(first.getChildAt(0).findViewById(R.id.split_bill_old_order_item_check));
				Tablet.tap(activity.findViewById(R.id.split_bill_all_btn));
				Tablet.tapItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.floor_label_listView), 1);
				Tablet.tap(activity.findViewById(R.id.yes_edit_button));
			});
		} finally {
			cn.braretra.client.model.Information.getInstance().setTaxrate(rate);
		}

		String second = ChangeTableActivityTest.query("SELECT ordnumid FROM table_nnnn WHERE desen = ?", "Spring Rolls");
		assertNotEquals(ord, second);
		// the new check kept on the tablet is taxed on Spring Rolls' 4.95 (8.875 %: 0.44), not on the whole table's 16.90 (1.50)
		cn.braretra.client.model.Bill kept = new cn.braretra.client.db.DoBusinessOpenHelper(RuntimeEnvironment.getApplication()).selectOrder(second);
		assertEquals(second, kept.getOrdnumid());
		assertEquals(0.44, Double.parseDouble(kept.getTaxable()), 0.005);
	}

	@Test
	public void splittingTheBillMovesALineToASecondCheckOnTheServer() throws Exception {
		StationActivity station = openFiredOrder();
		Tablet.tap(station.findViewById(R.id.btn_advanced));
		PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Tablet.tap(more.getContentView().findViewById(R.id.split_bill_btn));
		Intent started = SelectTableActivityTest.awaitStarted(station, SplitBillActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), started);

		finish(station, started, SplitBillActivity.class, activity -> {
			// tick Spring Rolls on check A, then move the ticked lines to check B
			ListView first = activity.findViewById(R.id.split_bill_first_orders_layout).findViewById(R.id.split_bill_new_bill_listview);
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			Tablet.tap(first.getChildAt(0).findViewById(R.id.split_bill_old_order_item_check));
			// the check keys' letters read on their keys
			assertReadable((android.widget.TextView) ((android.view.ViewGroup) activity.findViewById(R.id.split_bill_numbers_layout)).getChildAt(1));
			Tablet.tap(activity.findViewById(R.id.split_bill_all_btn));
			PopupWindow bills = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			ListView numbers = bills.getContentView().findViewById(R.id.floor_label_listView);
			assertEquals("B", numbers.getAdapter().getItem(1));
			Tablet.tapItem(numbers, 1);
			Tablet.tap(activity.findViewById(R.id.yes_edit_button));
		});

		assertEquals("Beef Noodle Soup", ChangeTableActivityTest.query("SELECT desen FROM table_nnnn WHERE ordnumid = ?", ord));
		String second = ChangeTableActivityTest.query("SELECT ordnumid FROM table_nnnn WHERE desen = ?", "Spring Rolls");
		assertNotEquals(ord, second);
		assertEquals("1", ChangeTableActivityTest.query("SELECT tab_no FROM table_nnnn WHERE ordnumid = ?", second));
		// both checks are printed, and the order screen goes on with the first
		assertTrue(called("SET PRINTTABLECHECK", ord));
		assertTrue(called("SET PRINTTABLECHECK", second));
		// the new check is kept on the tablet too, and its line is marked as on a printed check
		assertEquals(1, new cn.braretra.client.db.DoBusinessOpenHelper(RuntimeEnvironment.getApplication()).findBillsByOrdnumid(second).size());
		assertEquals("R", ChangeTableActivityTest.query("SELECT iskitprint FROM table_nnnn WHERE ordnumid = ?", second));
		assertEquals("Beef Noodle Soup", shownLines(station, 1));

		// the first check moves to table 4; table 1 keeps the second
		Tablet.tap(station.findViewById(R.id.btn_advanced));
		Tablet.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action_change_table));
		Intent change = SelectTableActivityTest.awaitStarted(station, ChangeTableActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), change);
		finish(station, change, ChangeTableActivity.class, activity -> {
			GridView tables = activity.findViewById(R.id.empty_table_grid);
			for (int i = 0; i < tables.getAdapter().getCount(); i++) {
				if ("4".equals(((Table) tables.getAdapter().getItem(i)).getTabid())) Tablet.tapItem(tables, i);
			}
			Tablet.tap(activity.findViewById(R.id.yes_edit_button));
		});
		assertEquals("4", ChangeTableActivityTest.query("SELECT tab_no FROM table_nnnn WHERE desen = ?", "Beef Noodle Soup"));
		assertEquals(second, ChangeTableActivityTest.query("SELECT ordnumid FROM table_status WHERE tableid = ?", "1"));
	}

	@Test
	public void aPriceCutOnAFiredLineStillNeedsThePriceRightAfterItsVoidReason() throws Exception {
		StationActivity station = openFiredOrder();
		// the manager may void a fired item (right 23 is open to all) but not lower a price: right 10 is the waiter's only
		Right price = new Right();
		price.setRightid("10");
		price.setRightname("Lower a price");
		price.setMemo("2001");
		InformationLoginOpenHelper rights = new InformationLoginOpenHelper(RuntimeEnvironment.getApplication());
		rights.addRight(Collections.singletonList(price));
		rights.close();
		ListView lines = station.findViewById(R.id.order_list_content_list_view);
		Tablet.tap(lines.getChildAt(0).findViewById(R.id.order_list_item_qty));
		Intent started = SelectTableActivityTest.awaitStarted(station, EditOrderActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), started);
		EditOrderActivity editor = Robolectric.buildActivity(EditOrderActivity.class, started).setup().get();
		Tablet.tap(editor.findViewById(R.id.edit_order_sub));
		Tablet.tap(editor.findViewById(R.id.edit_order_sub_p));
		Tablet.tap(editor.findViewById(R.id.customer_action_ok));
		Intent reason = SelectTableActivityTest.awaitStarted(editor, DeleteOrderActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), reason);
		DeleteOrderActivity reasons = Robolectric.buildActivity(DeleteOrderActivity.class, reason).setup().get();
		Tablet.tapItem(reasons.findViewById(R.id.delete_reason_list), 1);
		Tablet.tap(reasons.findViewById(R.id.yes_edit_button));
		assertTrue(reasons.isFinishing());
		shadowOf(editor).receiveResult(reason, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// the lower price is not handed back: the editor stays and asks for the price right
		assertFalse(editor.isFinishing());
	}
}
