/*
 * Robolectric tests of the order-number calling screen and the take-a-number screens against a
 * stub server. The calling test seeds invoice rows: those with an empty jiaohao appear in the
 * waiting list and the one with "1" in the history list. It then speaks a number through the
 * shadowed TextToSpeech and clears it, which moves the row to history. The take-a-number tests
 * type on the screen's keypad and check the waitlist procedure calls and the tickets a loopback
 * socket receives as the receipt printer. Polling loops with a bounded number of looper idles wait
 * for background work. The @After method stops the server and deletes the seeded invoice rows and
 * all waitlist rows.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import cn.braretra.util.TTSUntil;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The number-calling screen speaks and clears order numbers; the take-a-number screen puts a guest on the waitlist. */
@RunWith(RobolectricTestRunner.class)
public class NumberCallingTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		TestServer.closeScreens();
		SelectTableActivityTest.stop(server);
		// Removes only the invoices the calling test inserted (ordnumid prefix A12300) and every
		// waitlist row, so later tests do not see them.
		CallInformationActivityTest.sql("DELETE FROM table_nnnninvoice WHERE ordnumid LIKE 'A12300%'");
		CallInformationActivityTest.sql("DELETE FROM table_waiting");
	}

	/**
	 * Polls for at most 100 rounds until the row count equals expected. It returns the actual
	 * count, so on a timeout assertEquals reports the count that was reached.
	 */
	private static int rows(ListView list, int expected) throws InterruptedException {
		for (int i = 0; i < 100 && list.getAdapter().getCount() != expected; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		return list.getAdapter().getCount();
	}

	@Test
	public void orderNumbersAreCalledAloudAndCleared() throws Exception {
		String invoice = "INSERT INTO table_nnnninvoice (ordnumid, jobdate, jiaohao, createtime) VALUES (?, f_getBusinessDate(), ?, NOW())";
		CallInformationActivityTest.sql(invoice, "A1230057", "");
		CallInformationActivityTest.sql(invoice, "A1230058", "");
		CallInformationActivityTest.sql(invoice, "A1230050", "1"); // called before
		// Registered before the screen creates its TextToSpeech, so Robolectric reports the
		// Chinese locale as available.
		ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
		server = TestServer.start();
		BrareTraClientActivity home = TestServer.connectedLandscapeHome(server);

		Tablet.tap(home.findViewById(R.id.jiaohao));
		Intent next = SelectTableActivityTest.awaitStarted(home, jiaohao.class);
		assertNotNull(next);
		jiaohao screen = TestServer.open(jiaohao.class, next);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// Robolectric does not run the init callback itself, so the test runs it with SUCCESS.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the speech engine is up

		ListView waiting = screen.findViewById(R.id.jiaohao_list);
		assertEquals(2, rows(waiting, 2));
		assertEquals(1, rows((ListView) screen.findViewById(R.id.jiaohao_his_list), 1));
		// Lets the list lay out its rows before getChildAt reads them.
		ShadowLooper.idleMainLooper();
		View first = waiting.getChildAt(0);
		// The newer waiting invoice comes first: A1230058 is shown as #0058.
		assertEquals("#0058", ((TextView) first.findViewById(R.id.jiaohao_check)).getText().toString());
		Tablet.tap(first.findViewById(R.id.jiaohao_btn));
		// TTSUntil.tts holds the engine the screen speaks through.
		assertTrue(shadowOf(TTSUntil.tts).getLastSpokenText().contains("0058"));

		Tablet.tap(first.findViewById(R.id.xiaohao_btn));
		assertTrue(TestServer.awaitCall(server, "SET jiaohao='1' WHERE ordnumid = 'A1230058'"));
		// Clearing moves the row: waiting goes from 2 to 1 and history from 1 to 2.
		assertEquals(1, rows(waiting, 1));
		assertEquals(2, rows((ListView) screen.findViewById(R.id.jiaohao_his_list), 2));
	}

	/**
	 * The toast's view may be nested groups, so the loop descends into the last child at each
	 * level and reads the text of the view it ends on.
	 */
	static String toastText() {
		View v = ShadowToast.getLatestToast().getView();
		while (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			v = g.getChildAt(g.getChildCount() - 1);
		}
		return ((TextView) v).getText().toString();
	}

	/**
	 * Each character picks its key by d - '0', for example '5' gives index 5, which is R.id.num5.
	 * Only the digits 0 to 9 fit the array.
	 */
	private static void type(TakeNumberActivity take, String digits) {
		int[] keys = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9};
		for (char d : digits.toCharArray()) Tablet.tap(take.findViewById(keys[d - '0']));
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi") // the portrait home's "take a number" button
	public void guestsTakeNumbersButNotForNoGuests() throws Exception {
		server = KioskPortraitOrderTest.connect(true);
		// the ticket goes to the network receipt printer (number "R"), not a USB one
		java.net.ServerSocket printer = new java.net.ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
		java.io.ByteArrayOutputStream printed = TestServer.printerSink(printer);
		cn.braretra.client.db.InformationLoginOpenHelper printers = new cn.braretra.client.db.InformationLoginOpenHelper(RuntimeEnvironment.getApplication());
		printers.addPrinter("R", "127.0.0.1", String.valueOf(printer.getLocalPort()), "", "1", "0", "0", "0", "0", "40", "0", "0");
		printers.close();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("take_number", true).putBoolean("guest_usb_print", false).commit();
		DiSettings.init(RuntimeEnvironment.getApplication());
		BrareTraClientVerticalActivity home = Robolectric.buildActivity(BrareTraClientVerticalActivity.class).setup().get();
		KioskPortraitOrderTest.awaitDownload(server);
		Tablet.tap(home.findViewById(R.id.btn_take_ticket));
		Intent opened = SelectTableActivityTest.awaitStarted(home, TakeNumberActivity.class);
		assertNotNull(opened);
		TakeNumberActivity take = TestServer.open(TakeNumberActivity.class, opened);
		type(take, "5551234567");
		// Ten digits fill the phone field and are shown as 3-3-4 with dashes.
		assertEquals("555-123-4567", ((TextView) take.findViewById(R.id.tel_edit)).getText().toString());

		// With the phone full, this 0 becomes the guest count, which is refused. Backspace removes
		// only that 0, so the phone stays.
		type(take, "0");
		Tablet.tap(take.findViewById(R.id.num_more));
		assertEquals("The number of guests must be greater than 0", toastText());
		Tablet.tap(take.findViewById(R.id.num_backspace));

		// The first guest types only "3" because 5551234567 is still in the phone field.
		String[][] guests = {{"", "3"}, {"5559876543", "2"}};
		for (String[] guest : guests) {
			type(take, guest[0] + guest[1]);
			Tablet.tap(take.findViewById(R.id.num_more));
			Tablet.tap(take.findViewById(R.id.num_more)); // tapped twice quickly: one number taken
			// The phone field empties once a number is taken, so the loop waits for that before
			// the next guest.
			for (int i = 0; i < 50 && take.<TextView>findViewById(R.id.tel_edit).length() > 0; i++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(100);
			}
			assertEquals("", ((TextView) take.findViewById(R.id.tel_edit)).getText().toString());
		}
		assertTrue(TestServer.awaitCall(server, "s_setAndroid24WaitingGrabApp('','3','','5551234567'"));
		assertTrue(TestServer.awaitCall(server, "s_setAndroid24WaitingGrabApp('','2','','5559876543'"));
		int taken = 0;
		// The count is taken while holding the calls list's lock. Two calls prove that each double
		// tap took only one number.
		synchronized (server.calls()) {
			for (String call : server.calls()) if (call.contains("s_setAndroid24WaitingGrabApp")) taken++;
		}
		assertEquals(2, taken);
		// The screen stays open for the next guest.
		assertFalse(take.isFinishing());
		// the tickets: the waiting number (its size class and number) and password, the party size, the shop's store id
		String tickets = "";
		// The second ticket's "Party of: 2" shows that both tickets have arrived. The sink is read
		// under its lock.
		for (int i = 0; i < 100 && !tickets.contains("Party of: 2"); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			synchronized (printed) {
				tickets = printed.toString("UTF-8");
			}
		}
		printer.close();
		// Each ticket's password repeats its waiting number: 0001 for the first guest and 0002 for
		// the second.
		assertTrue(tickets, tickets.contains("B1 -0001") && tickets.contains("Party of: 3") && tickets.contains("StoreID #: 101  Password: 0001"));
		assertTrue(tickets, tickets.contains("A2 -0002") && tickets.contains("Party of: 2") && tickets.contains("StoreID #: 101  Password: 0002"));
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
	public void aGuestTakingANumberForThoseBehindKeepsTheEnglishCloseButton() throws Exception {
		server = KioskPortraitOrderTest.connect(true);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("guest_usb_print", false).commit();
		DiSettings.init(RuntimeEnvironment.getApplication());
		Robolectric.buildActivity(BrareTraClientVerticalActivity.class).setup();
		KioskPortraitOrderTest.awaitDownload(server);
		HelpOthersActivity help = Robolectric.buildActivity(HelpOthersActivity.class).setup().get();
		TextView close = help.findViewById(R.id.close);
		assertEquals("No one behind need to use the kiosk", close.getText().toString());
		// Picks a party of 2 and then slot B, which sends the waitlist call with '2' guests.
		Tablet.tap(help.findViewById(R.id.btn_num_2));
		Tablet.tap(help.findViewById(R.id.slotB));
		assertTrue(TestServer.awaitCall(server, "s_setAndroid24WaitingGrabApp('','2'"));
		// Waits for the old "No one" text to change, then checks the exact new wording.
		for (int i = 0; i < 100 && close.getText().toString().startsWith("No one"); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		assertEquals("Now no one behind need to use the kiosk", close.getText().toString());
	}
}
