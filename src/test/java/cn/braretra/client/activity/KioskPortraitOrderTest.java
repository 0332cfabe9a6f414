/*
 * Robolectric tests that drive the portrait kiosk against a started test restaurant server and its
 * MariaDB database, and static helpers that the landscape kiosk tests also call. A test first
 * calls connect, then builds a home activity and waits in awaitDownload for the menu download
 * before opening any later screen. Each later screen is built by hand from the intent the previous
 * screen started, and the helpers find views by id or text and tap them. Each test stores its
 * server in the shared field so the teardown can stop it.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.fragment.ShoppingCartPayFragment;
import cn.braretra.client.fragment.TipCreditCardDialogFragment10;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The portrait kiosk from its home: dine in, a table, an empty cart refused, dishes and a drink sent to the server
 * as eaten here, the cart with the total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take their width: the login pad's OK key is as wide as its word
public class KioskPortraitOrderTest {
	/**
	 * Assigned by every test from connect and stopped in the teardown after each test.
	 */
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	/** Connects as the app starts: a device on battery, the server set, the data downloaded by the home. */
	static RestaurantServer connect(boolean portrait) throws Exception {
		SelectTableActivityTest.dropConnection();
		// A sticky broadcast is also delivered to receivers that register later, so the app reads
		// the device as running on battery ("plugged" 0) whenever it checks.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", 0));
		RestaurantServer server = TestServer.start();
		// commit writes synchronously, so DiSettings.init below reads these values; the portrait
		// flag sets both orientation keys together, so connect(false) gives the landscape kiosk.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putBoolean("moby_orientation_portrait", portrait)
				.putBoolean("guest_self_help_vertical", portrait).putBoolean("auto_connect_server", true)
				.putString("pref_app_languages", "en").putString("first", "2").putString("table_access", "select_from_table_list").commit();
		cn.braretra.client.service.DiSettings.init(RuntimeEnvironment.getApplication()); // as the splash screen reads them at start
		return server;
	}

	static void awaitDownload(RestaurantServer server) throws Exception {
		boolean downloaded = false;
		// Retries up to six waits for a call matching "table_menux.*" and stops at the first
		// match; the assertion fails only if all six miss.
		for (int i = 0; i < 6 && !downloaded; i++) downloaded = TestServer.awaitCall(server, "table_menux.*");
		assertTrue(downloaded);
		// Gives the main thread about two seconds to apply the downloaded data before a screen is
		// opened.
		idle(20);
	}

	static void idle(int tenths) throws InterruptedException {
		// Each round runs 100 ms of main-looper work and sleeps 100 ms of real time so background
		// threads can answer; for example, idle(20) takes about two seconds.
		for (int i = 0; i < tenths; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
	}

	/** Table, lines, total and order types of the newest order on the server. */
	static String newestOrder() throws Exception {
		// The newest order is the ordnumid of the row with the highest autoid, and the result
		// reads table, line count, summed price and distinct order types, for example "5 4 18.40
		// HERE"; with no rows it returns "none". The database URL can be overridden through the
		// test.db.url system property.
		try (Connection c = DriverManager.getConnection(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"), "restaurant", "restaurant");
				PreparedStatement ps = c.prepareStatement("SELECT tab_no, COUNT(*), SUM(allprice), GROUP_CONCAT(DISTINCT IFNULL(ordtype, 'none')) FROM table_nnnn"
						+ " WHERE ordnumid = (SELECT ordnumid FROM table_nnnn ORDER BY autoid DESC LIMIT 1) GROUP BY tab_no");
				ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getString(1) + " " + rs.getInt(2) + " " + rs.getString(3) + " " + rs.getString(4) : "none";
		}
	}

	/** The clickable cell of a table on the floor plan. */
	static View tableCell(View v, String tabid) {
		View number = v.findViewById(R.id.txt);
		// A cell matches when its id is ly and its txt view reads the table id, and the tappable
		// ll_bg view inside it is returned; the search is depth-first and the first match wins.
		if (v.getId() == R.id.ly && number instanceof TextView && tabid.contentEquals(((TextView) number).getText())) return v.findViewById(R.id.ll_bg);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = tableCell(((ViewGroup) v).getChildAt(i), tabid);
				if (found != null) return found;
			}
		}
		return null;
	}

	static void add(Activity kiosk, String dish) throws InterruptedException {
		RecyclerView menu = kiosk.findViewById(R.id.menuxRecyclerView);
		// Only rows the RecyclerView has laid out are searched, so the dish must be on screen in
		// the current category, or this throws.
		for (int i = 0; i < menu.getChildCount(); i++) {
			TextView name = menu.getChildAt(i).findViewById(R.id.name3);
			if (name != null && dish.contentEquals(name.getText())) {
				Tablet.tap(menu.getChildAt(i).findViewById(R.id.add));
				idle(10);
				return;
			}
		}
		throw new AssertionError("no " + dish + " on the menu");
	}

	static void category(Activity kiosk, String title) throws InterruptedException {
		ViewGroup list = kiosk.findViewById(R.id.ll_catx);
		for (int i = 0; i < list.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) list.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				// Taps every TextView in each row whose text matches, without stopping at the
				// first one; each child of ll_catx is cast to ViewGroup.
				if (row.getChildAt(j) instanceof TextView && title.contentEquals(((TextView) row.getChildAt(j)).getText())) Tablet.tap(row.getChildAt(j));
			}
		}
		idle(5);
	}

	static ShoppingCartPayFragment cart(Activity kiosk) {
		// Returns null while no fragment tagged "dialog" exists, which lets the empty-cart check
		// assert that the cart did not open.
		return (ShoppingCartPayFragment) ((FragmentActivity) kiosk).getSupportFragmentManager().findFragmentByTag("dialog");
	}

	/** The floor plan the home's dine-in button opens with the table list setting (BrareTraClientVerticalActivity.dineIn). */
	static Activity floorPlan(Activity home) throws InterruptedException {
		// The intent is built directly, with empty strings for the code, seat, crid and history
		// extras, instead of tapping the home's dine-in button.
		Intent tables = new Intent(home, SelectTableVerticalActivity.class).putExtra("showModel", false).putExtra("codeNumber", "")
				.putExtra("seatTable", "").putExtra("crid", "").putExtra("historyOrderId", "")
				.putExtra("language", BrareTraClientVerticalActivity.language).putExtra("showInstructions", false);
		Activity floor = Robolectric.buildActivity(SelectTableVerticalActivity.class, tables).setup().get();
		idle(20);
		return floor;
	}

	@Test
	public void guestChoosesATableOrdersDishesAndADrinkAndSeesTheCart() throws Exception {
		server = connect(true);
		try (Connection c = DriverManager.getConnection(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"), "restaurant", "restaurant");
				PreparedStatement ps = c.prepareStatement("UPDATE table_menux SET jianpin = '200006' WHERE desen = 'Lemonade'")) {
			// With a scale code, Lemonade must not offer the add key, which is asserted on the
			// Drinks page below.
			ps.executeUpdate(); // Lemonade is weighed before it is sold: its scale code
		}
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("order_by_seat", true).commit();
		// Runs init again because connect already read the settings before order_by_seat was set.
		cn.braretra.client.service.DiSettings.init(RuntimeEnvironment.getApplication()); // the dishes take seats
		BrareTraClientVerticalActivity home = Robolectric.buildActivity(BrareTraClientVerticalActivity.class).setup().get();
		awaitDownload(server);

		Activity floor = floorPlan(home);
		Tablet.tap(tableCell(floor.getWindow().getDecorView(), "5"));
		// Robolectric records a started activity instead of launching it, so the test takes the
		// recorded intent and builds the order screen from it.
		Intent order = SelectTableActivityTest.awaitStarted(floor, GuestSelfHelpChangeActivityForVertical.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), order);
		assertEquals("DINE_IN", order.getStringExtra("model"));
		Activity kiosk = Robolectric.buildActivity(GuestSelfHelpChangeActivityForVertical.class, order).setup().get();
		idle(20);
		assertEquals("Table 5", ((TextView) kiosk.findViewById(R.id.tv_tableNo)).getText().toString());

		// an empty cart does not open
		Tablet.tap(kiosk.findViewById(R.id.done));
		// Done on an empty order must show the order-is-empty toast and leave no cart fragment.
		idle(5);
		assertNull(cart(kiosk));
		assertEquals(kiosk.getString(R.string.order_is_empty), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

		add(kiosk, "Spring Rolls");
		add(kiosk, "Spring Rolls");
		add(kiosk, "Dumplings");
		category(kiosk, "Drinks");
		add(kiosk, "Green Tea");
		// a pre-weighed drink is not added by its key
		RecyclerView drinks = kiosk.findViewById(R.id.menuxRecyclerView);
		// Lemonade is expected as the second laid-out row of the Drinks category.
		assertEquals("Lemonade", ((TextView) drinks.getChildAt(1).findViewById(R.id.name3)).getText().toString());
		assertFalse(drinks.getChildAt(1).findViewById(R.id.add).isShown());
		TextView total = kiosk.findViewById(R.id.totalPay);
		// Polls for up to about ten seconds until the server's answer updates the total: 4.95 +
		// 4.95 for two Spring Rolls, 6.50 for Dumplings and 2.00 for Green Tea, which gives 18.40.
		for (int i = 0; i < 100 && !"$18.40".contentEquals(total.getText()); i++) idle(1);
		assertEquals("$18.40", total.getText().toString());
		// the guest eats here: each line is written as such
		assertEquals("5 4 18.40 HERE", newestOrder());

		// sent to the kitchen from the order's own screen, marked to eat here
		Tablet.tap(kiosk.findViewById(R.id.fire));
		TipCreditCardDialogFragment10 kitchen = KioskCheckoutTest.await((FragmentActivity) kiosk, TipCreditCardDialogFragment10.class);
		assertNotNull("the order to send opens", kitchen);
		// a dish's seat: the chooser's words read on its white box
		ListView sent = kitchen.requireView().findViewById(R.id.listview);
		Tablet.tap(sent.getChildAt(0).findViewById(R.id.rl_seat));
		android.app.Dialog seats = ShadowDialog.getLatestDialog();
		TextView seat = seats.findViewById(R.id.tv_seat);
		// Checks the title, the label before the seat value, and the seat value itself against
		// 4.5:1, the WCAG AA contrast ratio for normal text on white.
		for (TextView words : new TextView[] {seats.findViewById(R.id.tv_title), (TextView) ((ViewGroup) seat.getParent()).getChildAt(0), seat}) {
			assertTrue(words.getText() + " reads", ColorUtils.calculateContrast(words.getCurrentTextColor(), Color.WHITE) >= 4.5);
		}
		// The seat chooser is closed first so that the kitchen button of the send screen can be
		// tapped.
		Tablet.tap(seats.findViewById(R.id.tvCancel));
		Tablet.tap(kitchen.requireView().findViewById(R.id.kitchen));
		assertTrue(TestServer.awaitCall(server, "SET FIREORDERDATA"));
		// awaitCall only shows that a SET FIREORDERDATA call arrived; this line also requires one
		// of the recorded calls to carry HERE.
		assertTrue(server.calls().stream().anyMatch(c -> c.startsWith("SET FIREORDERDATA") && c.contains("HERE")));
		idle(20);

		Tablet.tap(kiosk.findViewById(R.id.done));
		idle(20);
		ShoppingCartPayFragment cart = cart(kiosk);
		assertNotNull(cart);
		View dialog = cart.getDialog().getWindow().getDecorView();
		assertTrue(((TextView) dialog.findViewById(R.id.tips_allprice)).getText().toString().endsWith("$18.40"));
		RecyclerView lines = dialog.findViewById(R.id.recyclerView);
		List<String> names = new ArrayList<>();
		// Reads only the rows the RecyclerView has laid out, so all four lines must fit in the
		// dialog.
		for (int i = 0; i < lines.getChildCount(); i++) names.add(((TextView) lines.getChildAt(i).findViewById(R.id.name)).getText().toString());
		assertEquals(Arrays.asList("Spring Rolls", "Spring Rolls", "Dumplings", "Green Tea"), names);
		// the total's row shows the item counts, and hides them when tapped
		assertTrue(dialog.findViewById(R.id.ll_count).isShown());
		// The four lines are counted as food items: two Spring Rolls, one Dumplings and one Green
		// Tea.
		assertEquals("Food item:  4", ((TextView) dialog.findViewById(R.id.tvItem)).getText().toString());
		// Tapping the arrow row hides the count panel, as the next line asserts.
		Tablet.tap(dialog.findViewById(R.id.rlJiantou));
		assertFalse(dialog.findViewById(R.id.ll_count).isShown());
	}

	/** The tables moved to a second floor, the first left without tables: the guest's table list, from the self-help chooser's dine-in, lays out the second floor's own tables. */
	@Test
	public void theGuestsTableListShowsTheTablesOfAFloorNotNumberedOne() throws Exception {
		// The new floor is 2 rows by 3 columns, giving six cells, which matches the six table ids
		// asserted below once every table is moved to floor 2.
		CallInformationActivityTest.sql("INSERT INTO table_floorinfo (floorid, floorname, maxrow, maxcol, visible) VALUES ('2', 'Patio', '2', '3', '1')");
		CallInformationActivityTest.sql("UPDATE table_status SET floorid = '2'");
		server = connect(true);
		BrareTraClientVerticalActivity home = Robolectric.buildActivity(BrareTraClientVerticalActivity.class).setup().get();
		awaitDownload(server);
		Intent choose = new Intent(home, GuestSelfHelpChooseActivity.class).putExtra("model", "DINE_IN").putExtra("guestNum", "1");
		Activity chooser = Robolectric.buildActivity(GuestSelfHelpChooseActivity.class, choose).setup().get();
		Tablet.tap(chooser.findViewById(R.id.main_guest_self_help_imgbtn));
		Intent tables = SelectTableActivityTest.awaitStarted(chooser, SelectTableVerticalActivity2.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), tables);
		Activity floor = Robolectric.buildActivity(SelectTableVerticalActivity2.class, tables).setup().get();
		idle(20);
		for (String tabid : new String[] {"1", "2", "3", "4", "5", "6"}) {
			assertNotNull("table " + tabid, tableCell(floor.getWindow().getDecorView(), tabid));
		}
	}

	@Test
	public void theFloorPlansLoginTakesAWaiterOnlyWithTheWaitersOwnPassword() throws Exception {
		server = connect(true);
		BrareTraClientVerticalActivity home = Robolectric.buildActivity(BrareTraClientVerticalActivity.class).setup().get();
		awaitDownload(server);
		// The floor plan's login checks waiter passwords, so the test waits until the waiter
		// rights have been downloaded.
		assertTrue(TestServer.awaitCall(server, "from table_right")); // the waiters are kept after the menus
		Activity floor = floorPlan(home);
		Tablet.tap(floor.findViewById(R.id.tv_login));
		Intent login = SelectTableActivityTest.awaitStarted(floor, InputStPswDiaActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), login);
		for (String password : new String[] {"000000", "1111"}) {
			// Each attempt builds a fresh pad from the same intent, so the first attempt's result
			// cannot carry over into the second.
			InputStPswDiaActivity pad = Robolectric.buildActivity(InputStPswDiaActivity.class, login).setup().get();
			((TextView) pad.findViewById(R.id.et_id)).setText("2001");
			((TextView) pad.findViewById(R.id.et_pw)).setText(password);
			Tablet.tap(pad.findViewById(R.id.sure));
			Intent result = org.robolectric.Shadows.shadowOf(pad).getResultIntent();
			// a password that is not the waiter's own logs no one in
			assertEquals(password + " logs in", password.equals("1111"), result != null && result.getBooleanExtra("isLogin", false));
		}
		// The successful attempt sets these static login fields, so they are cleared to keep later
		// tests starting logged out.
		cn.braretra.client.service.DiSettings.sryIsLogin = false; // logged out, as the next test starts
		cn.braretra.client.service.DiSettings.sryId = "";
	}
}
