package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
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
 * J22: the standalone kiosk from the portrait home: take out, an empty cart refused, dishes from the stored menu, the
 * cart and total, the order printed; with the table list and with the app's default check numbers.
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

	/** The bottom bar is one button (it answers the finger lifted). */
	private static void tapBar(Activity kiosk) throws InterruptedException {
		View bar = kiosk.findViewById(R.id.done_fire_layout);
		assertTrue("the bottom bar is " + bar.getWidth() + "x" + bar.getHeight(), bar.isShown() && bar.getHeight() >= 48);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		KioskPortraitOrderTest.idle(10);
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

		Activity chooser = Robolectric.buildActivity(ChooseModelActivity.class, newGuest(home)).setup().get();
		Tablet.tap(chooser.findViewById(R.id.ll_togo));
		Intent menu = SelectTableActivityTest.awaitStarted(chooser, GuestSelfOfflineActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), menu);
		assertEquals("TAKE_OUT", menu.getStringExtra("model"));
		Activity kiosk = Robolectric.buildActivity(GuestSelfOfflineActivity.class, menu).setup().get();
		KioskPortraitOrderTest.idle(20);

		// an empty cart does not open, and says so
		tapBar(kiosk);
		assertNull(dialog(kiosk));
		assertEquals(kiosk.getString(R.string.order_is_empty), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

		add(kiosk, "Spring Rolls");
		add(kiosk, "Spring Rolls");
		add(kiosk, "Dumplings");
		// 2 x 4.95 + 6.50 + 8.875% tax = 17.8555, to 5 cents
		assertEquals("$17.85", ((TextView) kiosk.findViewById(R.id.totalPay)).getText().toString());
		assertEquals("2", ((TextView) kiosk.findViewById(R.id.shopcar_count)).getText().toString());

		tapBar(kiosk);
		DialogFragment cart = dialog(kiosk);
		assertTrue(String.valueOf(cart), cart instanceof ConfirmDishPreparePayDialogFragment);
		View shown = cart.getDialog().getWindow().getDecorView();
		assertEquals("$17.85", ((TextView) shown.findViewById(R.id.totalPay)).getText().toString());
		ListAdapter lines = ((ListView) shown.findViewById(R.id.guest_self_help_top_order_listview)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < lines.getCount(); i++) {
			View row = lines.getView(i, null, null);
			names.add(((TextView) row.findViewById(R.id.num)).getText() + " " + ((TextView) row.findViewById(R.id.name)).getText());
		}
		assertEquals(Arrays.asList("2 Spring Rolls", "1 Dumplings"), names);

		// sent: the kitchen ticket, marked to go, to the dishes' printer and the take-out receipt with the total
		Tablet.tap(shown.findViewById(R.id.goto_pay));
		boolean done = false;
		for (int i = 0; i < 100 && !done; i++) {
			KioskPortraitOrderTest.idle(1);
			done = dialog(kiosk) instanceof RemindAfterFireDialogFragment && printed().contains("<<To Go>>") && printed().contains("Total:     17.85");
		}
		assertTrue("printers received: " + printed(), done);
		for (ByteArrayOutputStream printer : Arrays.asList(receipt, kitchen)) {
			assertTrue(text(printer), text(printer).contains("Spring Rolls") && text(printer).contains("Dumplings"));
		}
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
		tapBar(kiosk);
		Tablet.tap(dialog(kiosk).getDialog().findViewById(R.id.goto_pay));
		TipCreditCardDialogFragment2 pay = KioskCheckoutTest.await((FragmentActivity) kiosk, TipCreditCardDialogFragment2.class);
		assertNotNull("the card payment screen opens", pay);
		View screen = pay.requireView();
		Tablet.tap(screen.findViewById(R.id.tip_20));
		KioskCheckoutTest.sign(screen.findViewById(R.id.iv_canvas));
		Tablet.tap(screen.findViewById(R.id.ok));
		// 20 % of the 7.08 the dish comes to with its tax
		String slip = "(?s).*Tips: +1\\.42.*";
		for (int i = 0; i < 100 && !text(receipt).matches(slip); i++) KioskPortraitOrderTest.idle(1);
		assertTrue(text(receipt), text(receipt).matches(slip));
	}
}
