/*
 * Checks that scanning a gift card's QR code in the kiosk cart fills in the card number and shows
 * the balance the server returns. The test seeds two cards and an order line, opens the cart from
 * the kiosk's done key, and first leaves the scanner without a code. It then scans each card
 * through scan, which drives the scanner by hand: it creates the preview surface, feeds one
 * synthetic camera frame, and passes the scanner's result back to the kiosk. The server field is
 * set by the test and read by scan and by stop.
 */
package cn.braretra.client.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.braretra.client.fragment.ShoppingCartPayFragment;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import cn.braretra.client.waitab10anvs.databinding.FrgShoppingCarBinding;
import cn.braretra.zxing.android.CaptureActivity;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the kiosk cart the guest scans a gift card with the camera; the card's balance comes from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
public class GiftCardScanTest {
	/**
	 * Order number of the seeded line; stop deletes rows by it.
	 */
	private static final String ORDER = "20990101J27";
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
		// Drops the back camera the test registers so it does not carry into later tests.
		ShadowCamera.clearCameraInfo();
		CallInformationActivityTest.sql("DELETE FROM table_nnnn WHERE ordnumid=?", ORDER);
		// The LIKE prefix removes both seeded cards in one statement.
		CallInformationActivityTest.sql("DELETE FROM table_customer WHERE idnumber LIKE ?", "GC-SCAN-%");
	}

	/**
	 * Advances the wall clock and the main looper together in 100 ms steps, so idle(10) is about
	 * one second of each.
	 */
	private static void idle(int tenths) throws InterruptedException {
		for (int i = 0; i < tenths; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** A camera preview frame (NV21, luminance plane first) showing the code in the middle. */
	private static byte[] frame(String code, int width, int height) throws Exception {
		// Only the QR's 300 by 300 modules are drawn; a preview smaller than 300 in either side
		// would make left or top negative.
		BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
		// NV21 holds a full luminance plane plus half as much chroma, so a 640 by 480 preview
		// needs 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[width * height * 3 / 2];
		// Background and chroma stay at the light value 200; only dark modules in the luminance
		// plane are set to 10.
		java.util.Arrays.fill(nv21, (byte) 200);
		int left = (width - 300) / 2, top = (height - 300) / 2;
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				if (qr.get(x, y)) nv21[(top + y) * width + left + x] = 10;
			}
		}
		return nv21;
	}

	/** Taps the scan button, shows the scanner the code and hands its answer back to the cart. */
	private String scan(GuestSelfHelpChangeActivityForVertical kiosk, FrgShoppingCarBinding cart, String code) throws Exception {
		// Kept so the wait at the end can tell when the balance field changes.
		String before = cart.etBalance.getText().toString();
		// the scan button takes a tap only 600 ms (by the wall clock) after the last; a quicker one counts as a double
		// tap and opens nothing, and the home's overlay-permission request would then be the last screen started
		idle(10);
		Tablet.tap(cart.ivScan);
		Intent request = shadowOf(kiosk).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
		ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class, request).setup();
		SurfaceView preview = scanner.get().findViewById(R.id.preview_view);
		// Calling surfaceCreated by hand is what lets the scanner open its camera here.
		for (android.view.SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		java.lang.reflect.Field opened = CaptureActivity.class.getDeclaredField("camera"); // the device the scanner opened
		opened.setAccessible(true);
		Camera camera = (Camera) opened.get(scanner.get());
		// The frame is built at the preview size the scanner set, so its layout matches what the
		// callback expects.
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
		// The scanner finishes only once it has decoded a code from the frame.
		assertTrue(scanner.get().isFinishing());
		shadowOf(kiosk).receiveResult(request, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
		// Proves the lookup reached the server with exactly the scanned code.
		assertTrue(TestServer.awaitCall(server, "s_getcardinfo('" + code + "')"));
		// Waits up to 100 tenths (about 10 s); a card whose balance equals the one already shown
		// would use the full wait.
		for (int i = 0; i < 100 && cart.etBalance.getText().toString().equals(before); i++) idle(1); // the answer shows
		return cart.etBalance.getText().toString();
	}

	@Test
	public void scannedGiftCardsShowTheirBalance() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		// Two cards with different balances, so the second scan must replace the first.
		CallInformationActivityTest.sql("INSERT INTO table_customer (guid, idnumber, balance) VALUES (UUID(), ?, ?), (UUID(), ?, ?)", "GC-SCAN-1", "25.00", "GC-SCAN-2", "40.50");
		// Seeds one line at table 4 with today's job date, matching the table the kiosk opens.
		CallInformationActivityTest.sql("INSERT INTO table_nnnn (guid, ordnumid, tab_no, menuguid, desen, desch, qty, price, allprice, sortid, jobdate, createtime)"
				+ " VALUES (UUID(), ?, '4', '00000000-0000-0000-0000-000000000004', 'Fried Rice', '炒饭', 2, 9.50, 19.00, '100', DATE_FORMAT(NOW(), '%Y%m%d'), NOW())", ORDER);
		// Camera permission plus one back-facing camera, so the scanner can open a device.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		// the extras BrareTraClientVerticalActivity.toGuestSelfHelpActivity gives for a dine-in guest at table 4
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestSelfHelpChangeActivityForVertical.class)
				.putExtra("model", "DINE_IN").putExtra("guestNum", "1").putExtra("tableNo", "4").putExtra("yuy", true).putExtra("b", "true");
		GuestSelfHelpChangeActivityForVertical kiosk = Robolectric.buildActivity(GuestSelfHelpChangeActivityForVertical.class, intent).setup().get();
		// The kiosk has loaded its menu before the cart is opened.
		assertTrue(TestServer.awaitCall(server, "s_gettablemenudata"));
		idle(10);
		Tablet.tap(kiosk.findViewById(R.id.done)); // the cart
		idle(10);
		ShoppingCartPayFragment cartFragment = null;
		// If several cart fragments exist, the last one listed is used.
		for (Fragment f : kiosk.getSupportFragmentManager().getFragments()) {
			if (f instanceof ShoppingCartPayFragment) cartFragment = (ShoppingCartPayFragment) f;
		}
		assertNotNull(cartFragment);
		FrgShoppingCarBinding cart = FrgShoppingCarBinding.bind(cartFragment.requireView());

		// The cancel path: the back key finishes the scanner with no code.
		Tablet.tap(cart.ivScan); // the guest leaves the scanner without a code: nothing is looked up
		Intent request = shadowOf(kiosk).getNextStartedActivityForResult().intent;
		CaptureActivity left = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
		Tablet.tap(left.findViewById(R.id.capture_imageview_back));
		shadowOf(kiosk).receiveResult(request, shadowOf(left).getResultCode(), shadowOf(left).getResultIntent());
		idle(5);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
		// Canceling must not trigger any card lookup.
		assertTrue(server.calls().stream().noneMatch(c -> c.contains("s_getcardinfo")));
		assertEquals("", cart.etCardNum.getText().toString());

		// Each scan returns the balance shown for that card.
		assertEquals("25.00", scan(kiosk, cart, "GC-SCAN-1"));
		assertEquals("GC-SCAN-1", cart.etCardNum.getText().toString());
		assertEquals("40.50", scan(kiosk, cart, "GC-SCAN-2"));
		assertEquals("GC-SCAN-2", cart.etCardNum.getText().toString());
	}
}
