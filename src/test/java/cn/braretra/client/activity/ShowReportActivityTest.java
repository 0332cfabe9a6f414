package cn.braretra.client.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J10: after a check is settled, the home's report button opens the day's report with the payment, prints it through the server, and ends the shift on the server. */
@RunWith(RobolectricTestRunner.class)
public class ShowReportActivityTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	@Test
	public void showsTheDaysPaymentPrintsItAndEndsTheShift() throws Exception {
		String ord = ChangeTableActivityTest.firedOrderOnTable("2", "00000000-0000-0000-0000-000000000003");
		server = SettleBillTest.loggedInHome();
		SettleBillTest.settle(SettleBillTest.openCheckFromBills(server, "2"), ord);

		SelectTableActivityTest.home.findViewById(R.id.btn_report).performClick();
		Intent opened = SelectTableActivityTest.awaitStarted(SelectTableActivityTest.home, ShowReportActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), opened);
		ShowReportActivity activity = Robolectric.buildActivity(ShowReportActivity.class, opened).setup().get();
		assertTrue(TestServer.awaitCall(server, "s_getTotalReport"));
		TextView report = activity.findViewById(R.id.show_report_data);
		for (int i = 0; i < 100 && report.getText().length() == 0; i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		String shown = report.getText().toString();
		// Beef Noodle Soup 11.95 + 8.875% tax, paid in cash
		assertTrue(shown, shown.contains("Report cash") && shown.contains("13.01"));

		activity.findViewById(R.id.btn_report_print).performClick();
		assertTrue(TestServer.awaitCall(server, "SENDINFOTOKITCHENPRINTER"));
		assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("SENDINFOTOKITCHENPRINTER") && c.contains("13.01")));
		// the bill list of the day: the settled check
		assertTrue(server.calls().toString(), TestServer.awaitCall(server, "BILL HEAD") && server.calls().stream().anyMatch(c -> c.contains("BILL HEAD") && c.contains("#" + ord.substring(ord.length() - 4))));

		activity.findViewById(R.id.btn_end_shift).performClick();
		activity.doPositiveClick(26);
		assertTrue(TestServer.awaitCall(server, "s_closeShift"));
	}
}
