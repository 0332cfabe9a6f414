package cn.braretra.client.activity;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import cn.braretra.util.TTSUntil;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pick-up list shows the unpaid take-out orders; the progress board splits ready from cooking and calls the ready one aloud. */
@RunWith(RobolectricTestRunner.class)
public class TogoProgressActivityTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		TestServer.closeScreens();
		SelectTableActivityTest.stop(server);
		CallInformationActivityTest.sql("DELETE FROM table_nnnn WHERE ordnumid LIKE 'A12300%'");
	}

	private static String text(ListView list, int row, int id) {
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void await(ListView list, int rows) throws InterruptedException {
		for (int i = 0; i < 150 && (list.getAdapter() == null || list.getAdapter().getCount() != rows); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		Thread.sleep(300); // the screen sorts its rows when the load has finished
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(rows, list.getAdapter().getCount());
	}

	/** The keyboard comes up for the screen's search field (goes down, for a negative height): the window's visible part shrinks by its height. */
	private static void keyboard(android.app.Activity screen, int height) {
		if (height > 0) screen.getSystemService(InputMethodManager.class).showSoftInput(screen.findViewById(R.id.et_search), 0);
		Display display = ShadowDisplay.getDefaultDisplay();
		shadowOf(display).setHeight(display.getHeight() - height);
		((ShadowViewRootImpl) Shadow.extract(screen.getWindow().getDecorView().getViewRootImpl())).callDispatchResized();
		ShadowLooper.idleMainLooper();
	}

	/** A take-out line of the business day, of a dish of the seeded menu (the server's menu ids). */
	private static final String LINE = "INSERT INTO table_nnnn (guid, ordnumid, jobdate, tab_no, menuguid, desen, qty, price, allprice, taxmv, crvprice,"
			+ " cr_name, tel, createtime, sortid, location, kitfromtime, kittotime, packstatus, ordtype)"
			+ " VALUES (UUID(), ?, f_getBusinessDate(), 'XX', '00000000-0000-0000-0000-000000000001', 'Spring Rolls', 1, 5, 5, 0, 0,"
			+ " ?, ?, NOW() - INTERVAL ? MINUTE, '1', '1', NOW() - INTERVAL 9 MINUTE,"
			+ " IF(? = 'packed', NOW() - INTERVAL 2 MINUTE, NULL), IF(? = 'packed', '1', NULL), ?)";

	@Test
	public void pickUpListAndProgressBoard() throws Exception {
		String line = LINE;
		CallInformationActivityTest.sql(line, "A1230057", "Amy", "5551112222", "20", "packed", "packed", "Togo");
		CallInformationActivityTest.sql(line, "A1230057", "Amy", "5551112222", "20", "packed", "packed", "Togo");
		CallInformationActivityTest.sql(line, "A1230058", "Bob", "5553334444", "10", "cooking", "cooking", "Togo");
		CallInformationActivityTest.sql(line, "A1230059", "Cy", "5556667777", "5", "cooking", "cooking", "Delivery"); // a delivery: not a pick-up
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);

		// before the home is connected the board is refused
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putBoolean("moby_orientation_portrait", false)
				.putBoolean("auto_connect_server", false).putString("pref_app_languages", "en").commit();
		BrareTraClientActivity offline = TestServer.open(BrareTraClientActivity.class, null);
		Tablet.tap(offline.findViewById(R.id.btn_pick_up_progress));
		for (Intent next; (next = shadowOf(offline).getNextStartedActivity()) != null; ) {
			assertNull(next.getComponent()); // only the overlay permission page
		}
		assertEquals("请先连接主机", NumberCallingTest.toastText());

		server = TestServer.start();
		BrareTraClientActivity home = TestServer.connectedLandscapeHome(server);
		Tablet.tap(home.findViewById(R.id.btn_pul));
		Intent pul = SelectTableActivityTest.awaitStarted(home, ShowTogoListActivity2.class);
		assertNotNull(pul);
		ShowTogoListActivity2 pickUp = TestServer.open(ShowTogoListActivity2.class, pul);
		ListView orders = pickUp.findViewById(R.id.lv_togo);
		await(orders, 2);
		assertEquals("AMY", text(orders, 0, R.id.tv_name));
		assertEquals("555***4444", text(orders, 1, R.id.tv_tel));
		// the guest taps the order: the phone check shows its question, the field and Cancel, no stray password lines
		Tablet.tapItem(orders, 0);
		android.app.Dialog check = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("Please enter full phone # to verify ", ((TextView) check.findViewById(R.id.remind0)).getText().toString());
		Tablet.tap(check.findViewById(R.id.et_tel));
		assertFalse(check.findViewById(R.id.tv_psw_msg1).isShown());
		Tablet.tap(check.findViewById(R.id.btn_Cancel));

		// the kiosk's list: the guest types the first six digits of the order's phone on the keypad and takes the order
		ShowTogoListActivity kiosk = TestServer.open(ShowTogoListActivity.class, new Intent().putExtra("yuy", true));
		ListView kioskOrders = kiosk.findViewById(R.id.lv_togo);
		await(kioskOrders, 2);
		// the column headings lie above the orders, not under the list where more orders push them out
		int[] heading = new int[2], rows = new int[2];
		kiosk.findViewById(R.id.tv_name).getLocationInWindow(heading);
		kioskOrders.getLocationInWindow(rows);
		assertTrue("the headings lie under the orders", heading[1] < rows[1]);
		// the keyboard comes up for the search field: the key that hides it shows, and a tap hides it
		Tablet.tap(kiosk.findViewById(R.id.et_search));
		keyboard(kiosk, 300);
		Tablet.tap(kiosk.findViewById(R.id.iv_keydn));
		assertFalse(shadowOf(kiosk.getSystemService(InputMethodManager.class)).isSoftInputVisible());
		keyboard(kiosk, -300);
		Tablet.tapItem(kioskOrders, 0);
		android.app.Dialog keypad = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		for (int key : new int[] {R.id.num5, R.id.num5, R.id.num5, R.id.num1, R.id.num1, R.id.num1}) {
			Tablet.tap(keypad.findViewById(key));
		}
		assertEquals("555111", ((TextView) keypad.findViewById(R.id.et_tip)).getText().toString());
		Tablet.tap(keypad.findViewById(R.id.btn_ok));
		assertTrue(kiosk.isFinishing());
		assertEquals("A1230057", shadowOf(kiosk).getResultIntent().getStringExtra("odm"));

		Tablet.tap(home.findViewById(R.id.btn_pick_up_progress));
		Intent board = SelectTableActivityTest.awaitStarted(home, TogoProgressActivity.class);
		assertNotNull(board);
		TogoProgressActivity progress = TestServer.open(TogoProgressActivity.class, board);
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		ListView done = progress.findViewById(R.id.lv_done);
		ListView making = progress.findViewById(R.id.lv_making);
		await(done, 1);
		await(making, 1);
		assertTrue(text(done, 0, R.id.tv_odm).contains("57"));
		for (int i = 0; i < 50 && !String.valueOf(shadowOf(TTSUntil.tts).getLastSpokenText()).contains("ready"); i++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Thread.sleep(100);
		}
		assertTrue(String.valueOf(shadowOf(TTSUntil.tts).getLastSpokenText()), shadowOf(TTSUntil.tts).getLastSpokenText().contains("57,, your order is ready"));

		// a long press on "In progress" opens the board's sizes: the ready list's number size set there is kept when the app starts again
		Tablet.longPress(progress.findViewById(R.id.tv_in_progress));
		android.app.Dialog sizes = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		EditText odmSize = sizes.findViewById(R.id.et_odm_l);
		assertEquals("62", odmSize.getText().toString());
		Tablet.tap(odmSize);
		odmSize.setText("80");
		Tablet.tap(sizes.findViewById(R.id.btn_ok));
		TestServer.closeScreens();
		Application app = RuntimeEnvironment.getApplication();
		TestServer.open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		progress = TestServer.open(TogoProgressActivity.class, board);
		done = progress.findViewById(R.id.lv_done);
		await(done, 1);
		View number = done.getAdapter().getView(0, null, done).findViewById(R.id.tv_odm);
		assertEquals(80 * app.getResources().getDisplayMetrics().scaledDensity, ((TextView) number).getTextSize(), 0.5f);
	}

	/** The board set to portrait (setting 1) shows the order in progress after its loads; it has no picture pages. */
	@Test
	public void portraitBoardShowsTheOrderInProgress() throws Exception {
		CallInformationActivityTest.sql(LINE, "A1230058", "Bob", "5553334444", "10", "cooking", "cooking", "Togo");
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		server = TestServer.start();
		TestServer.connectedLandscapeHome(server);
		DiSettings.togo_list_ro = 1;
		try {
			TogoProgressActivity progress = TestServer.open(TogoProgressActivity.class, null);
			ListView making = progress.findViewById(R.id.lv_making);
			await(making, 1);
			for (int i = 0; i < 70; i++) { // a few timed reloads after the first
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(100);
			}
			assertFalse(progress.isFinishing());
			assertEquals(1, making.getAdapter().getCount());
			assertTrue(text(making, 0, R.id.tv_odm).contains("0058"));
		} finally {
			DiSettings.togo_list_ro = 0;
		}
	}
}
