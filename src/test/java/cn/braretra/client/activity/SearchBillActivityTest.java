/*
 * Drives the void-a-check path on Robolectric against a live stub restaurant server. A fired order
 * on table 2 is seeded on the server and copied into the tablet's local bill detail. The bill list
 * is then opened through the home's login, and the row is chosen, deleted, confirmed and given a
 * reason. The reason screen's result is handed back to the bill screen, and the test checks the
 * server's tables, the reloaded list and the tablet's voided lines. The helpers alternate idling
 * the main looper with short sleeps, so work the app runs off the main thread can finish and its
 * results be handled.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bill screen lists the open check of table 2; the manager voids it with a reason and it leaves the list and the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchBillActivityTest {
	/**
	 * Stays null until the test starts the server; the shared teardown returns early on null.
	 */
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		// Idles and sleeps about four seconds, stops the server, then clears the app's static
		// connection so the next test connects afresh.
		SelectTableActivityTest.stop(server);
	}

	/** The list position of the bill of a table, -1 when the list shows none. */
	static int rowOf(ListView list, String tab) {
		// The adapter is checked on every pass because the list may not have one yet; a null
		// adapter gives -1 rather than an exception. Each row is built fresh through getView with
		// no recycled view, so rows off screen are matched too.
		for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
			View row = list.getAdapter().getView(p, null, list);
			// The table-number text must equal the argument exactly, so table "12" does not match
			// "2"; the first matching row wins.
			if (tab.equals(((TextView) row.findViewById(R.id.bill_list_item_tabno)).getText().toString())) return p;
		}
		return -1;
	}

	private static long count(RestaurantServer server, String text) {
		// Counts every recorded call whose text contains the given piece, so each reload of the
		// list adds one.
		return server.calls().stream().filter(c -> c.contains(text)).count();
	}

	/** Runs the main looper until the list has been loaded again after the given number of list calls. */
	static void awaitListedAgain(RestaurantServer server, long listCalls) throws InterruptedException {
		// First phase waits, for at most 100 rounds of about 0.2 s, until the server has seen more
		// list calls than listCalls; 0 means waiting for the first load. On timeout it ends
		// quietly and leaves the assertions that follow to fail.
		for (int i = 0; i < 100 && count(server, "s_getChecks") <= listCalls; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		// Second phase idles about one more second, because the request reaching the server does
		// not mean its answer has filled the adapter yet.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	@Test
	public void findsTheOpenCheckAndVoidsIt() throws Exception {
		// The order is seeded before the server starts, and its check number is kept for the later
		// assertions.
		String ord = ChangeTableActivityTest.firedOrderOnTable("2", "00000000-0000-0000-0000-000000000002", "00000000-0000-0000-0000-000000000002");
		server = TestServer.start();
		// Goes through the home's list button and the login dialog, so the bill screen gets the
		// intent the app itself builds.
		Intent open = SelectTableActivityTest.fromHome(server, R.id.btn_list, SearchBillActivity.class, "1001", "1234");
		// the tablet that fired the check keeps its two lines, as the order screen stores them
		cn.braretra.client.db.DoBusinessOpenHelper local = new cn.braretra.client.db.DoBusinessOpenHelper(RuntimeEnvironment.getApplication());
		// The query returns the order's line guids joined by commas. Each one becomes a local bill
		// detail line, and the final count of two in billdetail_void depends on these rows.
		for (String guid : ChangeTableActivityTest.query("SELECT guid FROM table_nnnn WHERE ordnumid = ?", ord).split(",")) {
			cn.braretra.client.model.Order line = new cn.braretra.client.model.Order();
			line.setGuid(guid);
			line.setOrdnumid(ord);
			line.setTab_no("2");
			line.setMenuguid("00000000-0000-0000-0000-000000000002");
			line.setRegid("1");
			line.setDrawerid("1");
			local.addOrderToBilldetail(line);
		}
		SearchBillActivity bills = Robolectric.buildActivity(SearchBillActivity.class, open).setup().get();
		ListView list = bills.findViewById(R.id.bills_content_listview);
		// With zero earlier list calls, this waits for the screen's first load.
		awaitListedAgain(server, 0);
		int position = rowOf(list, "2");
		assertTrue(position >= 0);
		View row = list.getAdapter().getView(position, null, list);
		// The row shows only the last four characters of the check number.
		assertEquals(ord.substring(ord.length() - 4), ((TextView) row.findViewById(R.id.bill_list_item_ordnumid)).getText().toString());
		// Dumplings 6.50 twice + 8.875% tax on 13.00 (1.15375), rounded once as the check totals it
		assertEquals("14.15", ((TextView) row.findViewById(R.id.bill_list_item_needpay)).getText().toString());

		Tablet.tapItem(list, position);
		ShadowLooper.idleMainLooper(); // the chosen row's words read on the colour the code paints it
		// getChildAt indexes the views on screen, so the adapter position is shifted by the first
		// visible position.
		TextView chosen = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.bill_list_item_ordnumid);
		// The required ratio of 4.5 is the WCAG minimum for normal text. The background colour is
		// read from the text view's parent as a ColorDrawable.
		assertTrue(ColorUtils.calculateContrast(chosen.getCurrentTextColor(), ((ColorDrawable) ((View) chosen.getParent()).getBackground()).getColor()) >= 4.5);
		// Choosing the row shows a popup window, so the delete key is looked up in the popup's
		// content and not in the activity.
		Tablet.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.bill_list_item_delete));
		ShadowLooper.idleMainLooper();
		// The confirmation is a dialog fragment tagged "dialog"; its positive button starts the
		// reason screen.
		AlertDialog confirm = (AlertDialog) ((DialogFragment) bills.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
		Tablet.tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
		Intent reasons = SelectTableActivityTest.awaitStarted(bills, DeleteBillListActivity.class);
		// On failure, the message lists every intent the shared list has collected.
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), reasons);
		assertEquals(ord, reasons.getStringExtra("mBillnumid"));

		DeleteBillListActivity reasonScreen = Robolectric.buildActivity(DeleteBillListActivity.class, reasons).setup().get();
		assertTrue(TestServer.awaitCall(server, "s_getusrpowerok"));
		ListView reasonList = reasonScreen.findViewById(R.id.delete_reason_list);
		// Polls for up to about twenty seconds for the reason adapter; without it the item tap
		// below has no row to choose.
		for (int i = 0; i < 100 && reasonList.getAdapter() == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		// confirming without a reason is refused
		Tablet.tap(reasonScreen.findViewById(R.id.yes_edit_button));
		assertEquals("Pick a reason first", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertTrue(!reasonScreen.isFinishing());
		Tablet.tapItem(reasonList, 1);
		Tablet.tap(reasonScreen.findViewById(R.id.yes_edit_button));
		// The reason screen finishes with result code 38, and the same code is handed to the bill
		// screen below.
		assertEquals(38, shadowOf(reasonScreen).getResultCode());

		// Snapshot of the list calls so far, so the later wait needs a new load and not the first
		// one.
		long listCalls = count(server, "s_getChecks");
		// Robolectric does not carry a result between the two built activities, so it is delivered
		// by hand with the reason screen's result intent.
		shadowOf(bills).receiveResult(reasons, 38, shadowOf(reasonScreen).getResultIntent());
		assertTrue(TestServer.awaitCall(server, "s_setWriteDeleteOrderReasonID"));
		// An empty result means the server keeps no lines for the check. The two lines that follow
		// check that both dish lines sit in the void table and that table 2's status row no longer
		// names the check.
		assertEquals("", ChangeTableActivityTest.query("SELECT guid FROM table_nnnn WHERE ordnumid = ?", ord));
		assertEquals("Dumplings,Dumplings", ChangeTableActivityTest.query("SELECT desen FROM table_nnnn_void WHERE ordnumid = ?", ord));
		assertEquals("", ChangeTableActivityTest.query("SELECT ordnumid FROM table_status WHERE tableid = ?", "2"));
		awaitListedAgain(server, listCalls);
		// After the reload, table 2 has no row.
		assertEquals(-1, rowOf(list, "2"));
		// each of its lines is kept once among the tablet's voided lines
		assertEquals(2, android.database.DatabaseUtils.longForQuery(local.getReadableDatabase(),
				"SELECT COUNT(*) FROM billdetail_void WHERE ordnumid = ?", new String[] {ord}));
	}
}
