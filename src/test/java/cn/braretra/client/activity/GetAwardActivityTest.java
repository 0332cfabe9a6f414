package cn.braretra.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The portrait home's member button opens the points screen; a phone number is checked with the points host
 * (the app names it by host name: the JVM's proxy setting points that name at the gateway stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi") // the portrait kiosk: its home has the member button
public class GetAwardActivityTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		CallInformationActivityTest.sql("DELETE FROM table_grab_table WHERE phone=?", "6135550101");
		SelectTableActivityTest.stop(server);
	}

	/** Whether a toast with the text was shown (the home's background download shows its own toasts meanwhile). */
	private static boolean toastShown(String text) {
		for (android.widget.Toast toast : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			if (toast.getView() instanceof TextView && text.equals(((TextView) toast.getView()).getText().toString())) return true;
		}
		return false;
	}

	private static void submit(GetAwardActivity screen, String phone) throws Exception {
		((TextView) screen.findViewById(R.id.et_tel)).setText(phone);
		Tablet.tap(screen.findViewById(R.id.b));
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	@Test
	public void phoneNumbersAreCheckedWithThePointsHost() throws Exception {
		server = KioskPortraitOrderTest.connect(true);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getHttpPort()));
		CallInformationActivityTest.sql("INSERT INTO table_grab_table (num, phone) VALUES (?, ?)", "50", "6135550101");
		BrareTraClientVerticalActivity home = Robolectric.buildActivity(BrareTraClientVerticalActivity.class).setup().get();
		KioskPortraitOrderTest.awaitDownload(server);
		Tablet.tap(home.findViewById(R.id.btn_member));
		Intent intent = SelectTableActivityTest.awaitStarted(home, GetAwardActivity.class);
		assertNotNull(intent);
		GetAwardActivity screen = Robolectric.buildActivity(GetAwardActivity.class, intent).setup().get();
		View setPassword = screen.findViewById(R.id.ll_set_psw);

		submit(screen, "613555010");
		assertTrue(toastShown("Phone number must be a ten digit number"));
		assertTrue(server.calls().stream().noneMatch(c -> c.contains("table_grab_table")));

		submit(screen, "6135550101"); // a member: nothing more to fill in
		assertTrue(server.calls().stream().anyMatch(c -> c.startsWith("HTTP [QUERY") && c.contains("phone='6135550101'")));
		assertEquals(View.GONE, setPassword.getVisibility());
		assertEquals("Submit", ((Button) screen.findViewById(R.id.b)).getText().toString()); // answered, not left waiting

		submit(screen, "6135550199"); // a new number: asked for a password
		assertTrue(server.calls().stream().anyMatch(c -> c.contains("phone='6135550199'")));
		assertEquals(View.VISIBLE, setPassword.getVisibility());
		assertEquals("Submit", ((Button) screen.findViewById(R.id.b)).getText().toString());
		((TextView) screen.findViewById(R.id.et_psw1)).setText("secret1");
		((TextView) screen.findViewById(R.id.et_psw2)).setText("secret2");
		Tablet.tap(screen.findViewById(R.id.b));
		assertTrue(toastShown("The password is not the same"));
	}
}
