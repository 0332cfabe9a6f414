/*
 * Runs the card-terminal screens, reached from the settings' payment section, against a stubbed
 * payment gateway. One test also uses a stubbed restaurant server and a MariaDB database. Each
 * test starts the gateway stub, sets the card system property and opens the settings screen.
 * Robolectric only records the intents that screens start, so each next screen is built from the
 * recorded intent. Results land in message views some time after a tap, so the await helper polls
 * them. stop clears the property, the void screen and both stubs.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.braretra.client.olapay.OlapaySearchActivity;
import cn.braretra.client.olapay.OlapaySettingActivity;
import cn.braretra.client.olapay.OlapayVoidActivity;
import cn.braretra.client.waitab10anvs.NewSettingActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import stubs.restaurantserver.RestaurantServer;
import stubs.tsysgateway.TsysGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An OlaPay sale made on the settings' OlaPay screen is found by its search screen and voided on the void screen; a sale before a terminal is saved is declined. */
@RunWith(RobolectricTestRunner.class)
public class OlapayTest {
	/**
	 * Assigned only in saleIsFoundAndVoided, the one test that needs the order database and the
	 * void screen's payment list.
	 */
	private RestaurantServer server;
	/**
	 * The stub every test starts; requests() returns the bodies it received, which the tests
	 * search for the amount charged.
	 */
	private TsysGateway gateway;
	/**
	 * Kept as a controller rather than the activity so stop can take the void screen through
	 * pause, stop and destroy.
	 */
	private org.robolectric.android.controller.ActivityController<OlapayVoidActivity> voidScreen;

	@After
	public void stop() throws Exception {
		// Cleared first, so the card value set by one test is gone before the next test starts,
		// even if a later cleanup step throws.
		System.clearProperty("wangpos.terminal.card");
		if (voidScreen != null) voidScreen.pause().stop().destroy(); // its refresh timer stops with the screen
		// Null only if the test failed before it created the stub.
		if (gateway != null) gateway.stop();
		SelectTableActivityTest.stop(server);
	}

	@Test
	public void saleIsFoundAndVoided() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		gateway = new TsysGateway("gateway.transit-pass.com", "stagegw.transnox.com");
		// Started and installed before any screen opens, so the first charge a test makes already
		// goes to the stub.
		gateway.start();
		gateway.install();
		System.setProperty("wangpos.terminal.card", "4111111111111111=30121011234");

		NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
		Tablet.tap(settings.findViewById(R.id.rl_setting4)); // the payment section
		Tablet.tap(settings.findViewById(R.id.rl_olapay_test));
		// Kept so the setting screen can be built a second time from the same intent once the
		// credentials are saved.
		Intent open = shadowOf(settings).getNextStartedActivity();
		// the merchant's terminal credentials, saved on the screen; they apply when it opens next
		OlapaySettingActivity olapay = Robolectric.buildActivity(OlapaySettingActivity.class, open).setup().get();
		((TextView) olapay.findViewById(R.id.text_deviceid)).setText("88800000001");
		((TextView) olapay.findViewById(R.id.text_merchant_id)).setText("887000000001");
		((TextView) olapay.findViewById(R.id.text_trans_key)).setText("TK0001");
		Tablet.tap(olapay.findViewById(R.id.save));
		// From here on only this rebuilt instance is used; the first one is left as it stands.
		olapay = Robolectric.buildActivity(OlapaySettingActivity.class, open).setup().get();
		// Lets the screen's startup work on the main looper finish before the sale is tapped.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Starts the sale; no amount was typed, and the request checked below carries 1.00.
		Tablet.tap(olapay.findViewById(R.id.subtotal));
		TextView message = olapay.findViewById(R.id.text_message2);
		// Approval comes some time after the tap, so await polls for up to 20 s; false means no
		// approval appeared in that time.
		assertTrue(await(() -> message.getText().toString().startsWith("Transaction approved")));
		// The sale's ID is used twice below: to find the sale on the search screen and to match
		// the payment row on the void screen.
		String id = ((TextView) olapay.findViewById(R.id.text_transactionID)).getText().toString();
		// The first recorded request is the sale; its JSON body carries the amount as a string
		// with two decimals.
		assertTrue(gateway.requests().get(0).contains("\"transactionAmount\":\"1.00\""));

		Tablet.tap(olapay.findViewById(R.id.search));
		OlapaySearchActivity search = Robolectric.buildActivity(OlapaySearchActivity.class, shadowOf(olapay).getNextStartedActivity()).setup().get();
		// The search runs on tap, and the list is checked straight after, without waiting.
		Tablet.tap(search.findViewById(R.id.verify));
		ListView found = search.findViewById(R.id.list_view);
		assertEquals(View.VISIBLE, search.findViewById(R.id.list).getVisibility());
		// The first result must be this sale, compared by the transaction ID the SDK stores for
		// it.
		assertEquals(id, ((com.zenvevo.olapaysdk.database.Transaction) found.getAdapter().getItem(0)).getTrans_id());

		// the card payment row of the order, as the server keeps it
		try (Connection db = DriverManager.getConnection(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"), "restaurant", "restaurant");
			 PreparedStatement insert = db.prepareStatement("INSERT INTO table_payment (guid, checkno, checkamt, tender, tip, account, cardtype, jobdate, paxip, record_num) "
					 + "VALUES (UUID(), '202612170001', 1.00, 1.00, 0, '1111', 'VISA', f_getBusinessDate(), 'olapay', ?)")) {
			// record_num carries the sale's ID, which is how the void list is searched below; the
			// other values are fixed test values.
			insert.setString(1, id);
			insert.executeUpdate();
		}
		// Built only after the row is inserted, so the list can include it; the controller is held
		// in the field for stop.
		voidScreen = Robolectric.buildActivity(OlapayVoidActivity.class).setup();
		OlapayVoidActivity voids = voidScreen.get();
		ListView payments = voids.findViewById(R.id.lv_data);
		// The list fills some time after the screen starts; any row at all is enough before the
		// scan for this sale.
		assertTrue(await(() -> payments.getAdapter().getCount() > 0));
		int row = 0; // the day's card payments are listed; this sale's is the one with its transaction ID
		while (!id.equals(((cn.braretra.client.model.Payment) payments.getAdapter().getItem(row)).getRecord_num())) row++;
		// Tapping the row opens a dialog showing the card, which is checked before confirming.
		Tablet.tapItem(payments, row);
		// the card's last digits, not the check's
		assertEquals("Card Number:   xxxx - xxxx - 1111", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_card)).getText().toString());
		// Confirming starts the void; its result text is filled in later.
		Tablet.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
		TextView result = voids.findViewById(R.id.text_message4);
		// The void is done once the text shows a voided amount of 1.00, the amount of the sale.
		assertTrue(await(() -> result.getText().toString().contains("voidedAmount=1.00")));
		// No wait is needed here: the same text that showed the amount already carries the ID.
		assertTrue(result.getText().toString().contains("transactionID=" + id));
	}

	@Test
	public void saleBeforeATerminalIsSavedIsDeclined() throws Exception {
		// This test uses no restaurant server, only the gateway stub.
		gateway = new TsysGateway("gateway.transit-pass.com", "stagegw.transnox.com");
		gateway.start();
		gateway.install();
		System.setProperty("wangpos.terminal.card", "4111111111111111=30121011234");
		NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
		Tablet.tap(settings.findViewById(R.id.rl_setting4)); // the payment section
		Tablet.tap(settings.findViewById(R.id.rl_olapay_test));
		// the screen's placeholder credentials are no terminal: the SDK keeps none
		OlapaySettingActivity olapay = Robolectric.buildActivity(OlapaySettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Tapped with no credentials saved and no rebuild of the screen.
		Tablet.tap(olapay.findViewById(R.id.subtotal));
		TextView declined = olapay.findViewById(R.id.text_message3);
		// A decline is written to a different message view than an approval.
		assertTrue(await(() -> declined.getText().toString().startsWith("Transaction Declined")));
		// A declined sale shows no transaction ID.
		assertEquals("", ((TextView) olapay.findViewById(R.id.text_transactionID)).getText().toString());
	}

	@Test
	public void theSavedAmountIsCharged() throws Exception {
		gateway = new TsysGateway("gateway.transit-pass.com", "stagegw.transnox.com");
		gateway.start();
		gateway.install();
		System.setProperty("wangpos.terminal.card", "4111111111111111=30121011234");
		NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
		Tablet.tap(settings.findViewById(R.id.rl_setting4)); // the payment section
		Tablet.tap(settings.findViewById(R.id.rl_olapay_test));
		Intent open = shadowOf(settings).getNextStartedActivity();
		// the terminal's credentials and an amount of 2.50, saved; the screen opened again charges 2.50
		OlapaySettingActivity olapay = Robolectric.buildActivity(OlapaySettingActivity.class, open).setup().get();
		((TextView) olapay.findViewById(R.id.text_deviceid)).setText("88800000001");
		((TextView) olapay.findViewById(R.id.text_merchant_id)).setText("887000000001");
		((TextView) olapay.findViewById(R.id.text_trans_key)).setText("TK0001");
		((TextView) olapay.findViewById(R.id.text_amount)).setText("2.50");
		Tablet.tap(olapay.findViewById(R.id.save));
		// Rebuilt from the same intent so the saved credentials and amount are in effect.
		olapay = Robolectric.buildActivity(OlapaySettingActivity.class, open).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Tablet.tap(olapay.findViewById(R.id.subtotal));
		TextView message = olapay.findViewById(R.id.text_message2);
		assertTrue(await(() -> message.getText().toString().startsWith("Transaction approved")));
		// The request carries the saved 2.50 rather than the 1.00 the first test charged with no
		// amount typed.
		assertTrue(gateway.requests().get(0), gateway.requests().get(0).contains("\"transactionAmount\":\"2.50\""));
	}

	/** Runs the main looper until the condition holds, or 20 s pass. */
	private static boolean await(BooleanSupplier condition) throws InterruptedException {
		// Each round idles the looper 100 ms and then sleeps 100 ms, so 200 rounds give up to 20 s
		// of real sleep; the sleep lets work on other threads go on, and the idle runs what it
		// posts to the main thread.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) return true;
			Thread.sleep(100);
		}
		// Returns false rather than throwing, so the caller's assertTrue reports the failure.
		return false;
	}
}
