package cn.braretra.client.activity;

import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.braretra.client.model.Login;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertTrue;

/** J10: the report screen runs the server's report procedures, shows the result, prints it through the server, and ends the shift on the server. */
@RunWith(RobolectricTestRunner.class)
public class ShowReportActivityTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		if (server != null) server.stop();
		dropClient();
		DiApplication.setLogin(null);
	}

	/** The app keeps its TCP client for the process; a new server needs a new one. */
	private static void dropClient() throws Exception {
		java.lang.reflect.Field client = DbService.class.getDeclaredField("tcpClient");
		client.setAccessible(true);
		client.set(null, null);
	}

	/** What the home's connect step does: the app's TCP client pointed at the test server. */
	private static void connectTo(RestaurantServer server) throws Exception {
		dropClient();
		DbService.ServerIp = "127.0.0.1";
		DbService.ServerPort = server.getTcpPort();
	}

	@Test
	public void showsTheShiftReportAndEndsTheShift() throws Exception {
		server = TestServer.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("auto_connect_server", true).putString("pref_app_languages", "en").commit();
		DiSettings.init(RuntimeEnvironment.getApplication());
		String cashTotal;
		try (java.sql.Connection db = java.sql.DriverManager.getConnection(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"), "restaurant", "restaurant")) {
			try (java.sql.PreparedStatement ins = db.prepareStatement("INSERT INTO table_payment (guid, checkno, payby, payment, tip, jobdate) VALUES (?, ?, 'CASH', 123.45, 0, f_getBusinessDate())")) {
				ins.setString(1, "report-test-" + System.nanoTime());
				ins.setString(2, "R9001");
				ins.executeUpdate();
			}
			try (java.sql.ResultSet r = db.createStatement().executeQuery("SELECT SUM(payment) FROM table_payment WHERE payby = 'CASH' AND jobdate = f_getBusinessDate()")) {
				r.next();
				cashTotal = r.getBigDecimal(1).setScale(2).toPlainString();
			}
		}
		connectTo(server);
		Login login = new Login();
		login.userid = "server";
		DiApplication.setLogin(login);

		ShowReportActivity activity = Robolectric.buildActivity(ShowReportActivity.class).setup().get();
		assertTrue(TestServer.awaitCall(server, "f_getCurrentShift"));
		assertTrue(TestServer.awaitCall(server, "s_getTotalReport"));
		TextView report = activity.findViewById(R.id.show_report_data);
		for (int i = 0; i < 100 && report.getText().length() == 0; i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		String shown = report.getText().toString();
		assertTrue(shown, shown.contains("Report cash") && shown.contains(cashTotal));

		activity.findViewById(R.id.btn_report_print).performClick();
		assertTrue(TestServer.awaitCall(server, "SENDINFOTOKITCHENPRINTER"));
		assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("SENDINFOTOKITCHENPRINTER") && c.contains(cashTotal)));

		activity.findViewById(R.id.btn_end_shift).performClick();
		activity.doPositiveClick(26);
		assertTrue(TestServer.awaitCall(server, "s_closeShift"));
	}
}
