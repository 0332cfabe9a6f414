/*
 * Starts the stub server, opens the home with auto-connect off, and drives its server dialog
 * through the Tablet helper: ticks the web service option, types the loopback host and the
 * server's TCP port, and confirms. It then polls the server's call log for the two HTTP queries.
 */
package cn.braretra.client.waitab10anvs;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertTrue;

/** With the web service option, ticked in the home's server dialog: the home downloads the categories and reasons through the server's HTTP gateway. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceOptionTest {
	private RestaurantServer server;

	@After
	public void stop() {
		// The field stays null when TestServer.start throws, hence the guard.
		if (server != null) server.stop();
	}

	@Test
	public void withTheWebServiceOptionCategoriesAndReasonsComeThroughTheHttpGateway() throws Exception {
		server = TestServer.start();
		// With auto-connect off, the home does not connect before the dialog has set the web
		// service option.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putBoolean("moby_orientation_portrait", false)
				.putBoolean("auto_connect_server", false).putString("pref_app_languages", "en").commit();
		BrareTraClientActivity home = Robolectric.buildActivity(BrareTraClientActivity.class).setup().get();
		Tablet.tap(home.findViewById(R.id.reconnect_server_button));
		// Runs the pending main-looper work, so the dialog fragment is committed before
		// findFragmentByTag looks for it.
		ShadowLooper.idleMainLooper();
		Dialog dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
		Tablet.tap(dialog.findViewById(R.id.web_service));
		((EditText) dialog.findViewById(R.id.input_host)).setText("127.0.0.1");
		((EditText) dialog.findViewById(R.id.input_port)).setText(String.valueOf(server.getTcpPort()));
		Tablet.tap(dialog.findViewById(R.id.reconnect_server_ok));
		// The gateway logs each call as "HTTP " followed by its cell list, so this prefix only
		// matches queries that came through the HTTP gateway.
		assertTrue(TestServer.awaitCall(server, "HTTP [QUERY, SELECT DISTINCT menutype,groupx,titleng"));
		assertTrue(TestServer.awaitCall(server, "HTTP [QUERY, select * from table_reason"));
	}
}
