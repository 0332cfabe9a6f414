package cn.braretra.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** After a check is settled and one voided, the home's report button opens the day's report with the payments, the open and the voided check, prints it through the server, and ends the shift on the server once every check is paid; then the report of shift 2 lists only its checks, all shifts both. */
@RunWith(RobolectricTestRunner.class)
public class ShowReportActivityTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	/** Waits for the screen's confirm dialog titled title and taps its OK. */
	private static void confirm(ShowReportActivity activity, int title) throws InterruptedException {
		answer(activity, title, android.R.id.button1);
	}

	/** Waits for the screen's confirm dialog titled title and taps its button (android.R.id.button1 OK, button2 Cancel). */
	private static void answer(ShowReportActivity activity, int title, int button) throws InterruptedException {
		Dialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
			if (shown != null && shown.getDialog() != null && shown.getDialog().isShowing() && shown.getArguments() != null
					&& shown.getArguments().getInt("title") == title) dialog = shown.getDialog();
			Thread.sleep(100);
		}
		assertNotNull(activity.getString(title), dialog);
		Tablet.tap(dialog.findViewById(button));
	}

	/** Waits until the screen's report shows each of parts; answers its text. */
	private static String shown(ShowReportActivity activity, String... parts) throws InterruptedException {
		TextView report = activity.findViewById(R.id.show_report_data);
		for (int i = 0; i < 100 && !java.util.Arrays.stream(parts).allMatch(report.getText().toString()::contains); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		return report.getText().toString();
	}

	@Test
	public void showsTheDaysPaymentPrintsItAndEndsTheShift() throws Exception {
		String ord = ChangeTableActivityTest.firedOrderOnTable("2", "00000000-0000-0000-0000-000000000003");
		// two Dumplings, 6.50 each, + 8.875% tax on 13.00: still open when the report is read
		String open = ChangeTableActivityTest.firedOrderOnTable("5", "00000000-0000-0000-0000-000000000002", "00000000-0000-0000-0000-000000000002");
		String voided = ChangeTableActivityTest.firedOrderOnTable("3", "00000000-0000-0000-0000-000000000002", "00000000-0000-0000-0000-000000000002");
		server = SettleBillTest.loggedInHome();
		SettleBillTest.settle(SettleBillTest.openCheckFromBills(server, "2"), ord);
		// the payment is written on the business day the server holds
		String today = ChangeTableActivityTest.query("SELECT name FROM table_information WHERE code = ?", "jobfrom");
		assertEquals(today, ChangeTableActivityTest.query("SELECT jobdate FROM table_payment WHERE checkno = ?", ord));
		// a 2.00 coupon taken on the paid check; table 3's check voided by the manager as the bill list voids it
		CallInformationActivityTest.sql("INSERT INTO table_payment (guid, checkno, jobdate, payby, payment) VALUES (UUID(), ?, ?, 'COUPON', 2)", ord, today);
		OrderDao.deleteBillByOrdnumid(voided);
		OrderDao.deleteBillByInfo(voided, "1", "Customer left", "1001", "Manager");
		String deleted = "#" + voided.substring(voided.length() - 4) + "  "
				+ ChangeTableActivityTest.query("SELECT DATE_FORMAT(deletetime, '%H:%i') FROM table_nnnninvoice_void WHERE ordnumid = ?", voided) + "  3       Manager      14.15\n";

		// the home's layout: its report button is pressed as the app's own listener gets it
		Tablet.tap(SelectTableActivityTest.home.findViewById(R.id.btn_report));
		Intent opened = SelectTableActivityTest.awaitStarted(SelectTableActivityTest.home, ShowReportActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), opened);
		// the driver and items-by-department reports added to the full report on the add-reports screen, after the default ones
		ShowReportActivity first = Robolectric.buildActivity(ShowReportActivity.class, opened).setup().get();
		Tablet.tap(first.findViewById(R.id.btn_all_report));
		AllReportShowActivity adding = Robolectric.buildActivity(AllReportShowActivity.class, SelectTableActivityTest.awaitStarted(first, AllReportShowActivity.class)).setup().get();
		for (int key : new int[] {R.id.choose_driver_report, R.id.choose_itemized_bydepartment_report, R.id.btn_allreport_add, R.id.btn_allreport_ok}) {
			Tablet.tap(adding.findViewById(key));
		}
		ShowReportActivity activity = Robolectric.buildActivity(ShowReportActivity.class, SelectTableActivityTest.awaitStarted(adding, ShowReportActivity.class)).setup().get();
		// listed on the report screen after the four shown at first; ticked there, they show
		ListView reports = activity.findViewById(R.id.list_common_report);
		assertEquals(6, reports.getCount());
		for (int row = 4; row < 6; row++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Tablet.tap(reports.getChildAt(row));
		}
		assertTrue(server.calls().toString(), TestServer.awaitCall(server, "s_getTotalReport('" + today + "','" + today + "'"));
		TextView report = activity.findViewById(R.id.show_report_data);
		// all six: the cashiers', then the added driver and items-by-department reports
		String shown = shown(activity, "CASHIER: ", "DRIVER: ", "Department: ");
		// Beef Noodle Soup 11.95 + 8.875% tax, paid in cash
		assertTrue(shown, shown.contains("Cash") && shown.contains("13.01"));
		// table 5's open check is unpaid, here and in all
		assertTrue(shown, shown.matches("(?s).*\\nUnpaid +14\\.15 +0\\.00 +14\\.15\\n.*"));
		// gift cards and coupons in their columns
		assertTrue(shown, shown.contains("\nGift        0.00    0.00            0.00\nCoupon      2.00    0.00            2.00\n"));
		// the voided check under its headings: the time it was voided, its table, who voided it, its amount
		assertTrue(shown, shown.contains("Check  Time   Table   Manager Amount due\n") && shown.contains(deleted));
		// the bills under the name of the cashier who took them; the day's items under their department, each with its count,
		// amount and share: Beef Noodle Soup 11.95 and two Dumplings 13.00 of 24.95
		assertTrue(shown, shown.contains("\nCASHIER: MANAGER "));
		String items = shown.replaceAll("\\s+", " ");
		assertTrue(shown, items.contains("Department: Kitchen") && items.contains(" 1.00 牛肉面 11.95 47.90% ")
				&& items.contains(" 2.00 饺子 13.00 52.10% ") && items.contains(" Subtotal 24.95 "));
		// the figures scroll
		assertSame(activity.findViewById(R.id.show_report_scollview), report.getParent());

		Tablet.tap(activity.findViewById(R.id.btn_report_print));
		assertTrue(TestServer.awaitCall(server, "SENDINFOTOKITCHENPRINTER"));
		assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("SENDINFOTOKITCHENPRINTER") && c.contains("13.01")));
		// the added reports print with the rest
		assertTrue(server.calls().toString(), TestServer.awaitCall(server, "Department: Kitchen") && server.calls().stream().anyMatch(c -> c.contains("SENDINFOTOKITCHENPRINTER") && c.contains("DRIVER: ")));
		// the bill list of the day: the settled check, paid at the time of day it was paid, in columns apart
		String paid = ChangeTableActivityTest.query("SELECT DATE_FORMAT(paytime, '%H:%i') FROM table_nnnninvoice WHERE ordnumid = ?", ord);
		String row = "#" + ord.substring(ord.length() - 4) + "  " + paid + "  2       Cash         13.01\n";
		assertTrue(server.calls().toString(), TestServer.awaitCall(server, "BILLS OF THE DAY") && server.calls().stream().anyMatch(c -> c.contains("BILLS OF THE DAY")
				&& c.contains("Check  Paid   Table   Paid by Amount due\n") && c.contains(row)));

		// the shift has a paid check: it can be ended
		assertTrue(activity.findViewById(R.id.btn_end_shift).isEnabled());
		Tablet.tap(activity.findViewById(R.id.btn_end_shift));
		confirm(activity, R.string.title_sure_to_end_shift);
		assertTrue(TestServer.awaitCall(server, "s_closeShift('" + today + "','01',0)"));
		// table 5 is unpaid: the server says so, the manager does not force it but has table 5 paid
		answer(activity, R.string.title_sure_to_force_end_shift, android.R.id.button2);
		SettleBillTest.settle(SettleBillTest.openCheckFromBills(server, "5"), open);
		// every check is paid: the shift ends without the question
		Tablet.tap(activity.findViewById(R.id.btn_end_shift));
		confirm(activity, R.string.title_sure_to_end_shift);
		assertTrue(TestServer.awaitCall(server, "s_recordCloseShift"));
		assertEquals(2, server.calls().stream().filter(c -> c.contains("s_closeShift('" + today + "','01',0)")).count());
		assertTrue(server.calls().stream().noneMatch(c -> c.contains("s_closeShift('" + today + "','01',1)")));
		confirm(activity, R.string.title_sure_to_print_report);
		assertEquals("2", ChangeTableActivityTest.query("SELECT name FROM table_information WHERE code = ?", "currentshift"));

		// a check paid in shift 2: the report opens on shift 2 and lists it alone; all shifts (the two there are) ticked, both
		String second = ChangeTableActivityTest.firedOrderOnTable("4", "00000000-0000-0000-0000-000000000001");
		SettleBillTest.settle(SettleBillTest.openCheckFromBills(server, "4"), second);
		activity = Robolectric.buildActivity(ShowReportActivity.class, opened).setup().get();
		String earlier = "#" + ord.substring(ord.length() - 4) + " ", next = "#" + second.substring(second.length() - 4) + " ";
		shown = shown(activity, next, "Department: ");
		assertTrue(shown, shown.startsWith("SELECT SHIFT:2 ") && !shown.contains(earlier) && !shown.contains(deleted)
				&& shown.contains("春卷") && !shown.contains("牛肉面"));
		Tablet.tap(activity.findViewById(R.id.select_shift_all));
		shown = shown(activity, earlier, "牛肉面");
		assertTrue(shown, shown.startsWith("SELECT SHIFT:2,1 ") && shown.contains(next) && shown.contains(deleted));
	}
}
