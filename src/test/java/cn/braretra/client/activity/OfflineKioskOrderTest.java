package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.fragment.ConfirmDishPreparePayDialogFragment;
import cn.braretra.client.fragment.RemindAfterFireDialogFragment;
import cn.braretra.client.fragment.TipCreditCardDialogFragment2;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The standalone kiosk from the portrait home: a table of the floor's second row, or take out, an empty cart refused,
 * dishes of two categories from the stored menu, the cart and total, the order sent by the bar's key and printed; with the
 * table list and with the app's default check numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
public class OfflineKioskOrderTest {
	private RestaurantServer server;
	/** Network printers on local ports: what the receipt printer "R" and the dishes' kitchen printer "1" receive. */
	private final List<ServerSocket> printers = new ArrayList<>();
	private ByteArrayOutputStream receipt, kitchen;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
		for (ServerSocket printer : printers) printer.close();
	}

	private void printers() throws Exception {
		InformationLoginOpenHelper db = new InformationLoginOpenHelper(RuntimeEnvironment.getApplication());
		receipt = printer(db, "R");
		kitchen = printer(db, "1");
		db.close();
	}

	private ByteArrayOutputStream printer(InformationLoginOpenHelper db, String number) throws Exception {
		ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		printers.add(printer);
		db.addPrinter(number, "127.0.0.1", String.valueOf(printer.getLocalPort()), "", "1", "0", "0", "0", "0", "40", "0", "0");
		return TestServer.printerSink(printer);
	}

	private static String text(ByteArrayOutputStream printed) {
		synchronized (printed) {
			return new String(printed.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	private String printed() {
		return text(receipt) + "\n" + text(kitchen);
	}

	/** Presses the add button of the dish on the menu (a dish without a picture shows its name as name2). */
	private static void add(Activity kiosk, String dish) throws InterruptedException {
		RecyclerView menu = kiosk.findViewById(R.id.menuxRecyclerView);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (dish.contentEquals(((TextView) menu.getChildAt(i).findViewById(R.id.name2)).getText())) {
				Tablet.tap(menu.getChildAt(i).findViewById(R.id.add));
				KioskPortraitOrderTest.idle(5);
				return;
			}
		}
		throw new AssertionError("no " + dish + " on the menu");
	}

	/** Taps the bottom bar's key (Send to kitchen or View cart, whichever shows). */
	private static void tapBar(Activity kiosk, int key) throws InterruptedException {
		Tablet.tap(kiosk.findViewById(key));
		KioskPortraitOrderTest.idle(10);
	}

	/** Taps a category in the list at the left. */
	private static void category(Activity kiosk, String title) throws InterruptedException {
		ListView list = kiosk.findViewById(R.id.catxListView);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.name);
			if (title.contentEquals(name.getText())) {
				Tablet.tap(name);
				KioskPortraitOrderTest.idle(5);
				return;
			}
		}
		throw new AssertionError("no category " + title);
	}

	/** The number of a table on the chooser's floor, which a guest taps to choose it. */
	private static TextView tableNumber(ViewGroup floor, String tabid) {
		for (int i = 0; i < floor.getChildCount(); i++) {
			View v = floor.getChildAt(i);
			TextView number = v.findViewById(R.id.txt);
			if (number != null && tabid.contentEquals(number.getText())) return number;
			if (v instanceof ViewGroup && (number = tableNumber((ViewGroup) v, tabid)) != null) return number;
		}
		return null;
	}

	/** The screen the portrait home's "New user" button opens (BrareTraClientVerticalActivity.startChooseModel). */
	static Intent newGuest(Activity home) {
		return new Intent(home, ChooseModelActivity.class).putExtra("codeNumber", "").putExtra("seatTable", "").putExtra("crid", "")
				.putExtra("historyOrderId", "").putExtra("showInstructions", true);
	}

	private static DialogFragment dialog(Activity kiosk) {
		return (DialogFragment) ((FragmentActivity) kiosk).getSupportFragmentManager().findFragmentByTag("dialog");
	}

	@Test
	public void guestTakesOutDishesFromTheStoredMenuSeesTheCartAndTheOrderIsPrinted() throws Exception {
		// the shop rounds amounts to 5 cents
		CallInformationActivityTest.sql("UPDATE table_information SET name = '1' WHERE code = 'amountautoround'");
		server = KioskPortraitOrderTest.connect(true);
		// the self-order mode chosen as standalone in the settings, the kitchen printing without a login, and the app's
		// default table numbers (from the check number); read again at start
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("offline", true).putString("kitchen", "not_login").putBoolean("print_kitchen", true)
				.putString("table_access", "use_check_number").commit();
		// a device's clock shows today: the home then loads the shop's information (the tax rate)
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		DiSettings.init(RuntimeEnvironment.getApplication());
		BrareTraClientVerticalActivity home = Robolectric.buildActivity(BrareTraClientVerticalActivity.class).setup().get();
		KioskPortraitOrderTest.awaitDownload(server);
		printers();

		// the floor's second row of tables shows: table 5, to eat here
		Activity chooser = Robolectric.buildActivity(ChooseModelActivity.class, newGuest(home)).setup().get();
		Tablet.tap(tableNumber(chooser.findViewById(R.id.ll_floor), "5"));
		Tablet.tap(chooser.findViewById(R.id.btn_eat_here));
		Intent table = SelectTableActivityTest.awaitStarted(chooser, GuestSelfHelpChangeActivityForVertical.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), table);
		assertEquals("5", table.getStringExtra("tableNo"));

		chooser = Robolectric.buildActivity(ChooseModelActivity.class, newGuest(home)).setup().get();
		Tablet.tap(chooser.findViewById(R.id.ll_togo));
		Intent menu = SelectTableActivityTest.awaitStarted(chooser, GuestSelfOfflineActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), menu);
		assertEquals("TAKE_OUT", menu.getStringExtra("model"));
		Activity kiosk = Robolectric.buildActivity(GuestSelfOfflineActivity.class, menu).setup().get();
		KioskPortraitOrderTest.idle(20);

		// an empty cart does not open, and says so
		tapBar(kiosk, R.id.fire);
		assertNull(dialog(kiosk));
		assertEquals(kiosk.getString(R.string.order_is_empty), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

		add(kiosk, "Spring Rolls");
		add(kiosk, "Spring Rolls");
		add(kiosk, "Dumplings");
		category(kiosk, "Noodles");
		add(kiosk, "Fried Rice");
		// 2 x 4.95 + 6.50 + 9.50 + 8.875% tax = 28.1986, to 5 cents
		assertEquals("$28.20", ((TextView) kiosk.findViewById(R.id.totalPay)).getText().toString());
		assertEquals("3", ((TextView) kiosk.findViewById(R.id.shopcar_count)).getText().toString());

		tapBar(kiosk, R.id.fire);
		DialogFragment cart = dialog(kiosk);
		assertTrue(String.valueOf(cart), cart instanceof ConfirmDishPreparePayDialogFragment);
		View shown = cart.getDialog().getWindow().getDecorView();
		assertEquals("$28.20", ((TextView) shown.findViewById(R.id.totalPay)).getText().toString());
		ListAdapter lines = ((ListView) shown.findViewById(R.id.guest_self_help_top_order_listview)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < lines.getCount(); i++) {
			View row = lines.getView(i, null, null);
			names.add(((TextView) row.findViewById(R.id.num)).getText() + " " + ((TextView) row.findViewById(R.id.name)).getText());
		}
		assertEquals(Arrays.asList("2 Spring Rolls", "1 Dumplings", "1 Fried Rice"), names);

		// sent: the kitchen ticket, marked to go, to the dishes' printer and the take-out receipt with the total
		Tablet.tap(shown.findViewById(R.id.goto_pay));
		boolean done = false;
		for (int i = 0; i < 100 && !done; i++) {
			KioskPortraitOrderTest.idle(1);
			done = dialog(kiosk) instanceof RemindAfterFireDialogFragment && printed().contains("<<To Go>>") && printed().contains("Total:     28.20");
		}
		assertTrue("printers received: " + printed(), done);
		assertTrue(text(receipt), text(receipt).contains("Spring Rolls") && text(receipt).contains("Dumplings") && text(receipt).contains("Fried Rice"));
		// the kitchen ticket names each dish by its kitchen description
		assertTrue(text(kitchen), text(kitchen).contains("SPRING ROLL") && text(kitchen).contains("DUMPLING") && text(kitchen).contains("FRIED RICE"));
	}

	@Test
	public void guestDonePaysByCardWithATipAndASignatureAndTheCardSlipShowsTheTip() throws Exception {
		server = KioskPortraitOrderTest.connect(true);
		// the guest pays at the kiosk when done (guest_done_charge)
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("offline", true).putString("kitchen", "not_login").putBoolean("guest_done_charge", true)
				.putString("table_access", "use_check_number").commit();
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		DiSettings.init(RuntimeEnvironment.getApplication());
		BrareTraClientVerticalActivity home = Robolectric.buildActivity(BrareTraClientVerticalActivity.class).setup().get();
		KioskPortraitOrderTest.awaitDownload(server);
		printers();
		Activity chooser = Robolectric.buildActivity(ChooseModelActivity.class, newGuest(home)).setup().get();
		Tablet.tap(chooser.findViewById(R.id.ll_togo));
		Activity kiosk = Robolectric.buildActivity(GuestSelfOfflineActivity.class, SelectTableActivityTest.awaitStarted(chooser, GuestSelfOfflineActivity.class)).setup().get();
		KioskPortraitOrderTest.idle(20);
		add(kiosk, "Dumplings");

		// done: the order to look over, then pay by card: the tip, the signature, done signing
		tapBar(kiosk, R.id.done);
		Tablet.tap(dialog(kiosk).getDialog().findViewById(R.id.goto_pay));
		TipCreditCardDialogFragment2 pay = KioskCheckoutTest.await((FragmentActivity) kiosk, TipCreditCardDialogFragment2.class);
		assertNotNull("the card payment screen opens", pay);
		View screen = pay.requireView();
		Tablet.tap(screen.findViewById(R.id.tip_20));
		KioskCheckoutTest.sign(screen.findViewById(R.id.iv_canvas));
		Tablet.tap(screen.findViewById(R.id.ok));
		// 20 % of the 6.50 the dish comes to before its tax
		String slip = "(?s).*Tips: +1\\.30.*";
		for (int i = 0; i < 100 && !text(receipt).matches(slip); i++) KioskPortraitOrderTest.idle(1);
		assertTrue(text(receipt), text(receipt).matches(slip));
	}
}
