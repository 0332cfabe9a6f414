package cn.braretra.client.waitab10anvs;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertTrue;

/** J3 with the web service option: the home downloads the categories and reasons through the server's HTTP gateway. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceOptionTest {
	private RestaurantServer server;

	@After
	public void stop() {
		if (server != null) server.stop();
	}

	@Test
	public void withTheWebServiceOptionCategoriesAndReasonsComeThroughTheHttpGateway() throws Exception {
		server = TestServer.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putBoolean("moby_orientation_portrait", false).putBoolean("web_service_port", true)
				.putBoolean("auto_connect_server", true).putString("pref_app_languages", "en").commit();
		Robolectric.buildActivity(BrareTraClientActivity.class).setup();
		assertTrue(TestServer.awaitCall(server, "HTTP [QUERY, SELECT DISTINCT menutype,groupx,titleng"));
		assertTrue(TestServer.awaitCall(server, "HTTP [QUERY, select * from table_reason"));
	}
}
