package cn.braretra.client.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.fragment.AAPayFragment;
import cn.braretra.client.fragment.AfterPayFragment;
import cn.braretra.client.fragment.ConfirmDishPreparePayDialogFragment2;
import cn.braretra.client.fragment.DineAndOutFragment;
import cn.braretra.client.fragment.ShoppingCartPayFragment;
import cn.braretra.client.fragment.SignFragment;
import cn.braretra.client.fragment.TipCreditCardDialogFragment6;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.ConcessionsActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A kiosk guest pays the cart by card on the PAX terminal split two ways and signs; both payments reach the server's
 * tables and the after-pay screen shows; a discount code on the check lowers the total the check, the tip screen and the
 * card show. A redeem code on the tip screen takes a member's points off the check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
public class KioskCheckoutTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		System.clearProperty("pax.terminal.card");
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		SelectTableActivityTest.stop(server);
	}

	static Connection db() throws Exception {
		return DriverManager.getConnection(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"), "restaurant", "restaurant");
	}

	/** Puts a fired order of untaxed lines at these prices on the server, as ordering leaves it. */
	static String orderOnServer(String table, String... prices) throws Exception {
		String check = "K" + (System.currentTimeMillis() % 100000000);
		try (Connection db = db(); PreparedStatement ins = db.prepareStatement("INSERT INTO table_nnnn (guid, ordnumid, tab_no, ordtype, menuguid, code,"
				+ " desch, desen, qty, price, allprice, tax, isonkitchen, createtime) VALUES (?, ?, ?, 'HERE', ?, ?, ?, ?, 1, ?, ?, 0, '1', NOW())")) {
			for (int i = 0; i < prices.length; i++) {
				String[] line = {"Dish" + i, prices[i]};
				ins.setString(1, check + "-" + line[0]);
				ins.setString(2, check);
				ins.setString(3, table);
				ins.setString(4, "m-" + line[0]);
				ins.setString(5, line[0]);
				ins.setString(6, line[0]);
				ins.setString(7, line[0]);
				ins.setString(8, line[1]);
				ins.setString(9, line[1]);
				ins.executeUpdate();
			}
		}
		return check;
	}

	static List<String> payments(String check) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection db = db(); PreparedStatement q = db.prepareStatement("SELECT tender, authcode FROM table_payment WHERE checkno = ? ORDER BY autoid")) {
			q.setString(1, check);
			try (ResultSet r = q.executeQuery()) {
				while (r.next()) rows.add(r.getString(1) + (r.getString(2).isEmpty() ? " no auth" : " authorised"));
			}
		}
		return rows;
	}

	static <T extends Fragment> T await(androidx.fragment.app.FragmentActivity activity, Class<T> type) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
				if (type.isInstance(f) && f.getView() != null) return type.cast(f);
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** Idles until the kiosk's cart key counts the items of the order it loads from the server. */
	static void awaitItems(GuestSelfHelpChangeActivityForVertical kiosk, int items) throws InterruptedException {
		TextView cart = kiosk.findViewById(R.id.done);
		for (int i = 0; i < 200 && !cart.getText().toString().endsWith("(" + items + ")"); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
	}

	/** Draws a stroke with a finger on the signature pad, which must have the room a guest signs in. */
	static void sign(View pad) throws InterruptedException {
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		assertTrue("the signature pad is " + pad.getWidth() + "x" + pad.getHeight(), pad.isShown() && pad.getWidth() >= 400 && pad.getHeight() >= 200);
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 120, 0));
		// a stroke a guest signs with, longer than a tap (on the device's clocks)
		SystemClock.sleep(300);
		Thread.sleep(300);
		pad.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, 120, 0));
	}

	@Test
	public void cartPaidByCardTwoWaysWithSignaturesReachesTheServerAndShowsTheAfterPayScreen() throws Exception {
		System.setProperty("pax.terminal.card", "4111111111111111"); // the guests' card on the terminal
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		// the kiosk takes cards (pay_way_moby), on the PAX terminal set in the settings hub
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putString("set_pax_ip", "127.0.0.1").putBoolean("electronic_signature", true)
				.putBoolean("split_pay", true).putBoolean("prepare_order", false).commit();
		DiSettings.init(RuntimeEnvironment.getApplication());
		String check = orderOnServer("3", "10.00", "6.50");

		// the extras the portrait table screen gives for an open order
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestSelfHelpChangeActivityForVertical.class)
				.putExtra("model", "DINE_IN").putExtra("tableNo", "3").putExtra("guestNum", "2").putExtra("ordnumid", check).putExtra("yuy", true);
		GuestSelfHelpChangeActivityForVertical kiosk = Robolectric.buildActivity(GuestSelfHelpChangeActivityForVertical.class, intent).setup().get();
		awaitItems(kiosk, 2);
		Tablet.tap(kiosk.findViewById(R.id.done));
		ShoppingCartPayFragment cart = await(kiosk, ShoppingCartPayFragment.class);
		assertNotNull("the cart opens", cart);

		Tablet.tap(cart.requireView().findViewById(R.id.btn_aapay));
		Tablet.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_2ways));
		Tablet.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay));

		// the first approved card asks for the guest's signature; the second part is charged with it
		SignFragment sign = await(kiosk, SignFragment.class);
		assertNotNull("the approved card asks for the signature", sign);
		sign(sign.requireView().findViewById(R.id.iv_canvas));
		Tablet.tap(sign.requireView().findViewById(R.id.ok));

		AfterPayFragment after = await(kiosk, AfterPayFragment.class);
		assertNotNull("the after-pay screen shows", after);
		// a bill paid two ways offers no extra tip
		assertEquals(View.GONE, after.requireView().findViewById(R.id.btnAdjustTips).getVisibility());
		List<String> expected = new ArrayList<>();
		expected.add("8.25 authorised");
		expected.add("8.25 authorised");
		assertEquals(expected, payments(check));
	}

	@Test
	public void guestsPayingSeparatelyEachPayTheirSeatByCard() throws Exception {
		System.setProperty("pax.terminal.card", "4111111111111111"); // the guest's card on the terminal
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putString("set_pax_ip", "127.0.0.1").putBoolean("prepare_order", false).commit();
		DiSettings.init(RuntimeEnvironment.getApplication());
		// Ann ordered at seat 1, Bob at seat 2
		String check = orderOnServer("5", "10.00", "6.50");
		try (Connection db = db(); PreparedStatement seat = db.prepareStatement("UPDATE table_nnnn SET seat = ?, cr_name = ? WHERE guid = ?")) {
			String[][] guests = {{"1", "Ann"}, {"2", "Bob"}};
			for (int i = 0; i < guests.length; i++) {
				seat.setString(1, guests[i][0]);
				seat.setString(2, guests[i][1]);
				seat.setString(3, check + "-Dish" + i);
				seat.executeUpdate();
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestSelfHelpChangeActivityForVertical.class)
				.putExtra("model", "DINE_IN").putExtra("tableNo", "5").putExtra("guestNum", "2").putExtra("ordnumid", check).putExtra("yuy", true);
		GuestSelfHelpChangeActivityForVertical kiosk = Robolectric.buildActivity(GuestSelfHelpChangeActivityForVertical.class, intent).setup().get();
		awaitItems(kiosk, 2);

		// the table's dining choice: pay separately; a row for each guest in seat order, Bob's second
		Tablet.tap(kiosk.findViewById(R.id.tv_table));
		Tablet.tap(await(kiosk, DineAndOutFragment.class).requireView().findViewById(R.id.tvAAPay));
		AAPayFragment guests = await(kiosk, AAPayFragment.class);
		assertNotNull("the guests paying separately show", guests);
		ListView rows = guests.requireView().findViewById(R.id.listView);
		View bob = rows.getChildAt(1);
		assertEquals("Bob", ((TextView) bob.findViewById(R.id.et)).getText().toString());
		assertEquals("$6.50 1", ((TextView) bob.findViewById(R.id.tvOrder)).getText().toString());
		Tablet.tap(bob.findViewById(R.id.iv_more));
		Tablet.tap(guests.requireView().findViewById(R.id.pay2));

		// Bob's cart: his dish, paid by card
		ShoppingCartPayFragment cart = await(kiosk, ShoppingCartPayFragment.class);
		assertNotNull("Bob's cart opens", cart);
		Tablet.tap(cart.requireView().findViewById(R.id.ok));
		List<String> paid = new ArrayList<>();
		for (int i = 0; i < 150 && paid.isEmpty(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			paid = payments(check);
		}
		assertEquals("[6.50 authorised]", paid.toString());
	}

	@Test
	public void orderLookedOverThenTippedSignedAndPaidByCard() throws Exception {
		System.setProperty("pax.terminal.card", "4111111111111111=30121011234"); // the guest's card on the terminal
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the home loads the shop's tax rate for today
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		// the guest looks the order over before paying (prepare_order), then tips and signs before the card is charged; the
		// shop's discount code SAVE10 takes 10 % off
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putString("set_pax_ip", "127.0.0.1").putBoolean("prepare_order", true)
				.putBoolean("use_disc_code1", true).putString("dsc_code", "SAVE10").putString("dsc_value", "10").commit();
		DiSettings.init(RuntimeEnvironment.getApplication());
		String check = orderOnServer("4", "10.00");
		CallInformationActivityTest.sql("UPDATE table_nnnn SET tax = 1 WHERE ordnumid = ?", check); // a taxed dish
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestSelfHelpChangeActivityForVertical.class)
				.putExtra("model", "DINE_IN").putExtra("tableNo", "4").putExtra("guestNum", "1").putExtra("ordnumid", check).putExtra("yuy", true);
		GuestSelfHelpChangeActivityForVertical kiosk = Robolectric.buildActivity(GuestSelfHelpChangeActivityForVertical.class, intent).setup().get();
		awaitItems(kiosk, 1);
		Tablet.tap(kiosk.findViewById(R.id.done));
		ConfirmDishPreparePayDialogFragment2 look = await(kiosk, ConfirmDishPreparePayDialogFragment2.class);
		assertNotNull("the order to look over shows", look);
		// its dish line, and the sums of the taxed dish
		View over = look.requireView();
		ListView lines = over.findViewById(R.id.guest_self_help_top_order_listview);
		assertEquals("Dish0", ((TextView) lines.getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertEquals("10.00 0.89 10.89", ((TextView) over.findViewById(R.id.sub_p)).getText() + " "
				+ ((TextView) over.findViewById(R.id.tax_p)).getText() + " " + ((TextView) over.findViewById(R.id.totalPay_p)).getText());
		// the guest enters the discount code: the check takes its 1.00 and its tax off the total, as the tip screen
		// and the charge do, and offers no second code
		Tablet.tap(over.findViewById(R.id.btn_input_dsc_code));
		android.app.Dialog entry = ShadowDialog.getLatestDialog();
		((TextView) entry.findViewById(R.id.et_code)).setText("save10");
		Tablet.tap(entry.findViewById(R.id.btn_ok));
		TextView total = over.findViewById(R.id.totalPay_p);
		for (int i = 0; i < 100 && !total.getText().toString().equals("9.80"); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		assertEquals("10.00 -1.00 9.80", ((TextView) over.findViewById(R.id.sub_p)).getText() + " "
				+ ((TextView) over.findViewById(R.id.tv_code_dsc_p)).getText() + " " + total.getText());
		assertEquals(View.GONE, over.findViewById(R.id.btn_input_dsc_code).getVisibility());
		Tablet.tap(look.requireView().findViewById(R.id.goto_pay));

		TipCreditCardDialogFragment6 pay = await(kiosk, TipCreditCardDialogFragment6.class);
		assertNotNull("the tip and signature screen opens", pay);
		View screen = pay.requireView();
		String shown = ((TextView) screen.findViewById(R.id.tips_allprice)).getText().toString();
		assertEquals("$9.80", shown.substring(shown.indexOf('$')));
		// a member's redeem code takes their 3.00 points off the check (the points host, named by host name: the JVM's
		// proxy setting points that name at the gateway stand-in)
		CallInformationActivityTest.sql("INSERT INTO table_customer (guid, idnumber, vippoint) VALUES (?, ?, 3)", check, "M" + check);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getHttpPort()));
		View redeem = screen.findViewById(R.id.btn_concessions);
		Tablet.tap(redeem);
		ShadowActivity.IntentForResult started = shadowOf(kiosk).getNextStartedActivityForResult();
		ConcessionsActivity code = Robolectric.buildActivity(ConcessionsActivity.class, started.intent).setup().get();
		((TextView) code.findViewById(R.id.et_code)).setText("M" + check);
		Tablet.tap(code.findViewById(R.id.btn_submit));
		for (int i = 0; i < 100 && !code.isFinishing(); i++) Thread.sleep(100);
		shadowOf(kiosk).receiveResult(started.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
		for (int i = 0; i < 100 && redeem.getVisibility() != View.GONE; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		Tablet.tap(screen.findViewById(R.id.tip_15));
		sign(screen.findViewById(R.id.iv_canvas));
		Tablet.tap(screen.findViewById(R.id.ok));
		List<String> paid = new ArrayList<>();
		for (int i = 0; i < 150 && paid.isEmpty(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			paid = payments(check);
		}
		// the 9.00 less the 3.00 redeemed with its 8.875 % tax (6.53), and its 15 % tip on the 6.00 before tax (0.90),
		// charged together
		assertEquals("[7.43 authorised]", paid.toString());
	}

	@Test
	public void billTakenInCashOnTheTipScreenIsPaidInFull() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		// the tip screen shows the staff's cash and void keys (show_pick_up_and_void)
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putString("set_pax_ip", "127.0.0.1").putBoolean("prepare_order", true)
				.putBoolean("show_pick_up_and_void", true).commit();
		DiSettings.init(RuntimeEnvironment.getApplication());
		String check = orderOnServer("4", "10.00");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestSelfHelpChangeActivityForVertical.class)
				.putExtra("model", "DINE_IN").putExtra("tableNo", "4").putExtra("guestNum", "1").putExtra("ordnumid", check).putExtra("yuy", true);
		GuestSelfHelpChangeActivityForVertical kiosk = Robolectric.buildActivity(GuestSelfHelpChangeActivityForVertical.class, intent).setup().get();
		awaitItems(kiosk, 1);
		Tablet.tap(kiosk.findViewById(R.id.done));
		Tablet.tap(await(kiosk, ConfirmDishPreparePayDialogFragment2.class).requireView().findViewById(R.id.goto_pay));
		TipCreditCardDialogFragment6 pay = await(kiosk, TipCreditCardDialogFragment6.class);
		assertNotNull("the tip and signature screen opens", pay);

		// paid in cash: the staff code is the cents of the total and of the first line ("00" and "00"), each turned once
		Tablet.tap(pay.requireView().findViewById(R.id.btn_pay_cash));
		android.app.Dialog keypad = ShadowDialog.getLatestDialog();
		for (int key : new int[]{R.id.num0, R.id.num0, R.id.num0, R.id.num0}) Tablet.tap(keypad.findViewById(key));
		Tablet.tap(keypad.findViewById(R.id.num_more));
		String tender = null;
		for (int i = 0; i < 150 && tender == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			try (Connection db = db(); PreparedStatement q = db.prepareStatement("SELECT tender FROM table_payment WHERE checkno = ?")) {
				q.setString(1, check);
				try (ResultSet r = q.executeQuery()) {
					if (r.next()) tender = r.getString(1);
				}
			}
		}
		// the whole bill, not a fifth of it
		assertEquals("10.00", tender);
	}
}
