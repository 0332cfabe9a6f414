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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.fragment.ConfirmDishPreparePayDialogFragment;
import cn.braretra.client.fragment.RemindAfterFireDialogFragment;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J22: the standalone kiosk from the portrait home: take out, an empty cart refused, dishes from the stored menu, the cart and total, the order printed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class OfflineKioskOrderTest {
	private RestaurantServer server;
	private ServerSocket printer;
	/** What the printers received, one entry per finished connection. */
	private final List<String> printed = new ArrayList<>();

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
		if (printer != null) printer.close();
	}

	/** One network printer on a local port as the receipt printer "R" and the kitchen printer "1" of the dishes. */
	private void printers() throws Exception {
		printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try {
				while (true) {
					Socket s = printer.accept();
					new Thread(() -> {
						try (InputStream in = s.getInputStream()) {
							ByteArrayOutputStream job = new ByteArrayOutputStream();
							byte[] buf = new byte[4096];
							for (int n; (n = in.read(buf)) > 0; ) job.write(buf, 0, n);
							synchronized (printed) {
								printed.add(new String(job.toByteArray(), StandardCharsets.UTF_8));
							}
						} catch (Exception closed) {
						}
					}).start();
				}
			} catch (Exception closed) {
			}
		}).start();
		InformationLoginOpenHelper db = new InformationLoginOpenHelper(RuntimeEnvironment.getApplication());
		for (String number : new String[] {"R", "1"}) {
			db.addPrinter(number, "127.0.0.1", String.valueOf(printer.getLocalPort()), "", "1", "0", "0", "0", "0", "40", "0", "0");
		}
		db.close();
	}

	private String printed() {
		synchronized (printed) {
			return String.join("\n", printed);
		}
	}

	/** Presses the add button of the dish on the menu (a dish without a picture shows its name as name2). */
	private static void add(Activity kiosk, String dish) throws InterruptedException {
		RecyclerView menu = kiosk.findViewById(R.id.menuxRecyclerView);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (dish.contentEquals(((TextView) menu.getChildAt(i).findViewById(R.id.name2)).getText())) {
				menu.getChildAt(i).findViewById(R.id.add).performClick();
				KioskPortraitOrderTest.idle(5);
				return;
			}
		}
		throw new AssertionError("no " + dish + " on the menu");
	}

	/** The bottom bar is one button (it answers the finger lifted). */
	private static void tapBar(Activity kiosk) throws InterruptedException {
		View bar = kiosk.findViewById(R.id.done_fire_layout);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		KioskPortraitOrderTest.idle(10);
	}

	private static DialogFragment dialog(Activity kiosk) {
		return (DialogFragment) ((FragmentActivity) kiosk).getSupportFragmentManager().findFragmentByTag("dialog");
	}

	@Test
	public void guestTakesOutDishesFromTheStoredMenuSeesTheCartAndTheOrderIsPrinted() throws Exception {
		server = KioskPortraitOrderTest.connect(true);
		// the self-order mode chosen as standalone in the settings, the kitchen printing without a login; read again at start
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("offline", true).putString("kitchen", "not_login").putBoolean("print_kitchen", true).commit();
		// a device's clock shows today: the home then loads the shop's information (the tax rate)
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		DiSettings.init(RuntimeEnvironment.getApplication());
		BrareTraClientVerticalActivity home = Robolectric.buildActivity(BrareTraClientVerticalActivity.class).setup().get();
		KioskPortraitOrderTest.awaitDownload(server);
		printers();

		home.findViewById(R.id.btn_new_user).performClick();
		Intent choose = SelectTableActivityTest.awaitStarted(home, ChooseModelActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), choose);
		Activity chooser = Robolectric.buildActivity(ChooseModelActivity.class, choose).setup().get();
		chooser.findViewById(R.id.ll_togo).performClick();
		Intent menu = SelectTableActivityTest.awaitStarted(chooser, GuestSelfOfflineActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), menu);
		assertEquals("TAKE_OUT", menu.getStringExtra("model"));
		Activity kiosk = Robolectric.buildActivity(GuestSelfOfflineActivity.class, menu).setup().get();
		KioskPortraitOrderTest.idle(20);

		// an empty cart does not open
		tapBar(kiosk);
		assertNull(dialog(kiosk));

		add(kiosk, "Spring Rolls");
		add(kiosk, "Spring Rolls");
		add(kiosk, "Dumplings");
		assertEquals("$17.86", ((TextView) kiosk.findViewById(R.id.totalPay)).getText().toString());
		assertEquals("2", ((TextView) kiosk.findViewById(R.id.shopcar_count)).getText().toString());

		tapBar(kiosk);
		DialogFragment cart = dialog(kiosk);
		assertTrue(String.valueOf(cart), cart instanceof ConfirmDishPreparePayDialogFragment);
		View shown = cart.getDialog().getWindow().getDecorView();
		assertEquals("$17.86", ((TextView) shown.findViewById(R.id.totalPay)).getText().toString());
		ListAdapter lines = ((ListView) shown.findViewById(R.id.guest_self_help_top_order_listview)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < lines.getCount(); i++) {
			View row = lines.getView(i, null, null);
			names.add(((TextView) row.findViewById(R.id.num)).getText() + " " + ((TextView) row.findViewById(R.id.name)).getText());
		}
		assertEquals(Arrays.asList("2 Spring Rolls", "1 Dumplings"), names);

		// sent: the kitchen ticket to the dishes' printer and the take-out receipt with the total
		shown.findViewById(R.id.goto_pay).performClick();
		boolean done = false;
		for (int i = 0; i < 100 && !done; i++) {
			KioskPortraitOrderTest.idle(1);
			done = dialog(kiosk) instanceof RemindAfterFireDialogFragment && printed().contains("<<To Go>>") && printed().contains("Total:     17.86");
		}
		assertTrue("printers received: " + printed(), done);
		synchronized (printed) {
			for (String job : printed) assertTrue(job, job.contains("Spring Rolls") && job.contains("Dumplings"));
		}
	}
}
