/*
 * Drives the station screen through the order lines its "more" popup and pay buttons add: an open
 * item, a bill discount, a service charge, a remainder, a party line, and the guest count. Each
 * test logs in against the restaurant server stub, opens a table and changes its order. It checks
 * the order list or the total, then fires and reads the stored line back from the database as a
 * pipe-joined string. A screen the station starts is built from the recorded intent, and its
 * result is handed back with receiveResult, since a built activity is not linked to the station.
 * Two tests set the clock and read the settings first so the tax rate is loaded for their total
 * checks.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.braretra.client.model.Order;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the station screen the waiter adds an open item, discounts the bill, adds a service charge, sets the guest count and fires. */
@RunWith(RobolectricTestRunner.class)
public class OpenItemDiscountGuestsTest {
	/**
	 * Assigned at the start of each test and shut down by stop.
	 */
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	/** Taps an entry of the screen's "more" popup; returns the screen it starts. */
	private static Intent moreAction(StationActivity station, int action, Class<?> screen) throws Exception {
		// The popup's entries are reached through the latest popup window the application shadow
		// recorded.
		Tablet.tap(station.findViewById(R.id.btn_advanced));
		PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Tablet.tap(more.getContentView().findViewById(action));
		// Waits for the station to start the expected screen; assertNotNull fails the test if no
		// such intent came.
		Intent started = SelectTableActivityTest.awaitStarted(station, screen);
		assertNotNull(started);
		return started;
	}

	/** Fires the order and waits until the server has it. */
	private void fire(StationActivity station) throws Exception {
		// Firing is confirmed by waiting for the SET FIREORDERDATA call at the server stub, so the
		// database queries that follow run only after the call arrived.
		Tablet.tap(station.findViewById(R.id.fire_order_button));
		assertTrue(TestServer.awaitCall(server, "SET FIREORDERDATA"));
	}

	/** The open item screen as the station starts it, its kitchen location chosen in the dialog it opens with. */
	private static OpenitemActivity openItemScreen(Intent started) {
		// Setup shows the location dialog at once, which is why the latest dialog is read next.
		OpenitemActivity open = Robolectric.buildActivity(OpenitemActivity.class, started).setup().get();
		AlertDialog locations = (AlertDialog) ShadowDialog.getLatestDialog();
		GridView grid = locations.findViewById(R.id.open_item_location_gridview);
		// The first location in the grid is picked, then the positive button confirms it.
		Tablet.tapItem(grid, 0);
		Tablet.tap(locations.getButton(DialogInterface.BUTTON_POSITIVE));
		// Runs what the confirm posted before the screen is used.
		ShadowLooper.idleMainLooper();
		return open;
	}

	@Test
	public void anOpenItemReachesTheServerWithItsNameAndPrice() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity station = StationOrderTest.openTable("2");
		Intent started = moreAction(station, R.id.action_open_item, OpenitemActivity.class);
		OpenitemActivity open = openItemScreen(started);
		((EditText) open.findViewById(R.id.open_item_danjia_edit)).setText("7.25");
		// the screen refuses an item without a name
		Tablet.tap(open.findViewById(R.id.open_item_btn1));
		// The toast text is matched as a substring, and the screen stays open after it.
		assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().contains("您的信息还没填完整"));
		assertFalse(open.isFinishing());
		((EditText) open.findViewById(R.id.open_item_name_edit)).setText("Birthday Cake");
		// With both a name and a price the screen finishes, which is what isFinishing checks.
		Tablet.tap(open.findViewById(R.id.open_item_btn1));
		assertTrue(open.isFinishing());
		// The result is handed back by hand; the half-second idle after it lets the station add
		// the line.
		shadowOf(station).receiveResult(started, shadowOf(open).getResultCode(), shadowOf(open).getResultIntent());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// Exactly one line: the open item.
		assertEquals(1, ((ListView) station.findViewById(R.id.order_list_content_list_view)).getAdapter().getCount());

		fire(station);
		// The stored line carries the typed name, the price with two decimals, and OPENITEM in
		// menuguid.
		assertEquals("Birthday Cake|7.25|OPENITEM", ChangeTableActivityTest.query(
				"SELECT CONCAT(desen, '|', price, '|', menuguid) FROM table_nnnn WHERE tab_no = ?", "2"));
	}

	@Test
	public void aBillDiscountLowersTheTotalAndReachesTheServer() throws Exception {
		// the clock shows today and the settings are read: the home loads the shop's tax rate
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		cn.braretra.client.service.DiSettings.init(RuntimeEnvironment.getApplication());
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity station = StationOrderTest.openTable("3");
		StationOrderTest.tapMenuItem(station, 0); // Spring Rolls 4.95, taxed 8.875%
		// Opens the discount dialog for the bill.
		Tablet.tap(station.findViewById(R.id.btn_payinfo_3_3));
		ShadowLooper.idleMainLooper();
		AlertDialog disc = (AlertDialog) ShadowDialog.getLatestDialog();
		Tablet.tap(disc.findViewById(R.id.disc_money)); // an amount, not a percentage
		// Picks the dialog's first preset amount, which the stored line below shows as 1.00.
		Tablet.tap(disc.findViewById(R.id.disc_action_1));
		Tablet.tap(disc.getButton(DialogInterface.BUTTON_NEGATIVE)); // its OK
		// The idle lets the total refresh: 3.95 × 0.08875 = 0.3506 rounds to 0.35 tax, and 3.95 +
		// 0.35 gives 4.30.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// 4.95 - 1.00 and 8.875% tax on 3.95
		assertEquals("Total: $4.30", ((TextView) station.findViewById(R.id.label_pay_TTL)).getText().toString());

		fire(station);
		// Ordered by price so the dish comes before the negative line; the discount is stored as
		// its own line of -1.00.
		assertEquals("Spring Rolls|4.95,1$ discount|-1.00", ChangeTableActivityTest.query(
				"SELECT CONCAT(desen, '|', price) FROM table_nnnn WHERE tab_no = ? ORDER BY price DESC", "3"));
	}

	@Test
	public void aServiceChargeIsAddedToTheBillAndFired() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity station = StationOrderTest.openTable("5");
		StationOrderTest.tapMenuItem(station, 0); // Spring Rolls 4.95
		Tablet.tap(station.findViewById(R.id.btn_advanced));
		Tablet.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.service_charge_dialog));
		ShadowLooper.idleMainLooper();
		AlertDialog charge = (AlertDialog) ShadowDialog.getLatestDialog();
		Tablet.tap(charge.findViewById(R.id.service_charge_money)); // an amount, not a percentage
		// Picks the second preset amount, stored below as 2.00.
		Tablet.tap(charge.findViewById(R.id.disc_action_2));
		// This dialog confirms through its own OK view, not an AlertDialog button.
		Tablet.tap(charge.findViewById(R.id.btn_ok));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// Two lines: the dish and the fee.
		assertEquals(2, ((ListView) station.findViewById(R.id.order_list_content_list_view)).getAdapter().getCount());

		fire(station);
		// The fee is stored as a SERVICEFEE line of 2.00 beside the dish.
		assertEquals("Spring Rolls|4.95,SERVICEFEE|2.00", ChangeTableActivityTest.query(
				"SELECT CONCAT(desen, '|', price) FROM table_nnnn WHERE tab_no = ? ORDER BY price DESC", "5"));
	}

	/** The "more" popup's Pay part takes an amount off the bill as a REMAINDER line, which is fired. */
	@Test
	public void aRemainderLineIsAddedToTheBillAndFired() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity station = StationOrderTest.openTable("1");
		StationOrderTest.tapMenuItem(station, 0);
		Tablet.tap(station.findViewById(R.id.btn_advanced));
		Tablet.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.remainder_bill_btn));
		ShadowLooper.idleMainLooper();
		AlertDialog remainder = (AlertDialog) ShadowDialog.getLatestDialog();
		// Picks the second preset, which becomes a line of -2.0 on the screen and -2.00 in the
		// database.
		Tablet.tap(remainder.findViewById(R.id.remainder_dialog_2));
		Tablet.tap(remainder.getButton(DialogInterface.BUTTON_NEGATIVE)); // its OK
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		ListView lines = station.findViewById(R.id.order_list_content_list_view);
		assertEquals(2, lines.getAdapter().getCount());
		// The second adapter item is the new line; its price prints as -2.0 here, while the query
		// below returns two decimals.
		Order line = (Order) lines.getAdapter().getItem(1);
		assertEquals("REMAINDER|-2.0", line.getDesen() + "|" + line.getPrice());

		fire(station);
		assertEquals("Spring Rolls|4.95,REMAINDER|-2.00", ChangeTableActivityTest.query(
				"SELECT CONCAT(desen, '|', price) FROM table_nnnn WHERE tab_no = ? ORDER BY price DESC", "1"));
	}

	/** The "more" popup's Party line, typed in its dialog, is added to the order and fired. */
	@Test
	public void aPartyLineIsAddedAndFired() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity station = StationOrderTest.openTable("6");
		Tablet.tap(station.findViewById(R.id.btn_advanced));
		Tablet.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.party_dialog));
		ShadowLooper.idleMainLooper();
		AlertDialog party = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) party.findViewById(R.id.party_dialog_name_edit)).setText("Party of 12");
		((EditText) party.findViewById(R.id.party_dialog_price_edit)).setText("30");
		// The quantity toggle is tapped before the quantity is typed into its field.
		Tablet.tap(party.findViewById(R.id.party_dialog_qty_toggleButton));
		((EditText) party.findViewById(R.id.party_dialog_qty_edit)).setText("1");
		Tablet.tap(party.getButton(DialogInterface.BUTTON_NEGATIVE)); // its OK
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// No dish was added, so the party line is the only one.
		assertEquals(1, ((ListView) station.findViewById(R.id.order_list_content_list_view)).getAdapter().getCount());

		fire(station);
		// The stored line carries the typed name, 30 with two decimals, and PARTY in menuguid.
		assertEquals("Party of 12|30.00|PARTY", ChangeTableActivityTest.query(
				"SELECT CONCAT(desen, '|', price, '|', menuguid) FROM table_nnnn WHERE tab_no = ?", "6"));
	}

	/** A party line whose "Taxed" box is left unticked adds no tax to the total. */
	@Test
	public void anUntaxedPartyLineAddsNoTax() throws Exception {
		// the clock shows today and the settings are read: the home loads the shop's tax rate
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		cn.braretra.client.service.DiSettings.init(RuntimeEnvironment.getApplication());
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity station = StationOrderTest.openTable("6");
		Tablet.tap(station.findViewById(R.id.btn_advanced));
		Tablet.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.party_dialog));
		ShadowLooper.idleMainLooper();
		AlertDialog party = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) party.findViewById(R.id.party_dialog_name_edit)).setText("Party of 12");
		((EditText) party.findViewById(R.id.party_dialog_price_edit)).setText("30");
		Tablet.tap(party.findViewById(R.id.party_dialog_qty_toggleButton));
		((EditText) party.findViewById(R.id.party_dialog_qty_edit)).setText("1");
		Tablet.tap(party.getButton(DialogInterface.BUTTON_NEGATIVE)); // its OK
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// Exactly 30.00: with the tax rate loaded, any tax on the line would have raised the
		// total.
		assertEquals("Total: $30.00", ((TextView) station.findViewById(R.id.label_pay_TTL)).getText().toString());
	}

	@Test
	public void theGuestCountReachesTheTableAndTheOrder() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity station = StationOrderTest.openTable("4");
		Intent started = moreAction(station, R.id.action_edit_customer_num, EditCustomerNumsActivity.class);
		EditCustomerNumsActivity guests = Robolectric.buildActivity(EditCustomerNumsActivity.class, started).setup().get();
		// The button that the later checks show sets 4 guests.
		Tablet.tap(guests.findViewById(R.id.customer_action_4));
		Tablet.tap(guests.findViewById(R.id.customer_action_ok));
		assertTrue(guests.isFinishing());
		shadowOf(station).receiveResult(started, shadowOf(guests).getResultCode(), shadowOf(guests).getResultIntent());
		// The count reaches the server stub as CUSTOMERNUM=4 after the result is handed back and
		// before anything is fired.
		assertTrue(TestServer.awaitCall(server, "CUSTOMERNUM=4"));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// The label is compared with the guests string formatted for 4.
		assertEquals(station.getString(R.string.guests, 4), ((TextView) station.findViewById(R.id.label_people_number)).getText().toString());

		// A dish is added and fired so an order line exists; both the table status and that line
		// must hold 4.
		StationOrderTest.tapMenuItem(station, 0);
		fire(station);
		assertEquals("4", ChangeTableActivityTest.query("SELECT customernum FROM table_status WHERE tableid = ?", "4"));
		assertEquals("4", ChangeTableActivityTest.query("SELECT guestnum FROM table_nnnn WHERE tab_no = ?", "4"));
	}
}
