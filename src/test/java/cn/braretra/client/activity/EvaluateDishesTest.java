package cn.braretra.client.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import com.otaliastudios.cameraview.CameraView;

import cn.braretra.client.fragment.EvaluateDishesFragment;
import cn.braretra.client.fragment.OrderDetailFragment;
import cn.braretra.client.fragment.RatingFragment;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import cn.braretra.client.waitab10anvs.databinding.FrgEvalutateDishesBinding;
import cn.braretra.client.waitab10anvs.databinding.FrgOrderDetailBinding;
import cn.braretra.client.waitab10anvs.databinding.FrgRatingBinding;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The kiosk menu shows a dish's ratings; after paying the guest rates the dishes; a low score needs a comment; the ratings reach the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
public class EvaluateDishesTest {
	private RestaurantServer server;

	private static final String DB = System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant");
	private static final String ORDER = "20990101J23";

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
		CallInformationActivityTest.sql("DELETE FROM table_nnnn WHERE ordnumid=?", ORDER);
		CallInformationActivityTest.sql("DELETE FROM a_dinfo_bbs WHERE ordnumid=?", ORDER);
		CallInformationActivityTest.sql("DELETE FROM table_operation_message WHERE checkno=?", ORDER);
	}

	private static void idle(int tenths) throws InterruptedException {
		for (int i = 0; i < tenths; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** The scores and comments of the order's dishes as the server holds them, in order. */
	private static String reviews() throws Exception {
		try (Connection c = DriverManager.getConnection(DB, "restaurant", "restaurant");
				PreparedStatement ps = c.prepareStatement("SELECT GROUP_CONCAT(CONCAT(reviewpt, '|', reviewtxt) ORDER BY sortid) FROM table_nnnn WHERE ordnumid=?")) {
			ps.setString(1, ORDER);
			ResultSet r = ps.executeQuery();
			r.next();
			return r.getString(1);
		}
	}

	private static long count(RestaurantServer server, String text) {
		return server.calls().stream().filter(c -> c.contains(text)).count();
	}

	@Test
	public void ratingsWithACommentForTheLowScoreReachTheServer() throws Exception {
		// earlier guests' ratings of the spring rolls: the server's score and count, and two settled orders' reviews
		CallInformationActivityTest.sql("UPDATE table_menux SET avgpoint=?, ttlreview=? WHERE menuguid=?", "8.0", "2", "00000000-0000-0000-0000-000000000001");
		CallInformationActivityTest.sql("INSERT INTO " + DB.substring(DB.lastIndexOf('/') + 1) + "_history.table_nnnn (guid, ordnumid, tab_no, menuguid, desen, qty, price, allprice,"
				+ " sortid, jobdate, createtime, reviewpt, reviewtxt, reviewpic) VALUES (UUID(), '20990101H1', '2', '00000000-0000-0000-0000-000000000001', 'Spring Rolls', 1, 4.95, 4.95, '100', '20990101',"
				+ " NOW() - INTERVAL 1 DAY, '9#', 'Crisp', 'springrolls.jpg'), (UUID(), '20990101H2', '5', '00000000-0000-0000-0000-000000000001', 'Spring Rolls', 1, 4.95, 4.95, '100', '20990101', NOW() - INTERVAL 2 DAY, '7#', '', NULL)");
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		// the guest's order at table 3: two dishes
		CallInformationActivityTest.sql("INSERT INTO table_nnnn (guid, ordnumid, tab_no, menuguid, desen, desch, qty, price, allprice, sortid, jobdate, createtime)"
				+ " VALUES (UUID(), ?, '3', '00000000-0000-0000-0000-000000000001', 'Spring Rolls', '春卷', 1, 4.95, 4.95, '100', DATE_FORMAT(NOW(), '%Y%m%d'), NOW()),"
				+ " (UUID(), ?, '3', '00000000-0000-0000-0000-000000000003', 'Beef Noodle Soup', '牛肉面', 1, 11.95, 11.95, '200', DATE_FORMAT(NOW(), '%Y%m%d'), NOW())", ORDER, ORDER);
		// the extras BrareTraClientVerticalActivity.toGuestSelfHelpActivity gives for a dine-in guest at table 3
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestSelfHelpChangeActivityForVertical.class)
				.putExtra("model", "DINE_IN").putExtra("guestNum", "2").putExtra("tableNo", "3").putExtra("yuy", true).putExtra("b", "true");
		GuestSelfHelpChangeActivityForVertical kiosk = Robolectric.buildActivity(GuestSelfHelpChangeActivityForVertical.class, intent).setup().get();
		assertTrue(TestServer.awaitCall(server, "s_gettablemenudata"));
		idle(10);

		// the dish's score on the menu opens its ratings
		RecyclerView menu = kiosk.findViewById(R.id.menuxRecyclerView);
		for (int i = 0; i < menu.getChildCount(); i++) {
			TextView name = menu.getChildAt(i).findViewById(R.id.name3);
			if (name != null && "Spring Rolls".contentEquals(name.getText())) Tablet.tap(menu.getChildAt(i).findViewById(R.id.avgpoint));
		}
		RatingFragment rating = KioskCheckoutTest.await(kiosk, RatingFragment.class);
		assertNotNull(rating);
		// the screen's own views (its binding finds them before the review rows, which reuse the ids)
		FrgRatingBinding ratings = FrgRatingBinding.bind(rating.requireView());
		for (int i = 0; i < 50 && ratings.listView.getAdapter() == null; i++) idle(1);
		assertEquals("2 Reviews", ratings.tvTtl.getText().toString());
		assertEquals("8.0", ratings.tvPoint.getText().toString());
		assertEquals(2, ratings.listView.getAdapter().getCount());
		// the first review's photo, from the server's picture port
		assertTrue(TestServer.awaitCall(server, "HTTP GET /menupic/springrolls.jpg"));
		idle(10);
		assertNotNull(((ImageView) ratings.listView.getChildAt(0).findViewById(R.id.ivPic)).getDrawable());
		// the latest review's "View order" shows that settled order
		Tablet.tap(ratings.listView.getChildAt(0).findViewById(R.id.tvOrder));
		FrgOrderDetailBinding order = FrgOrderDetailBinding.bind(KioskCheckoutTest.await(kiosk, OrderDetailFragment.class).requireView());
		for (int i = 0; i < 50 && order.listview.getChildCount() == 0; i++) idle(1);
		assertEquals("20990101H1", order.model.getText().toString());
		assertEquals("Spring Rolls", ((TextView) order.listview.getChildAt(0).findViewById(R.id.name)).getText().toString());
		Tablet.tap(order.tvClose);
		Tablet.tap(ratings.back);

		Bundle afterPay = new Bundle(); // what the after-payment screen answers when the guest chooses to review
		afterPay.putBoolean("review", true);
		kiosk.doPositiveClick(111, afterPay);
		idle(5);
		EvaluateDishesFragment review = KioskCheckoutTest.await(kiosk, EvaluateDishesFragment.class);
		assertNotNull(review);
		FrgEvalutateDishesBinding screen = FrgEvalutateDishesBinding.bind(review.requireView());
		ListView dishes = screen.listView;
		assertEquals(2, dishes.getAdapter().getCount());
		// each dish's row shows its picture or camera tile and the scores 1 to 11 in words a guest reads
		View first = dishes.getChildAt(0);
		View second = dishes.getChildAt(1);
		assertEquals("Spring Rolls", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
		assertEquals("4", ((TextView) first.findViewById(R.id.tvNum4)).getText().toString());
		View photo = first.findViewById(R.id.rl_holder).isShown() ? first.findViewById(R.id.rl_holder) : first.findViewById(R.id.menupic);
		assertTrue("the picture or camera tile shows", photo.isShown() && photo.getHeight() >= 48);
		// Take a photo on a dish without a picture opens the camera: its preview fills the screen, its keys show
		Tablet.tap(first.findViewById(R.id.rl_holder));
		Intent shoot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), shoot.getComponent().getClassName());
		// the tablet's back camera, camera and microphone allowed (the library asks for both); the library opens it once it
		// also has a recording profile
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW, 2, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1));
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shoot).setup().get();
		assertEquals(camera.getWindow().getDecorView().getWidth(), camera.findViewById(R.id.camera).getWidth());
		CameraView lens = camera.findViewById(R.id.camera);
		for (int i = 0; i < 50 && !lens.isOpened(); i++) idle(1);
		assertTrue(lens.isOpened());
		// Here the photo stays untaken: the preview's GL surface never comes (no EGL on this host), and ShadowCamera
		// answers only the 3-argument takePicture, not the 4-argument one the library calls.
		Tablet.tap(camera.findViewById(R.id.capturePicture));
		Tablet.tap(camera.findViewById(R.id.back));
		assertTrue(camera.isFinishing());
		Tablet.tap(first.findViewById(R.id.tvNum4));
		Tablet.tap(second.findViewById(R.id.tvNum9));

		Tablet.tap(screen.done); // a score below 6 without a comment: the comment box opens, nothing is sent
		idle(10);
		assertEquals(View.VISIBLE, screen.rlInput.getVisibility());
		assertEquals("Spring Rolls", screen.tvInputName.getText().toString());
		assertEquals(0, count(server, "update table_nnnn set reviewpt"));

		screen.et.setText("Too salty");
		Tablet.tap(screen.tvInputDone);
		assertEquals(View.GONE, screen.rlInput.getVisibility());
		// the rows drawn again: the dish left without a photo shows its camera tile again
		idle(10);
		for (int i = 0; i < 50 && !dishes.getChildAt(0).findViewById(R.id.rl_holder).isShown(); i++) idle(1);
		assertTrue(dishes.getChildAt(0).findViewById(R.id.rl_holder).isShown());
		Tablet.tap(screen.done);
		assertTrue(TestServer.awaitCall(server, "insert into a_dinfo_bbs"));
		assertTrue(TestServer.awaitCall(server, "HTTP [MESSAGE"));
		idle(10);
		assertEquals(2, count(server, "update table_nnnn set reviewpt"));
		assertEquals("4#|Too salty,9#|", reviews());
		assertEquals(1, count(server, "insert into table_operation_message"));
		assertTrue(server.calls().stream().anyMatch(c -> c.contains("HTTP [MESSAGE") && c.contains("Give bad reviews")));
	}
}
