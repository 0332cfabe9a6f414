package cn.braretra.client.activity;

import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The standard kitchen display, opened from the home's kitchen button, reads the kitchen's open lines through the HTTP gateway, shows them, and finishes them on the server. */
@RunWith(RobolectricTestRunner.class)
public class KvdActivityTest {
	private RestaurantServer server;
	private cn.braretra.client.waitab10anvs.BrareTraClientActivity home;

	@After
	public void stop() throws Exception {
		TestServer.closeScreens();
		SelectTableActivityTest.stop(server);
	}

	/** A kitchen line of a seeded dish for the display's location, on its own check with the guest's phone, as the fire leaves it on the server (the app writes an empty pick-up time, which the server keeps as the zero date). */
	private static void kitchenLine(String guid, String ordtype, String tab, String dish) throws Exception {
		try (Connection db = ChangeTableActivityTest.db();
			 PreparedStatement ins = db.prepareStatement("INSERT INTO table_nnnn (guid, ordnumid, tab_no, ordtype, code, desch, desen, qty, location, deptname,"
					 + " isonkitchen, createtime, kitfromtime, pickdelitime, menuguid, allprice, tel) VALUES (?, ?, ?, ?, 'K1', ?, ?, 1, '1', 'Kitchen', '10', NOW(), NOW(),"
					 + " '0000-00-00 00:00:00', '00000000-0000-0000-0000-000000000001', 5, '5551234567')")) {
			ins.setString(1, guid);
			ins.setString(2, "T" + guid.substring(guid.length() - 6));
			ins.setString(3, tab);
			ins.setString(4, ordtype);
			ins.setString(5, dish);
			ins.setString(6, dish);
			ins.executeUpdate();
		}
	}

	/** The row of the list showing the dish, once the display has loaded it. */
	private static int awaitRow(ListView list, String dish) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
				android.view.View r = list.getAdapter().getView(p, null, list);
				if (((TextView) r.findViewById(R.id.kvd_name)).getText().toString().contains(dish)) return p;
			}
		}
		throw new AssertionError("the display shows " + dish);
	}

	private static String awaitStatus(String guid) throws Exception {
		String status = "";
		for (int i = 0; i < 100 && !status.startsWith("FINISH"); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
			status = ChangeTableActivityTest.query("SELECT IFNULL(status, '') FROM table_nnnn WHERE guid = ?", guid);
		}
		return status;
	}

	private KvdActivity display(boolean tapFinishes) throws Exception {
		return display(tapFinishes, "standard", KvdActivity.class);
	}

	private <T extends android.app.Activity> T display(boolean tapFinishes, String mode, Class<T> screen) throws Exception {
		home = TestServer.connectedLandscapeHome(server);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("web_service_port", true).putString("set_kvd_location", "1").putBoolean("kvd_standard_click", tapFinishes).commit();
		return KvdModeRoutingTest.openFromHome(home, mode, screen);
	}

	@Test
	public void showsAKitchenLineAndTapFinishesIt() throws Exception {
		server = TestServer.start();
		String guid = "kvd-test-" + System.nanoTime();
		String dish = "Noodles " + guid.substring(guid.length() - 6);
		kitchenLine(guid, "HERE", "A7", dish);
		KvdActivity activity = display(true);
		ListView here = activity.findViewById(R.id.listview_slow_kvd);
		int row = awaitRow(here, dish);
		// a dish with no pick-up time shows no hold label
		assertEquals(android.view.View.GONE, here.getAdapter().getView(row, null, here).findViewById(R.id.kvd_hold).getVisibility());
		Tablet.tapItem(here, row);
		assertEquals("FINISH:1", awaitStatus(guid));
	}

	/** A take-out line drawn into the row view of a late line looks as it does when drawn afresh: the late line's colours do not stay on it. */
	@Test
	public void takeOutLineDrawnIntoALateLinesRowLooksAsDrawnAfresh() throws Exception {
		server = TestServer.start();
		String late = "kvd-late-" + System.nanoTime();
		String lateDish = "Curry " + late.substring(late.length() - 6);
		kitchenLine(late, "TOGO", "XX", lateDish);
		String fresh = "kvd-fresh-" + System.nanoTime();
		String freshDish = "Tea " + fresh.substring(fresh.length() - 6);
		kitchenLine(fresh, "TOGO", "XX", freshDish);
		// the late line went to the kitchen half an hour ago; the fresh one is another dish
		try (Connection db = ChangeTableActivityTest.db();
			 PreparedStatement old = db.prepareStatement("UPDATE table_nnnn SET kitfromtime = NOW() - INTERVAL 30 MINUTE WHERE guid = ?");
			 PreparedStatement other = db.prepareStatement("UPDATE table_nnnn SET menuguid = '00000000-0000-0000-0000-000000000002' WHERE guid = ?")) {
			old.setString(1, late);
			old.executeUpdate();
			other.setString(1, fresh);
			other.executeUpdate();
		}
		ListView togo = display(false).findViewById(R.id.listview_fast_kvd);
		int lateRow = awaitRow(togo, lateDish);
		int freshRow = awaitRow(togo, freshDish);
		android.view.View recycled = togo.getAdapter().getView(freshRow, togo.getAdapter().getView(lateRow, null, togo), togo);
		android.view.View afresh = togo.getAdapter().getView(freshRow, null, togo);
		for (int id : new int[]{R.id.kvd_name, R.id.kvd_qty, R.id.kvd_tab}) {
			assertEquals(((TextView) afresh.findViewById(id)).getCurrentTextColor(), ((TextView) recycled.findViewById(id)).getCurrentTextColor());
		}
	}

	/** Without the one-tap setting a tap marks a take-out line; the take-out column's button finishes the marked lines, and the pick-up board shows the order ready. */
	@Test
	public void takeOutLineMarkedThenFinishedByItsColumnsButton() throws Exception {
		server = TestServer.start();
		String guid = "kvd-togo-" + System.nanoTime();
		String dish = "Rice " + guid.substring(guid.length() - 6);
		kitchenLine(guid, "TOGO", "XX", dish);
		KvdActivity activity = display(false);
		ListView togo = activity.findViewById(R.id.listview_fast_kvd);
		Tablet.tapItem(togo, awaitRow(togo, dish));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Thread.sleep(500);
		assertEquals("", ChangeTableActivityTest.query("SELECT IFNULL(status, '') FROM table_nnnn WHERE guid = ?", guid));
		Tablet.tap(activity.findViewById(R.id.kvd_slowfast_btn));
		assertEquals("FINISH:1", awaitStatus(guid));
		Tablet.tap(home.findViewById(R.id.btn_pick_up_progress));
		ListView ready = TestServer.open(TogoProgressActivity.class, SelectTableActivityTest.awaitStarted(home, TogoProgressActivity.class)).findViewById(R.id.lv_done);
		for (int i = 0; i < 100 && ready.getAdapter().getCount() == 0; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		assertEquals(1, ready.getAdapter().getCount());
	}

	/** A take-out line held for a pick-up within the hold window shows in the take-out list; a tap marks it, and it stays marked (red) when the timed refresh redraws the list. */
	@Test
	public void heldTakeOutLineStaysMarkedWhenTheRefreshRedrawsIt() throws Exception {
		server = TestServer.start();
		String guid = "kvd-held-" + System.nanoTime();
		String dish = "Buns " + guid.substring(guid.length() - 6);
		kitchenLine(guid, "TOGO", "XX", dish);
		try (Connection db = ChangeTableActivityTest.db();
			 PreparedStatement soon = db.prepareStatement("UPDATE table_nnnn SET pickdelitime = NOW() + INTERVAL 10 MINUTE WHERE guid = ?")) {
			soon.setString(1, guid);
			soon.executeUpdate();
		}
		ListView togo = display(false).findViewById(R.id.listview_fast_kvd);
		Tablet.tapItem(togo, awaitRow(togo, dish));
		int color = 0;
		for (int i = 0; i < 10 && color != android.graphics.Color.RED; i++) {
			ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // the timer starts the refresh
			Thread.sleep(500);
			color = ((TextView) togo.getAdapter().getView(awaitRow(togo, dish), null, togo).findViewById(R.id.kvd_name)).getCurrentTextColor();
		}
		assertEquals(android.graphics.Color.RED, color);
	}

	/** The synchronous display shares the standard one's layout: its take-out line shows in the list under the Take-out heading. */
	@Test
	public void synchronousDisplayShowsATakeOutLineUnderTheTakeOutHeading() throws Exception {
		server = TestServer.start();
		String guid = "kvd-sync-" + System.nanoTime();
		String dish = "Soup " + guid.substring(guid.length() - 6);
		kitchenLine(guid, "TOGO", "XX", dish);
		KvdOLActivity activity = display(false, "synchronous", KvdOLActivity.class);
		awaitRow(activity.findViewById(R.id.listview_fast_kvd), dish);
	}

	/** The synchronous display's timed refresh brings a new take-out line, and until the screen takes the result the take-out list and its rows agree on the count. */
	@Test
	public void synchronousDisplaysRefreshChangesTheListOnlyWhenTheScreenTakesIt() throws Exception {
		server = TestServer.start();
		String first = "kvd-sync1-" + System.nanoTime();
		kitchenLine(first, "TOGO", "XX", "Soup " + first.substring(first.length() - 6));
		ListView togo = display(false, "synchronous", KvdOLActivity.class).findViewById(R.id.listview_fast_kvd);
		awaitRow(togo, "Soup " + first.substring(first.length() - 6));
		String second = "kvd-sync2-" + System.nanoTime();
		kitchenLine(second, "TOGO", "XX", "Tea " + second.substring(second.length() - 6));
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // the timer starts the refresh
		for (int i = 0; i < 100 && org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(100);
		}
		assertEquals(togo.getCount(), togo.getAdapter().getCount());
		awaitRow(togo, "Tea " + second.substring(second.length() - 6));
	}

	/** The third standard display lists take-out and delivery lines together: a delivery line shows in the list whose heading names delivery. */
	@Test
	public void standard3ShowsADeliveryLineUnderAHeadingNamingDelivery() throws Exception {
		server = TestServer.start();
		String guid = "kvd-std3-" + System.nanoTime();
		String dish = "Salad " + guid.substring(guid.length() - 6);
		kitchenLine(guid, "DELIVERY", "XX", dish);
		ListView list = display(false, "standard3", KvdStandard3Activity.class).findViewById(R.id.listview_fast_kvd);
		awaitRow(list, dish);
		assertTrue(KvdModeRoutingTest.shows(((android.view.ViewGroup) list.getParent()).getChildAt(0), "delivery"));
	}
}
