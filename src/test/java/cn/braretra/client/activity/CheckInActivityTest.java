package cn.braretra.client.activity;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The time clock. Nothing in the app starts CheckInActivity (only the manifest names it), so the test opens it
 * itself on the connected tablet: an employee clocks in and out with the keypad, an unknown id is refused, and the
 * explicit clock-in button records once.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		TestServer.closeScreens();
		SelectTableActivityTest.stop(server);
	}

	private static void type(CheckInActivity clock, String id) {
		for (char c : id.toCharArray()) {
			Tablet.tap(clock.findViewById(clock.getResources().getIdentifier("num" + c, "id", clock.getPackageName())));
		}
	}

	/** Runs the looper until the message line holds text. */
	private static String awaitMessage(CheckInActivity clock, String text) throws InterruptedException {
		TextView message = clock.findViewById(R.id.message_tx);
		for (int i = 0; i < 100 && !message.getText().toString().contains(text); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		return message.getText().toString();
	}

	private long calls(String text) {
		synchronized (server.calls()) {
			return server.calls().stream().filter(c -> c.contains(text)).count();
		}
	}

	private static String clockRows(String user) throws Exception {
		return ChangeTableActivityTest.query("SELECT CONCAT(COUNT(*), '/', COUNT(outtime)) FROM table_timecard WHERE action = 'CLOCK' AND usrid = ?", user);
	}

	@Test
	public void employeeClocksInAndOutAnUnknownIdIsRefused() throws Exception {
		server = TestServer.start();
		TestServer.connectedLandscapeHome(server);
		CheckInActivity clock = TestServer.open(CheckInActivity.class, null);

		type(clock, "2001");
		assertTrue(awaitMessage(clock, "Waiter"), awaitMessage(clock, "Waiter").startsWith("Name:"));
		Tablet.tap(clock.findViewById(R.id.num_more));
		assertTrue(awaitMessage(clock, "CHECK IN Waiter"), awaitMessage(clock, "CHECK IN Waiter").endsWith("CHECK IN Waiter"));
		assertEquals("1/0", clockRows("2001"));

		type(clock, "2001");
		awaitMessage(clock, "Name:");
		Tablet.tap(clock.findViewById(R.id.num_more));
		assertTrue(awaitMessage(clock, "CHECK OUT Waiter").endsWith("CHECK OUT Waiter"));
		assertEquals("1/1", clockRows("2001"));

		type(clock, "9999");
		Tablet.tap(clock.findViewById(R.id.num_more));
		assertEquals("ERROR: ID or Card # not exist", awaitMessage(clock, "ERROR"));

		// the clock-in button asks first and records once; a second clock-in while in records nothing
		for (int twice = 0; twice < 2; twice++) {
			type(clock, "2001");
			awaitMessage(clock, "Name:");
			Tablet.tap(clock.findViewById(R.id.in_btn));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Dialog ask = ShadowDialog.getLatestDialog();
			assertEquals("Waiter\nAre you sure to CHECK IN?", ((TextView) ask.findViewById(R.id.remind0)).getText().toString());
			Tablet.tap(ask.findViewById(R.id.btn_ok));
			for (int i = 0; i < 100 && calls("s_setSelfUsrCheckTimeCard('2001','Waiter','in')") <= twice; i++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(100);
			}
			assertEquals(twice + 1, calls("s_setSelfUsrCheckTimeCard('2001','Waiter','in')"));
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		}
		assertEquals("2/1", clockRows("2001"));
		// nobody else was clocked in
		assertEquals("0/0", clockRows("1001"));
	}
}
