package cn.braretra.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.fragment.AfterPayFragment;
import cn.braretra.client.fragment.RemindAfterPayEmailDialogFragment;
import cn.braretra.client.fragment.RemindAfterPayEmailDialogFragment2;
import cn.braretra.client.fragment.ShoppingCartPayFragment;
import cn.braretra.client.fragment.TipCreditCardDialogFragment_h;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A waiter's open order, looked up at the kiosk, is paid by card on the PAX terminal (the stand-in answers at set_pax_ip,
 * the address the settings hub's PAX dialog takes):
 * the approved sale and the tip added to it reach the server's payment table; a declined amount shows the decline and
 * leaves the bill unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
public class PaxCardPaymentTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		System.clearProperty("pax.terminal.card");
		TestServer.closeScreens();
		SelectTableActivityTest.stop(server);
	}

	/** Opens the kiosk on the order as the portrait table screen's check look-up does, and pays it whole by card. */
	private GuestSelfHelpChangeActivityForVertical payByCard(String check, String table) throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("set_pax_ip", "127.0.0.1").commit();
		return payAtTerminalSet(check, table);
	}

	/** As payByCard, with the PAX terminal address the settings hold. */
	private static GuestSelfHelpChangeActivityForVertical payAtTerminalSet(String check, String table) throws Exception {
		// the kiosk takes cards (pay_way_moby), on the PAX terminal the settings hold
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putBoolean("electronic_signature", false)
				.putBoolean("prepare_order", false).commit();
		DiSettings.init(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestSelfHelpChangeActivityForVertical.class)
				.putExtra("model", "DINE_IN").putExtra("tableNo", table).putExtra("ordnumid", check).putExtra("guestNum", "1");
		GuestSelfHelpChangeActivityForVertical kiosk = Robolectric.buildActivity(GuestSelfHelpChangeActivityForVertical.class, intent).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Tablet.tap(kiosk.findViewById(R.id.done));
		ShoppingCartPayFragment cart = KioskCheckoutTest.await(kiosk, ShoppingCartPayFragment.class);
		assertNotNull("the cart opens", cart);
		Tablet.tap(cart.requireView().findViewById(R.id.ok));
		return kiosk;
	}

	private static String payment(String check) throws Exception {
		try (Connection db = KioskCheckoutTest.db();
			 PreparedStatement q = db.prepareStatement("SELECT tender, tip, authcode <> '', cardtype, expire FROM table_payment WHERE checkno = ?")) {
			q.setString(1, check);
			try (ResultSet r = q.executeQuery()) {
				return r.next() ? r.getString(1) + " tip " + r.getString(2) + (r.getBoolean(3) ? " authorised " : " ") + r.getString(4) + " " + r.getString(5) : "none";
			}
		}
	}

	private static String awaitPayment(String check, String expected) throws Exception {
		String found = "none";
		for (int i = 0; i < 150 && !found.equals(expected); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			found = payment(check);
		}
		return found;
	}

	@Test
	public void approvedSaleAndItsTipReachThePaymentTable() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		// the terminal's address typed in the settings hub's PAX dialog, read again at the payment
		Dialog pax = SettingsScreensTest.hubDialog(R.id.main_settings_pax_ip);
		((EditText) pax.findViewById(R.id.set_pax_ip_edit)).setText("127.0.0.9");
		Tablet.tap(pax.findViewById(R.id.set_guest_tabno_ok));
		DiSettings.set_pax_ip = "";
		String check = KioskCheckoutTest.orderOnServer("5", "10.00", "6.50");
		System.setProperty("pax.terminal.card", "4111111111111111"); // the guest's card on the terminal
		GuestSelfHelpChangeActivityForVertical kiosk = payAtTerminalSet(check, "5");

		assertEquals("16.50 tip 0.00 authorised VISA 1111", awaitPayment(check, "16.50 tip 0.00 authorised VISA 1111"));
		assertTrue(TestServer.awaitCall(server, "s_setcardssettledlog('P','127.0.0.9'"));
		AfterPayFragment after = KioskCheckoutTest.await(kiosk, AfterPayFragment.class);
		assertNotNull("the after-pay screen shows", after);

		// Add Tips -> Yes -> 3.50 on the keypad, which shows the extra tip typed and the total with it -> OK: an ADJUST
		// of the sale on the terminal; the screen shows the tip it stores
		View screen = after.requireView();
		Tablet.tap(screen.findViewById(R.id.btnAdjustTips));
		Tablet.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_reconnect));
		Dialog keypad = ShadowDialog.getLatestDialog();
		for (int key : new int[]{R.id.num3, R.id.num5, R.id.num0}) Tablet.tap(keypad.findViewById(key));
		assertEquals("3.50", ((TextView) keypad.findViewById(R.id.etExtraTips)).getText().toString());
		assertEquals("$20.00", ((TextView) keypad.findViewById(R.id.tvTotal)).getText().toString());
		Tablet.tap(keypad.findViewById(R.id.btn_ok));
		assertEquals("16.50 tip 3.50 authorised VISA 1111", awaitPayment(check, "16.50 tip 3.50 authorised VISA 1111"));
		assertEquals("$3.50", ((TextView) screen.findViewById(R.id.tvTips)).getText().toString());
		assertEquals("$20.00", ((TextView) screen.findViewById(R.id.tvTotal)).getText().toString());
		// a tip of 20 % or more (21 %) shows the fortune-cookie key with its word on it; it opens the cookie request
		View cookie = screen.findViewById(R.id.tvCookie);
		TextView word = (TextView) ((ViewGroup) cookie.getParent()).getChildAt(1);
		Tablet.tap(cookie);
		assertEquals("Order fortune cookies " + cookie.getWidth(), word.getText() + " " + word.getWidth());
		Dialog order = ShadowDialog.getLatestDialog();
		assertEquals("fortune cookie", ((TextView) order.findViewById(R.id.remind3)).getText().toString());
		Tablet.tap(order.findViewById(R.id.btn_cancel));
		// the receipt shows the tips and the total paid in the guest's language, and e-mails them
		Tablet.tap(screen.findViewById(R.id.tvReceipt));
		View receipt = KioskCheckoutTest.await(kiosk, RemindAfterPayEmailDialogFragment2.class).requireView();
		assertEquals("Tips: $3.50 Total: $20.00", ((TextView) receipt.findViewById(R.id.tvTipsTitle)).getText() + " " + ((TextView) receipt.findViewById(R.id.tvTips)).getText()
				+ " " + ((TextView) receipt.findViewById(R.id.tvTotalTitle)).getText() + " " + ((TextView) receipt.findViewById(R.id.tvTotal)).getText());
		Tablet.tap(receipt.findViewById(R.id.btn_email));
		View mail = KioskCheckoutTest.await(kiosk, RemindAfterPayEmailDialogFragment.class).requireView();
		((TextView) mail.findViewById(R.id.et_tel)).setText("ann@example.com");
		Tablet.tap(mail.findViewById(R.id.btn_yes));
		assertTrue(TestServer.awaitCall(server, "\"total\":\"20.00\",\"amount\":\"16.50\",\"subtotal\":\"16.50\""));
		assertTrue(TestServer.awaitCall(server, "\"tips\":\"3.50\""));
	}

	@Test
	public void declinedAmountShowsTheDeclineAndLeavesTheBillUnpaid() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		String check = KioskCheckoutTest.orderOnServer("6", "0.00");
		GuestSelfHelpChangeActivityForVertical kiosk = payByCard(check, "6");

		for (int i = 0; i < 100 && !"DECLINE".equals(ShadowToast.getTextOfLatestToast()); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		assertEquals("DECLINE", ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("none", payment(check));
		assertTrue("no after-pay screen", kiosk.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AfterPayFragment));
	}

	/** On the landscape tablet a take-out order, tapped on the pick-up list, is paid by card on the terminal with a tip and the guest's signature; lines voided to no quantity leave out no dish after them. */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
	public void pickUpOrderPaidByCardWithATipAndTheSignature() throws Exception {
		// two drinks voided to no quantity, then a taxed dish and a drink the shop does not tax
		for (String[] line : new String[][] {{"00000000-0000-0000-0000-000000000005", "Green Tea", "0", "2", "0", "1"}, {"00000000-0000-0000-0000-000000000005", "Green Tea", "0", "2", "0", "2"},
				{"00000000-0000-0000-0000-000000000004", "Fried Rice", "1", "10", "1", "3"}, {"00000000-0000-0000-0000-000000000005", "Green Tea", "1", "2", "0", "4"}}) {
			CallInformationActivityTest.sql("INSERT INTO table_nnnn (guid, ordnumid, jobdate, tab_no, menuguid, desen, qty, price, allprice, taxmv, crvprice,"
					+ " cr_name, tel, createtime, sortid, location, ordtype, tax) VALUES (UUID(), 'A1230061', f_getBusinessDate(), 'XX',"
					+ " ?, ?, ?, ?, ? * ?, 0, 0, 'Dee', '', NOW() - INTERVAL 5 MINUTE, ?, '1', 'Togo', ?)", line[0], line[1], line[2], line[3], line[2], line[3], line[5], line[4]);
		}
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the home loads the shop's tax rate for today
		System.setProperty("pax.terminal.card", "4111111111111111=30121011234"); // the guest's card on the terminal
		server = TestServer.start();
		// the list shows orders without a phone number; they are paid without asking for one
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("set_pax_ip", "127.0.0.1")
				.putBoolean("pul_hide_no_tel", false).commit();
		BrareTraClientActivity home = TestServer.connectedLandscapeHome(server);
		Tablet.tap(home.findViewById(R.id.btn_pul));
		ShowTogoListActivity2 pickUp = TestServer.open(ShowTogoListActivity2.class, SelectTableActivityTest.awaitStarted(home, ShowTogoListActivity2.class));
		ListView orders = pickUp.findViewById(R.id.lv_togo);
		for (int i = 0; i < 150 && orders.getAdapter().getCount() == 0; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		Thread.sleep(300); // the screen sorts its rows when the load has finished
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

		// paid at the counter since the list loaded, the order's first tap finds no bill to pay and the list stays
		CallInformationActivityTest.sql("INSERT INTO table_payment (guid, checkno, jobdate, payby, payment) VALUES (UUID(), 'A1230061', f_getBusinessDate(), 'CASH', 14.69)");
		ShadowToast.reset();
		Tablet.tapItem(orders, 0);
		for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		assertEquals("Not found", NumberCallingTest.toastText());
		assertFalse(pickUp.isFinishing());
		CallInformationActivityTest.sql("DELETE FROM table_payment WHERE checkno = 'A1230061'");

		// the order tapped: its lines, the tip keys and the signature pad; 15 %, signed, done
		Tablet.tapItem(orders, 0);
		TipCreditCardDialogFragment_h pay = KioskCheckoutTest.await(pickUp, TipCreditCardDialogFragment_h.class);
		assertNotNull("the card payment screen opens", pay);
		View screen = pay.requireView();
		Tablet.tap(screen.findViewById(R.id.tip_15));
		KioskCheckoutTest.sign(screen.findViewById(R.id.iv_canvas));
		Tablet.tap(screen.findViewById(R.id.ok));
		// 12.00, the rice's 8.875 % tax (0.89) and the 15 % tip on 12.00 charged together; the invoice's tax is the rice's
		assertEquals("14.69 tip 1.80 authorised VISA 1111", awaitPayment("A1230061", "14.69 tip 1.80 authorised VISA 1111"));
		try (Connection db = KioskCheckoutTest.db(); ResultSet r = db.createStatement().executeQuery("SELECT taxable FROM table_nnnninvoice WHERE ordnumid = 'A1230061'")) {
			assertTrue(r.next());
			assertEquals("0.89", r.getString(1));
		}
	}
}
