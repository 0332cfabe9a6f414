/*
 * Checks that the picture host typed into the home's dialog is the FTP host the picture page
 * uploads a dish's picked picture to. It starts a fake FTP server on port 21 with a "/menupic"
 * folder and enters two addresses: the first must be refused with an error toast, the second is
 * loopback. It then goes from the home to the settings hub and on to the picture page, which lists
 * the menu. For each of two dishes it picks a gallery picture served by the nested provider. It
 * then waits until the server holds the whole file under the dish's name and the local menu row
 * records that name.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The picture host set in the landscape home's dialog; the hub's picture management puts a dish's picked picture on that FTP host under the dish's name and on the local menu. */
@RunWith(RobolectricTestRunner.class)
public class PictureFtpUploadTest {
	private RestaurantServer server;
	private FakeFtpServer ftp;

	/** The gallery as the picture management reads it: a whole media row, the file's path in _data. */
	public static class Gallery extends UploadImgActivityTest.Gallery {
		/**
		 * Ignores projection, selection and sort order and always returns exactly one row,
		 * whatever columns the caller asks for.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor c = new MatrixCursor(new String[]{"_id", "_display_name", "mime_type", "orientation", "_data"});
			c.addRow(new Object[]{1, uri.getLastPathSegment(), "image/png", "0", new File(getContext().getCacheDir(), uri.getLastPathSegment()).getPath()});
			return c;
		}
	}

	/**
	 * SelectTableActivityTest.stop is given the server even when it is null; ftp is null if the
	 * test failed before creating it.
	 */
	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
		if (ftp != null) ftp.stop();
	}

	@Test
	public void picturesPickedForDishesReachTheFtpHostSetOnTheHome() throws Exception {
		ftp = new FakeFtpServer();
		// The host dialog is given no port, so the app uses the layout's port, and the fake server
		// must listen on 21 to be reached.
		ftp.setServerControlPort(21);
		ftp.addUserAccount(new UserAccount("pics", "secret", "/"));
		ftp.setFileSystem(new UnixFakeFileSystem());
		ftp.getFileSystem().add(new DirectoryEntry("/menupic"));
		ftp.start();
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		BrareTraClientActivity home = SelectTableActivityTest.home;
		Application app = RuntimeEnvironment.getApplication();

		// The invalid address goes first: its first octet, 300, exceeds 255, so the app must
		// report an error before the loopback host is saved.
		for (String ip : new String[]{"300.1.2.3", "127.0.0.1"}) {
			// the home's layout: its picture-host button is pressed as the app's own listener gets it
			Tablet.tap(home.findViewById(R.id.main_guest_down_menupic2));
			AlertDialog host = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) host.findViewById(R.id.ip_edi)).setText(ip);
			Tablet.tap(host.findViewById(R.id.settint_btn)); // the user and password, the port as the layout gives it (FTP's 21)
			((EditText) host.findViewById(R.id.username_edi)).setText("pics");
			((EditText) host.findViewById(R.id.Passwrod_edi)).setText("secret");
			Tablet.tap(host.getButton(DialogInterface.BUTTON_POSITIVE));
			// Runs the work the positive button posted, so the toast exists before it is read.
			ShadowLooper.idleMainLooper();
			if (ip.startsWith("300")) {
				assertEquals(app.getString(R.string.text_dialog_menupic_erre), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
			}
		}

		Tablet.tap(home.findViewById(R.id.btn_settings));
		Intent opened = SelectTableActivityTest.awaitStarted(home, MainSetFuctionActivity.class);
		MainSetFuctionActivity hub = Robolectric.buildActivity(MainSetFuctionActivity.class, opened).setup().get();
		Tablet.tap(hub.findViewById(R.id.edit_picture));
		GuestSelfHelpChangeActivity pictures = Robolectric.buildActivity(GuestSelfHelpChangeActivity.class,
				SelectTableActivityTest.awaitStarted(hub, GuestSelfHelpChangeActivity.class)).setup().get();
		// Gives the picture page a second of main-looper time to fill its menu list before the
		// list is searched.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// the key above Finish ordering has its word, though the picture page takes no order to total
		assertEquals(app.getString(R.string.label_allprice), ((TextView) pictures.findViewById(R.id.guest_self_help_pay_TTL)).getText().toString());

		// Registers the nested Gallery under the authority the picked URIs below use.
		Robolectric.setupContentProvider(Gallery.class, "gallery.test");
		String[][] dishes = {{"00000000-0000-0000-0000-000000000001", "SPRING ROLL", "springroll.png"}, {"00000000-0000-0000-0000-000000000002", "DUMPLING", "dumpling.png"}};
		for (String[] dish : dishes) {
			UploadImgActivityTest.picture(app, dish[2], dish == dishes[0] ? Color.RED : Color.GREEN);
			ListView list = pictures.findViewById(R.id.guest_self_help_menux_listview);
			// Rows are only created once scrolled into view. The child index is the position minus
			// the first visible one: for example, at position 5 with row 3 on top, the row is
			// child 2.
			for (int i = 0; i < list.getCount(); i++) { // the kiosk's menu list scrolls to each row in turn
				list.setSelection(i);
				ShadowLooper.idleMainLooper();
				android.view.View button = list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.guest_self_help_order_action);
				// Each row's action button carries its Menux as its tag, and the row is matched by
				// menu GUID rather than by position.
				if (dish[0].equals(((Menux) button.getTag()).getMenuguid())) {
					assertEquals(app.getString(R.string.choose_img), ((TextView) button).getText().toString());
					Tablet.tap(button);
					break;
				}
			}
			AlertDialog way = ShadowAlertDialog.getLatestAlertDialog();
			((RadioButton) way.findViewById(R.id.Local_Gallery)).setChecked(true);
			Tablet.tap(way.getButton(DialogInterface.BUTTON_POSITIVE));
			ShadowLooper.idleMainLooper();
			ShadowActivity.IntentForResult pick;
			// Skips any activity started for a result that is not the gallery pick. The loop ends
			// at the first ACTION_PICK or when none is left, and the null case fails the next
			// assertion.
			do pick = shadowOf(pictures).getNextStartedActivityForResult(); while (pick != null && !Intent.ACTION_PICK.equals(pick.intent.getAction()));
			assertNotNull(pick);
			assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
			// Delivers the picked picture as the gallery would, with a URI whose last segment
			// names the cache file.
			shadowOf(pictures).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/" + dish[2])));

			// The remote name is the dish's name plus ".jpg", even though the picked file is a
			// PNG.
			String uploaded = "/menupic/" + dish[1] + ".jpg";
			// The file appears asynchronously, so the test polls up to 100 times at 100 ms, about
			// 10 s, and idles the main looper each round so posted callbacks run.
			for (int i = 0; i < 100 && !ftp.getFileSystem().exists(uploaded); i++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(100);
			}
			assertNotNull(uploaded, ftp.getFileSystem().getEntry(uploaded));
			// The entry can exist before all bytes are stored, so the test waits until its size
			// reaches the local file's length.
			for (int i = 0; i < 100 && ((FileEntry) ftp.getFileSystem().getEntry(uploaded)).getSize() < new File(app.getCacheDir(), dish[2]).length(); i++) {
				Thread.sleep(100);
			}
			assertEquals(new File(app.getCacheDir(), dish[2]).length(), ((FileEntry) ftp.getFileSystem().getEntry(uploaded)).getSize());
			// The local menu row for that GUID must now name the uploaded file.
			assertEquals(dish[1] + ".jpg", new MenuxCatxOpenHelper(app).findByMenuguid(dish[0]).getPicname());
		}
	}
}
