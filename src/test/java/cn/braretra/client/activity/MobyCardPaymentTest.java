package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.fragment.AfterPayFragment;
import cn.braretra.client.fragment.ShoppingCartPayFragment;
import cn.braretra.client.moby.MobySettingActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.NewSettingActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.convergehost.ConvergeHost;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Kiosk orders paid by card on the Converge reader path (the pay_way_moby setting), with the merchant's credentials
 * the shop's information gives: the card swiped on the reader stand-in (roam.reader.card) is approved by the Converge
 * host stand-in and the payment reaches the server's payment table; on the merchant's Moby screen the sale is found, its
 * receipt as the card SDK formats it saved, and the sale voided; an amount over what the card has left is declined, the
 * decline shows and the bill stays unpaid; an amount typed at the portrait floor plan's Charge a card is charged as shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
public class MobyCardPaymentTest {
	private RestaurantServer server;
	private ConvergeHost host;

	@After
	public void stop() throws Exception {
		System.clearProperty("roam.reader.card");
		TestServer.closeScreens();
		if (host != null) host.stop();
		SelectTableActivityTest.stop(server);
	}

	/** Opens the kiosk on the order as the portrait table screen does, and taps Done and then Pay Full in the cart. */
	private static GuestSelfHelpChangeActivityForVertical payFull(String check, String table) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestSelfHelpChangeActivityForVertical.class)
				.putExtra("model", "DINE_IN").putExtra("tableNo", table).putExtra("ordnumid", check).putExtra("guestNum", "1");
		GuestSelfHelpChangeActivityForVertical kiosk = TestServer.open(GuestSelfHelpChangeActivityForVertical.class, intent);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Tablet.tap(kiosk.findViewById(R.id.done));
		ShoppingCartPayFragment cart = KioskCheckoutTest.await(kiosk, ShoppingCartPayFragment.class);
		assertNotNull("the cart opens", cart);
		Tablet.tap(cart.requireView().findViewById(R.id.ok));
		return kiosk;
	}

	private static String payment(String check) throws Exception {
		try (Connection db = KioskCheckoutTest.db();
			 PreparedStatement q = db.prepareStatement("SELECT tender, cardtype, expire, authcode FROM table_payment WHERE checkno = ?")) {
			q.setString(1, check);
			try (ResultSet r = q.executeQuery()) {
				return r.next() ? r.getString(1) + " " + r.getString(2) + " " + r.getString(3) + " " + r.getString(4) : "none";
			}
		}
	}

	private static void awaitText(TextView view, String text) throws InterruptedException {
		for (int i = 0; i < 100 && !view.getText().toString().contains(text); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		assertTrue(view.getText().toString(), view.getText().toString().contains(text));
	}

	/** Search transactions, Search, the sale's row, then this entry of its actions. */
	private static void lookUpTheSale(MobySettingActivity moby, int action) throws InterruptedException {
		Tablet.tap(moby.findViewById(R.id.search2));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Tablet.tap(ShadowDialog.getLatestDialog().findViewById(com.bumptech.glide.R.id.search_button));
		for (int step = 0; step < 2; step++) {
			Dialog shown = ShadowDialog.getLatestDialog();
			for (int i = 0; i < 100 && (shown == ShadowDialog.getLatestDialog() || !(ShadowDialog.getLatestDialog() instanceof AlertDialog)); i++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(100);
			}
			Tablet.tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), step == 0 ? 0 : action);
		}
	}

	@Test
	public void swipedCardIsApprovedRecordedReceiptedAndVoidedAndAnAmountOverItsLimitIsDeclined() throws Exception {
		host = new ConvergeHost();
		host.start();
		host.install();
		System.setProperty("roam.reader.card", "4111111111111111=30121011234");
		server = SettleBillTest.loggedInHome();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putBoolean("electronic_signature", false).putBoolean("prepare_order", false).commit();
		DiSettings.init(RuntimeEnvironment.getApplication());

		// the card SDK starts, the account comes up, the reader is found, set up and reads the card; the host approves
		String paid = KioskCheckoutTest.orderOnServer("5", "10.00", "6.50");
		GuestSelfHelpChangeActivityForVertical kiosk = payFull(paid, "5");
		assertNotNull("the after-pay screen shows", KioskCheckoutTest.await(kiosk, AfterPayFragment.class));
		String found = "none";
		for (int i = 0; i < 100 && found.equals("none"); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			found = payment(paid);
		}
		assertTrue(found, found.matches("16\\.50 VISA 1111 CV\\d+"));
		assertTrue("the sale went to the host with the reader's encrypted track", host.requests().get(1).contains("<ssl_enc_track_data>"));

		// the merchant's Moby screen, from the settings screen's payment section: the credentials typed and saved on
		// the PROD server, the sale looked up, its receipt saved to a file, then the sale voided
		NewSettingActivity settings = TestServer.open(NewSettingActivity.class, null);
		Tablet.tap(settings.findViewById(R.id.rl_setting4));
		Tablet.tap(settings.findViewById(R.id.rl_moby_test));
		Intent mobyScreen = shadowOf(settings).getNextStartedActivity();
		assertEquals(MobySettingActivity.class.getName(), mobyScreen.getComponent().getClassName());
		MobySettingActivity moby = TestServer.open(MobySettingActivity.class, mobyScreen);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		((EditText) moby.findViewById(R.id.text_merchant_id)).setText("009900");
		((EditText) moby.findViewById(R.id.text_userid)).setText("kiosk1");
		((EditText) moby.findViewById(R.id.text_pin)).setText("KIOSKPIN01");
		((EditText) moby.findViewById(R.id.text_transactionID)).setText("VEND0001");
		Spinner serverType = moby.findViewById(R.id.server);
		Tablet.tap(serverType);
		serverType.setSelection(1); // PROD
		Tablet.tap(moby.findViewById(R.id.first));
		lookUpTheSale(moby, 4); // Send Receipt
		Tablet.tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 2); // FILE
		TextView progress = moby.findViewById(R.id.progressView);
		awaitText(progress, "Receipt sent: FILE");
		File[] saved = moby.getFilesDir().listFiles((dir, name) -> name.startsWith("TransactionReceipt"));
		assertEquals(1, saved.length);
		String receipt = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(receipt, receipt.contains("Total\t$16.50") && receipt.contains("Transaction: Sale") && receipt.contains("Card number: ************1111")
				&& receipt.contains("Entry method: Swiped") && receipt.contains("Card brand: Visa") && receipt.contains("Result: Approved"));
		lookUpTheSale(moby, 2); // Void
		awaitText(progress, "Transaction approved");
		assertTrue(host.requests().get(host.requests().size() - 1).contains("<ssl_transaction_type>ccvoid</ssl_transaction_type>"));

		// 1200.00 is more than the card has left of its 1000.00 limit
		String open = KioskCheckoutTest.orderOnServer("6", "1200.00");
		GuestSelfHelpChangeActivityForVertical declined = payFull(open, "6");
		for (int i = 0; i < 150 && !"Card transaction DECLINED".equals(ShadowToast.getTextOfLatestToast()); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		assertEquals("Card transaction DECLINED", ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("none", payment(open));
		assertTrue("no after-pay screen", declined.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AfterPayFragment));

		// the portrait floor plan's Menu -> Charge a card, 1 2 3 4 on the keypad: the prompt and the sale sent to
		// the host ask for the 12.34 the keypad shows
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", 0));
		SelectTableVerticalActivity floor = TestServer.open(SelectTableVerticalActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SelectTableVerticalActivity.class).putExtra("showModel", false));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Tablet.tap(floor.findViewById(R.id.ivHome));
		Tablet.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popselectruncreditcard));
		Dialog keypad = ShadowDialog.getLatestDialog();
		for (int key : new int[]{R.id.num1, R.id.num2, R.id.num3, R.id.num4}) Tablet.tap(keypad.findViewById(key));
		assertEquals("12.34", ((TextView) keypad.findViewById(R.id.et_tip)).getText().toString());
		Tablet.tap(keypad.findViewById(R.id.btn_ok));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("$12.34", ((TextView) prompt.findViewById(R.id.payment_text)).getText().toString());
		int sent = host.requests().size();
		Tablet.tap(prompt.findViewById(R.id.btn_yes));
		for (int i = 0; i < 100 && host.requests().size() == sent; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		assertTrue(String.valueOf(host.requests()), host.requests().get(host.requests().size() - 1).contains("<ssl_amount>12.34</ssl_amount>"));
	}

	@Test
	public void enterAloneInThePortraitFloorPlansCheckScanClosesTheScan() throws Exception {
		server = SettleBillTest.loggedInHome();
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", 0));
		SelectTableVerticalActivity floor = TestServer.open(SelectTableVerticalActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SelectTableVerticalActivity.class).putExtra("showModel", false));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Tablet.tap(floor.findViewById(R.id.checkNo));
		Dialog scan = ShadowDialog.getLatestDialog();
		((EditText) scan.findViewById(R.id.et_scan)).setText("\n"); // the scanner's Enter with no check number before it
		assertFalse(scan.isShowing());
	}
}
