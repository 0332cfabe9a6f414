/*
 * Robolectric tests of the waiter-call flow, run against a RestaurantServer stub and an SQL
 * database. The guest kiosk dialog sends a chosen service, a plain call and a recorded voice
 * request. The waiter's side then shows open calls as a NotificationService notification, a call
 * list and the portrait floor plan's message list, and each of these marks calls answered. The
 * helpers wait by polling: awaitRows idles the main looper until a ListView reaches a row count,
 * polls counts the server's open-call queries, and requestGround reads a message row's background.
 * After each test, stop closes screens, destroys the service, stops the server and empties both
 * call tables.
 */
package cn.braretra.client.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.fragment.ServiceFragment2;
import cn.braretra.client.service.NotificationService;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guests' calls for a waiter reach the floor plan as a notification and as the call list; the waiter clears them. */
@RunWith(RobolectricTestRunner.class)
public class CallInformationActivityTest {
	/**
	 * The database comes from the test.db.url system property; the notification test relies on
	 * rows seeded through sql showing up in the app.
	 */
	private static final String DB = System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant");
	private RestaurantServer server;
	private ServiceController<NotificationService> service;

	@After
	public void stop() throws Exception {
		TestServer.closeScreens();
		// Only the notification test builds the service; in the other tests it stays null.
		if (service != null) service.destroy();
		SelectTableActivityTest.stop(server);
		// Emptying both tables keeps calls seeded or posted by one test out of the next test's
		// notifications, lists and counts.
		sql("DELETE FROM table_callinformation");
		sql("DELETE FROM table_operation_message");
	}

	static int sql(String statement, String... args) throws Exception {
		try (Connection c = DriverManager.getConnection(DB, "restaurant", "restaurant");
				PreparedStatement ps = c.prepareStatement(statement)) {
			// JDBC parameters are 1-based, hence i + 1; every argument is bound as a string, for
			// example tabno "3" and state "0".
			for (int i = 0; i < args.length; i++) ps.setString(i + 1, args[i]);
			// Returns the affected row count, which the voice check uses to tell whether its
			// message row has arrived.
			return ps.executeUpdate();
		}
	}

	private static ListView awaitRows(ListView list, int rows) throws InterruptedException {
		// At most 100 rounds of 100 ms idling plus 100 ms sleep, about 20 s; the assertion after
		// the loop reports the final count if it never matched.
		for (int i = 0; i < 100 && list.getAdapter().getCount() != rows; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		assertEquals(rows, list.getAdapter().getCount());
		return list;
	}

	/** How many times the call watch has asked the server for open calls. */
	private int polls() {
		int polls = 0;
		synchronized (server.calls()) {
			// Only queries for calls with state below 1 count as open-call polls; the list is
			// locked while iterated, as the check in the first test also does.
			for (String call : server.calls()) if (call.contains("state<1 ORDER BY autoid")) polls++;
		}
		return polls;
	}

	/** The colour the first message's words show on (its row's ground, which must hold them). */
	private static int requestGround(RecyclerView messages) {
		View ground = messages.getChildAt(0).findViewById(R.id.ll_content);
		Rect area = new Rect(), words = new Rect();
		// Checking that the text lies inside the ground makes the colour read the one behind the
		// words; a background that is not a ColorDrawable fails the cast.
		assertTrue(ground.getGlobalVisibleRect(area) && messages.getChildAt(0).findViewById(R.id.tv_msg).getGlobalVisibleRect(words) && area.contains(words));
		return ((ColorDrawable) ground.getBackground()).getColor();
	}

	@Test
	public void theTwelfthServiceChosenIsTheOnlyOneSent() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		Intent guest = new Intent(RuntimeEnvironment.getApplication(), GuestSelfHelpChangeActivityForVertical.class)
				.putExtra("model", "DINE_IN").putExtra("guestNum", "2").putExtra("tableNo", "5").putExtra("yuy", true);
		// The qualifiers are set before the activity is built so that it inflates its portrait
		// layout.
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-xlarge-port-mdpi"); // the portrait kiosk
		GuestSelfHelpChangeActivityForVertical kiosk = Robolectric.buildActivity(GuestSelfHelpChangeActivityForVertical.class, guest).setup().get();
		// the restaurant offers twelve services
		MenuxCatxOpenHelper menu = new MenuxCatxOpenHelper(RuntimeEnvironment.getApplication());
		// Inserts twelve Q-type rows with boxid 1 to 12 and guids svc-0 to svc-11, so the twelfth,
		// row 11, is svc-11.
		for (int i = 0; i < 12; i++)
			menu.getWritableDatabase().execSQL("INSERT INTO menux (menutype, groupx, page, boxid, desen, desch, boxeng, menuguid) VALUES ('Q', 0, 0, ?, ?, ?, ?, ?)",
					new Object[] { i + 1, "Service " + i, "服务 " + i, "Service " + i, "svc-" + i });
		menu.close();
		Tablet.tap(kiosk.findViewById(R.id.guest_self_help_call_waiter2));
		ServiceFragment2 dialog = KioskCheckoutTest.await(kiosk, ServiceFragment2.class);
		assertNotNull(dialog);
		ListView services = dialog.requireView().findViewById(R.id.listView);
		assertEquals(12, services.getAdapter().getCount());
		// the guest scrolls down and chooses only the twelfth (row 11)
		services.setSelection(11);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// Only visible rows are children, so the child index is the row minus
		// getFirstVisiblePosition.
		Tablet.tap(services.getChildAt(11 - services.getFirstVisiblePosition()));
		Tablet.tap(dialog.requireView().findViewById(R.id.tvSure));
		assertTrue(TestServer.awaitCall(server, "'svc-11'"));
		synchronized (server.calls()) {
			// With quotes, 'svc-1' cannot match 'svc-11', so this fails only if row 1 was sent as
			// well.
			for (String call : server.calls()) assertFalse(call, call.contains("'svc-1'"));
		}
	}

	@Test
	public void theCallWatchEndsWhenStoppedBeforeItsFirstStart() {
		// Create then destroy with no start command, so destruction must cope with a watch that
		// never ran.
		Robolectric.buildService(NotificationService.class).create().destroy();
	}

	@Test
	public void callsShowAsNotificationAndListAndTheWaiterClearsThem() throws Exception {
		String call = "INSERT INTO table_callinformation (tabno, state, time, jobdate) VALUES (?, ?, NOW(), f_getBusinessDate())";
		sql(call, "3", "0");
		// State 1 marks a call answered, which leaves table 3's seeded call open for the ":3 "
		// check below.
		sql(call, "6", "1"); // already answered: not shown
		// commit writes the preference synchronously, so it is in place before the screens open.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("call_waiter", true).commit();
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		// the guest at the kiosk of table 5 (the extras the portrait table screen gives) calls a waiter from its service dialog
		Intent guest = new Intent(RuntimeEnvironment.getApplication(), GuestSelfHelpChangeActivityForVertical.class)
				.putExtra("model", "DINE_IN").putExtra("guestNum", "2").putExtra("tableNo", "5").putExtra("yuy", true);
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-xlarge-port-mdpi"); // the portrait kiosk
		GuestSelfHelpChangeActivityForVertical kiosk = Robolectric.buildActivity(GuestSelfHelpChangeActivityForVertical.class, guest).setup().get();
		Tablet.tap(kiosk.findViewById(R.id.guest_self_help_call_waiter2));
		ServiceFragment2 dialog = KioskCheckoutTest.await(kiosk, ServiceFragment2.class);
		assertNotNull(dialog);
		Tablet.tap(dialog.requireView().findViewById(R.id.tvCancel)); // "Call Waiter": nothing chosen, a plain call
		assertTrue(TestServer.awaitCall(server, "s_setCallInformation('5'"));
		assertTrue(TestServer.awaitCall(server, "SET tablestatus='HELP' WHERE tableid='5'"));
		// then speaks a request into the dialog's Voice key: the recording reaches the server's message list
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
		Tablet.tap(kiosk.findViewById(R.id.guest_self_help_call_waiter2));
		dialog = KioskCheckoutTest.await(kiosk, ServiceFragment2.class);
		Tablet.tap(dialog.requireView().findViewById(R.id.ivaudio));
		Thread.sleep(700);
		Tablet.tap(dialog.requireView().findViewById(R.id.ivaudio));
		// The file is written before the send tap; the assertion expects its two bytes as the hex
		// text 0AFF.
		java.nio.file.Files.write(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "recording.mp3").toPath(), new byte[]{0x0A, (byte) 0xFF});
		Tablet.tap(dialog.requireView().findViewById(R.id.tvSure));
		assertTrue(TestServer.awaitCall(server, "audio='0AFF'"));
		int spoken = 0;
		// Retries the delete up to 50 times, 100 ms apart; a count of exactly 1 proves that one
		// message row with that audio arrived for table 5.
		for (int i = 0; i < 50 && spoken == 0; i++, Thread.sleep(100)) spoken = sql("DELETE FROM table_operation_message WHERE tableid = '5' AND audio = '0AFF'");
		assertEquals(1, spoken);
		RuntimeEnvironment.setQualifiers("w1280dp-h800dp-xlarge-land-mdpi"); // the waiter's tablet
		SelectTableActivity tables = TestServer.open(SelectTableActivity.class, null);

		// the floor plan starts the call watch, which notifies the oldest open call
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull(started);
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		// Robolectric only records started services, so the recorded intent is replayed into a
		// controller that actually creates and starts it.
		service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 100 && shadowOf(nm).size() == 0; i++) Thread.sleep(100);
		Notification note = shadowOf(nm).getAllNotifications().get(0);
		assertTrue(String.valueOf(note.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(":3 "));
		// the floor plan, opened again, starts the watch again: it keeps one poll every 10 s, no second one starts
		int polls = polls();
		service.startCommand(0, 2);
		Thread.sleep(2000);
		assertEquals(polls, polls());
		// tapping it marks the table's call answered on the server
		note.contentIntent.send();
		assertTrue(TestServer.awaitCall(server, "SET state = '1' WHERE tabno = '3'"));

		Tablet.tap(tables.findViewById(R.id.floor_call_waiter));
		Intent next = SelectTableActivityTest.awaitStarted(tables, CallInformationActivity.class);
		assertNotNull(next);
		CallInformationActivity calls = TestServer.open(CallInformationActivity.class, next);
		// One row is expected, starting with "5 ": table 3 was just answered and table 6 was
		// seeded as answered.
		ListView list = awaitRows((ListView) calls.findViewById(R.id.call_info_list), 1);
		// A fresh row from getView with no convert view is read for its text, while the tap below
		// goes to the displayed child.
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.call_info_name)).getText().toString().startsWith("5 "));
		Tablet.tap(list.getChildAt(0).findViewById(R.id.call_info_done));
		assertTrue(TestServer.awaitCall(server, "WHERE tabno = '5'"));
		awaitRows(list, 0);

		// the portrait floor plan lists table 5's request, red while open; the waiter taps it: answered, it turns white
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-xlarge-port-mdpi");
		// A sticky broadcast is kept and handed to receivers that register later, so the floor
		// plan gets this battery state when it opens.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", 0));
		SelectTableVerticalActivity floor = TestServer.open(SelectTableVerticalActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SelectTableVerticalActivity.class).putExtra("showModel", false));
		RecyclerView messages = floor.findViewById(R.id.msgRecyclerView);
		for (int i = 0; i < 100 && messages.getChildCount() == 0; i++, Thread.sleep(100)) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("Tab: 5", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_tableNo)).getText().toString());
		// The open request shows this colour; after the tap answers it, the loop below waits for
		// white.
		assertEquals(0xFFE8574C, requestGround(messages));
		Tablet.tap(messages.getChildAt(0));
		assertTrue(TestServer.awaitCall(server, "currentStatus='0'"));
		// The colour changes only after the server answer, so this polls up to 100 rounds of
		// idling and sleeping.
		for (int i = 0; i < 100 && requestGround(messages) != Color.WHITE; i++, Thread.sleep(100)) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(Color.WHITE, requestGround(messages));

		// a later call, of table 7, replaces the notification; swiped away, it answers table 7's call
		sql(call, "7", "0");
		// Waits up to about 15 s, until a notification exists and its text carries ":7 ".
		for (int i = 0; i < 150 && (shadowOf(nm).size() == 0
				|| !String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)).contains(":7 ")); i++) Thread.sleep(100);
		// The delete intent is what swiping the notification away fires; it must answer table 7's
		// call.
		shadowOf(nm).getAllNotifications().get(0).deleteIntent.send();
		assertTrue(TestServer.awaitCall(server, "SET state = '1' WHERE tabno = '7'"));
	}
}
