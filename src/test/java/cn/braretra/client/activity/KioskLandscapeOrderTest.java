package cn.braretra.client.activity;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.braretra.client.fragment.GotoChooseDrinkDialogFragment;
import cn.braretra.client.fragment.RemindAfterPayDialogFragment;
import cn.braretra.client.fragment.TipCreditCardDialogFragment;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The landscape kiosk from the landscape home: take out, dishes and a drink sent to the server as taken out, the
 * order list with the total; paid by card on the PAX terminal, the payment row holds what the terminal answered, then
 * the after-pay reminder shows and the order clears.
 */
@RunWith(RobolectricTestRunner.class)
public class KioskLandscapeOrderTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		System.clearProperty("pax.terminal.card");
		SelectTableActivityTest.stop(server);
	}

	private static View find(View v, String text, Class<?> type) {
		if (type.isInstance(v) && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Opens the category, then presses the dish's order button. */
	private static void order(Activity kiosk, String category, String dish) throws InterruptedException {
		Tablet.tap(find(kiosk.findViewById(R.id.guest_self_help_bottom_catx), category, android.widget.Button.class));
		KioskPortraitOrderTest.idle(5);
		View name = find(kiosk.findViewById(R.id.guest_self_help_menux_listview), dish, TextView.class);
		assertNotNull(dish, name);
		Tablet.tap(((View) name.getParent().getParent()).findViewById(R.id.guest_self_help_order_action)); // the dish's row
		KioskPortraitOrderTest.idle(10);
	}

	/** The landscape kiosk as the landscape home's guest self-help button opens it, and take out chosen there. */
	private Activity takeOut() throws Exception {
		BrareTraClientActivity home = Robolectric.buildActivity(BrareTraClientActivity.class).setup().get();
		KioskPortraitOrderTest.awaitDownload(server);
		// the screen the home's guest self-help button opens (BrareTraClientActivity.toGuestSelfHelpActivity)
		Intent choose = new Intent(home, GuestSelfHelpChooseActivity.class).putExtra("model", "TAKE_OUT").putExtra("guestNum", "1");
		Activity chooser = Robolectric.buildActivity(GuestSelfHelpChooseActivity.class, choose).setup().get();
		Tablet.tap(chooser.findViewById(R.id.main_togo_guest_self_help_imgbtn));
		Intent menu = SelectTableActivityTest.awaitStarted(chooser, GuestSelfHelpChangeActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), menu);
		assertEquals("TAKE_OUT", menu.getStringExtra("model"));
		Activity kiosk = Robolectric.buildActivity(GuestSelfHelpChangeActivity.class, menu).setup().get();
		KioskPortraitOrderTest.idle(20);
		return kiosk;
	}

	@Test
	public void guestTakesOutDishesAndADrinkAndSeesTheOrderAndTotal() throws Exception {
		server = KioskPortraitOrderTest.connect(false);
		Activity kiosk = takeOut();

		order(kiosk, "Appetizers", "Spring Rolls");
		order(kiosk, "Appetizers", "Spring Rolls");
		order(kiosk, "Noodles", "Beef Noodle Soup");
		order(kiosk, "Drinks", "Green Tea");
		assertTrue(TestServer.awaitCall(server, "'00000000-0000-0000-0000-000000000005'"));
		KioskPortraitOrderTest.idle(20);

		assertTrue(((TextView) kiosk.findViewById(R.id.guest_self_help_pay_TTL)).getText().toString().endsWith("23.85"));
		ListView list = kiosk.findViewById(R.id.guest_self_help_top_order_listview);
		ListAdapter lines = list.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < lines.getCount(); i++) {
			names.add(((TextView) lines.getView(i, null, list).findViewById(R.id.guest_self_help_order_list_item_desen)).getText().toString());
		}
		assertEquals(Arrays.asList("Spring Rolls", "Spring Rolls", "Beef Noodle Soup", "Green Tea"), names);
		assertEquals("XX 4 23.85 TOGO", KioskPortraitOrderTest.newestOrder());
	}

	/** The payment row of the check: tender, authorisation, card type and the card's masked number; the tax on its invoice. */
	private static String payment() throws Exception {
		try (Connection db = KioskCheckoutTest.db(); PreparedStatement q = db.prepareStatement("SELECT tender, authcode <> '', cardtype, account, expire, (SELECT taxable FROM table_nnnninvoice WHERE ordnumid = checkno)"
				+ " FROM table_payment WHERE checkno = (SELECT ordnumid FROM table_nnnn ORDER BY autoid DESC LIMIT 1)")) {
			try (ResultSet r = q.executeQuery()) {
				return r.next() ? r.getString(1) + (r.getBoolean(2) ? " authorised " : " no auth ") + r.getString(3) + " " + r.getString(4) + " " + r.getString(5) + " tax " + r.getString(6) : "none";
			}
		}
	}

	@Test
	public void takeOutPaidByCardOnTheTerminalKeepsTheCardInThePaymentRow() throws Exception {
		System.setProperty("pax.terminal.card", "5454545454545454=30121011234"); // the guest's card on the terminal
		server = KioskPortraitOrderTest.connect(false);
		// take-out guests pay at the kiosk, on the PAX terminal at set_pax_ip
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("set_togo_guest_self_help_model", true).putBoolean("guest_done_charge", true).putString("set_pax_ip", "127.0.0.1").commit();
		// a device's clock shows today: the home loads the shop's information (tax rate, tip guide)
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		DiSettings.init(RuntimeEnvironment.getApplication());
		Activity kiosk = takeOut();
		order(kiosk, "Noodles", "Beef Noodle Soup");
		order(kiosk, "Drinks", "Green Tea"); // a drink the shop does not tax
		assertTrue(TestServer.awaitCall(server, "'00000000-0000-0000-0000-000000000005'"));
		KioskPortraitOrderTest.idle(10);

		// done: the tip and signature screen; no tip, the guest signs and pays
		Tablet.tap(kiosk.findViewById(R.id.guest_self_help_finish_action));
		TipCreditCardDialogFragment pay = KioskCheckoutTest.await((FragmentActivity) kiosk, TipCreditCardDialogFragment.class);
		assertNotNull("the card payment screen opens", pay);
		View screen = pay.requireView();
		Tablet.tap(screen.findViewById(R.id.tips_no_tip));
		KioskCheckoutTest.sign(screen.findViewById(R.id.iv_canvas));
		Tablet.tap(screen.findViewById(R.id.ok));
		String found = "none";
		for (int i = 0; i < 150 && found.equals("none"); i++) {
			KioskPortraitOrderTest.idle(1);
			found = payment();
		}
		// the dish's 11.95 and its 8.875 % tax (1.06), the tea's 2.00; what the terminal read: a MasterCard ending 5454
		assertEquals("15.01 authorised MASTERCARD 5454 5454 tax 1.06", found);
		// then the after-pay reminder shows and the paid order leaves the screen
		assertNotNull("the after-pay reminder shows", KioskCheckoutTest.await((FragmentActivity) kiosk, RemindAfterPayDialogFragment.class));
		assertEquals(0, ((ListView) kiosk.findViewById(R.id.guest_self_help_top_order_listview)).getAdapter().getCount());
	}

	@Test
	public void takeOutWithoutADrinkIsOfferedTheDrinksBeforeThePayment() throws Exception {
		// the shop's drinks go to printer 8, which marks the kiosk's drink category
		CallInformationActivityTest.sql("UPDATE table_menux SET location = '8' WHERE groupx = '3'");
		server = KioskPortraitOrderTest.connect(false);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("set_togo_guest_self_help_model", true).putBoolean("guest_done_charge", true).putString("set_pax_ip", "127.0.0.1").commit();
		DiSettings.init(RuntimeEnvironment.getApplication());
		Activity kiosk = takeOut();
		order(kiosk, "Noodles", "Beef Noodle Soup");
		assertTrue(TestServer.awaitCall(server, "'00000000-0000-0000-0000-000000000003'"));
		KioskPortraitOrderTest.idle(10);

		// done without a drink: asked whether to choose one; yes shows the drinks
		Tablet.tap(kiosk.findViewById(R.id.guest_self_help_finish_action));
		GotoChooseDrinkDialogFragment ask = KioskCheckoutTest.await((FragmentActivity) kiosk, GotoChooseDrinkDialogFragment.class);
		assertNotNull("the drink question shows", ask);
		assertEquals("Would you like something from Drinks?", ((TextView) ask.requireView().findViewById(R.id.tv)).getText().toString());
		Tablet.tap(ask.requireView().findViewById(R.id.yes));
		KioskPortraitOrderTest.idle(5);
		assertEquals(kiosk.getString(R.string.choose_drink), NumberCallingTest.toastText());
		assertTrue(((FragmentActivity) kiosk).getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof TipCreditCardDialogFragment));

		// with a drink ordered, done goes on to the card payment
		order(kiosk, "Drinks", "Green Tea");
		Tablet.tap(kiosk.findViewById(R.id.guest_self_help_finish_action));
		assertNotNull("the card payment screen opens", KioskCheckoutTest.await((FragmentActivity) kiosk, TipCreditCardDialogFragment.class));
	}

	@Test
	public void guestSelfHelpFromTheOrderScreenOpensOnTheMenuAndTakesADish() throws Exception {
		server = SettleBillTest.loggedInHome(); // the home loads the shop's tax rate
		// the screen the order screen's Advanced -> guest self help mode opens (StationActivity.openGuestSelgHelp)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestSelfHelpActivity.class).putExtra("tableNo", "7").putExtra("floorNum", "1");
		GuestSelfHelpActivity guest = Robolectric.buildActivity(GuestSelfHelpActivity.class, intent).setup().get();
		KioskPortraitOrderTest.idle(20);

		// it opens on the menu page with the first category's dishes
		android.widget.GridView menu = guest.findViewById(R.id.guest_self_help_menux_listview);
		assertTrue(menu.isShown());
		View first = menu.getChildAt(0);
		assertTrue(((TextView) first.findViewById(R.id.guest_self_help_layout_menux_item_text)).getText().toString().contains("Spring Rolls"));
		// its picture opens the dish's big picture, where Order takes it and goes back to the menu
		Tablet.tap(first.findViewById(R.id.guest_self_help_layout_menux_item_image));
		KioskPortraitOrderTest.idle(5);
		View page = ((android.widget.Gallery) guest.findViewById(R.id.guest_self_help_layout_gallery)).getSelectedView();
		assertEquals("Spring Rolls", ((TextView) page.findViewById(R.id.guest_self_help_image_desen)).getText().toString());
		Tablet.tap(page.findViewById(R.id.guest_self_help_image_btn));
		KioskPortraitOrderTest.idle(5);
		assertTrue(menu.isShown());
		// the next dish ticked on the menu
		View second = menu.getChildAt(1);
		assertTrue(((TextView) second.findViewById(R.id.guest_self_help_layout_menux_item_text)).getText().toString().contains("Dumplings"));
		Tablet.tap(second.findViewById(R.id.guest_self_help_layout_menux_item_add));
		KioskPortraitOrderTest.idle(5);

		// the order strip opens the order page with the dish and the total
		Tablet.tap(guest.findViewById(R.id.guest_self_help_open_orderlist_btn_layout));
		ListView lines = guest.findViewById(R.id.guest_self_help_top_order_listview);
		assertTrue(lines.isShown());
		assertEquals(2, lines.getAdapter().getCount());
		assertEquals("6.50", ((TextView) lines.getAdapter().getView(1, null, lines).findViewById(R.id.guest_self_help_order_list_item_price)).getText().toString());
		// 4.95 + 6.50 and 8.875% tax on both, as the other kiosks total them
		assertEquals(guest.getString(R.string.pay_TTL, 12.47), ((TextView) guest.findViewById(R.id.guest_self_help_pay_TTL)).getText().toString());
	}

	@Test
	public void thePlusOnATakenDishsTileCountsTheSecondOneInTheTotal() throws Exception {
		server = SettleBillTest.loggedInHome(); // the home loads the shop's tax rate
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestSelfHelpActivity.class).putExtra("tableNo", "7").putExtra("floorNum", "1");
		GuestSelfHelpActivity guest = Robolectric.buildActivity(GuestSelfHelpActivity.class, intent).setup().get();
		KioskPortraitOrderTest.idle(20);

		// Dumplings ticked on the menu, then one more with the plus on its tile
		android.widget.GridView menu = guest.findViewById(R.id.guest_self_help_menux_listview);
		assertTrue(((TextView) menu.getChildAt(1).findViewById(R.id.guest_self_help_layout_menux_item_text)).getText().toString().contains("Dumplings"));
		Tablet.tap(menu.getChildAt(1).findViewById(R.id.guest_self_help_layout_menux_item_add));
		KioskPortraitOrderTest.idle(5);
		Tablet.tap(menu.getChildAt(1).findViewById(R.id.guest_self_help_layout_menux_item_qty_add));
		KioskPortraitOrderTest.idle(5);
		assertEquals("2", ((TextView) menu.getChildAt(1).findViewById(R.id.guest_self_help_layout_menux_item_qty)).getText().toString());

		// the order page: two Dumplings, 2 x 6.50 and 8.875% tax
		Tablet.tap(guest.findViewById(R.id.guest_self_help_open_orderlist_btn_layout));
		ListView lines = guest.findViewById(R.id.guest_self_help_top_order_listview);
		assertTrue(lines.isShown());
		assertEquals("13.00", ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.guest_self_help_order_list_item_price)).getText().toString());
		assertEquals(guest.getString(R.string.pay_TTL, 14.15), ((TextView) guest.findViewById(R.id.guest_self_help_pay_TTL)).getText().toString());
	}
}
