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

/** J2, J3: the landscape home connects to the configured server at start and downloads the restaurant's data. */
@RunWith(RobolectricTestRunner.class)
public class BrareTraClientActivityTest {
	private RestaurantServer server;

	@After
	public void stop() {
		if (server != null) server.stop();
	}

	@Test
	public void connectsAtStartAndDownloadsTheRestaurantData() throws Exception {
		server = TestServer.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putBoolean("moby_orientation_portrait", false)
				.putBoolean("auto_connect_server", true).putString("pref_app_languages", "en").commit();
		Robolectric.buildActivity(BrareTraClientActivity.class).setup();
		assertTrue(TestServer.awaitCall(server, "GET DBCHARSET"));
		assertTrue(TestServer.awaitCall(server, "table_information"));
		assertTrue(TestServer.awaitCall(server, "table_menux"));
	}
}
