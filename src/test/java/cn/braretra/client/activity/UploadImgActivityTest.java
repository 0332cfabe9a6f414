/*
 * Drives the picture upload end to end against the stub restaurant server. A connected, logged-in
 * home opens the upload screen, and a send with nothing picked must reach the server with no save
 * call. Two PNG files are then written to the app's cache and picked one after another through the
 * Gallery provider, each sent with its typed id. The Gallery provider maps a picked URI to the
 * cache file that picture wrote, so the result fed back to the screen points at a real file. Each
 * send is checked by its server call and by the screen's result text.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The landscape home's upload button opens the picture upload; each picked picture reaches the server with its id. */
@RunWith(RobolectricTestRunner.class)
public class UploadImgActivityTest {
	/**
	 * Set by the test and handed to stop after each test.
	 */
	private RestaurantServer server;

	/** The gallery: answers a picked item's file path in its _data column. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores projection, selection and order, and answers one row, so any picked URI resolves
		 * to exactly one file path.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor c = new MatrixCursor(new String[]{"_data"});
			c.addRow(new Object[]{new File(getContext().getCacheDir(), uri.getLastPathSegment()).getPath()});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as PNG, matching the only files picture writes.
			return "image/png";
		}

		/**
		 * Insert, delete and update change nothing and report no row; only query is used by the
		 * test.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	/**
	 * Writes a solid-colour 300 by 200 PNG named name into the cache dir that Gallery resolves
	 * picks from; PNG is lossless, so the quality of 100 does not change the bytes.
	 */
	static void picture(Application app, String name, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), name))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void pickedPicturesAreUploadedWithTheirIds() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		Application app = RuntimeEnvironment.getApplication();
		// Registers Gallery under the authority used in the picked URIs below, so the content
		// resolver routes them to it.
		Robolectric.setupContentProvider(Gallery.class, "gallery.test");
		picture(app, "shrimp.png", Color.RED);
		picture(app, "noodles.png", Color.GREEN);
		BrareTraClientActivity home = Robolectric.buildActivity(BrareTraClientActivity.class).setup().get();
		Tablet.tap(home.findViewById(R.id.btn_upload));
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(UploadImgActivity.class.getName(), opened.getComponent().getClassName());
		UploadImgActivity upload = Robolectric.buildActivity(UploadImgActivity.class, opened).setup().get();

		Tablet.tap(upload.findViewById(R.id.btn2)); // no picture picked yet: nothing is sent
		// Lets posted work run for a second, so a send that should not happen would show up in the
		// server's calls.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(server.calls().stream().noneMatch(c -> c.contains("s_Set_SavePaxSignInfoToSignTable")));

		// Each pair is the cache file to pick and the id typed for it, sent in order through the
		// same pick and send steps.
		String[][] items = {{"shrimp.png", "3101"}, {"noodles.png", "3102"}};
		for (String[] item : items) {
			Tablet.tap(upload.findViewById(R.id.btn1));
			// The pick request is captured rather than shown; receiveResult then delivers the
			// gallery URI as if the user had picked it.
			Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/" + item[0])));
			((TextView) upload.findViewById(R.id.et_id)).setText(item[1]);
			Tablet.tap(upload.findViewById(R.id.btn2));
			// The save call must carry '1' and then the typed id as its first arguments.
			assertTrue(TestServer.awaitCall(server, "s_Set_SavePaxSignInfoToSignTable('1','" + item[1] + "'"));
			// Polls up to 20 times, about two seconds, for the expected result text, since the
			// upload answers off the main thread.
			for (int i = 0; i < 20 && !"上传成功".contentEquals(((TextView) upload.findViewById(R.id.tv_result)).getText()); i++) {
				Thread.sleep(100);
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			}
			assertEquals("上传成功", ((TextView) upload.findViewById(R.id.tv_result)).getText().toString());
		}
	}
}
