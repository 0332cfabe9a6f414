/*
 * Checks the update path against two stubs: a restaurant server whose table_information row names
 * the latest build, and an HTTP update host serving beta/version.txt and download/iServ.apk from a
 * temporary folder. The first test stores a version differing from BuildDate.Value(), points the
 * update_host preference at the host, waits for the version prompt and opens the CheckUpdate
 * dialog. It then picks an option, catches the ACTION_VIEW intent for the installer and compares
 * the bytes read through its content URI with the served file. The second test stores the running
 * build and, once the app has queried it, checks that no shown alert carries the version label.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import cn.braretra.util.BuildDate;
import stubs.restaurantserver.RestaurantServer;
import stubs.updatehost.UpdateHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server names a newer build; from the landscape home the user opens the update choices, and the app downloads the APK from the update host and hands it to the system's installer. The same build prompts nothing. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {
	/**
	 * Holds the update host's files; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private RestaurantServer server;
	private UpdateHost host;

	/**
	 * Stops only the stubs that were started; host stays null in the test that never starts one.
	 */
	@After
	public void stop() {
		TestServer.closeScreens();
		if (host != null) host.stop();
		if (server != null) server.stop();
	}

	/**
	 * Polls up to 200 rounds of a 100 ms looper run plus a 100 ms sleep, returning the first
	 * showing AlertDialog whose message contains version, or null.
	 */
	private static AlertDialog awaitVersionPrompt(String version) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(version)) return (AlertDialog) d;
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** Runs the main looper until the app hands a package to the system; the app then ends its process, which the test's security manager turns into an exception. */
	private static Intent awaitInstall() throws InterruptedException {
		// The previous manager is kept so finally can put it back; the replacement allows every
		// permission except exitVM.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
				if (perm.getName().startsWith("exitVM")) throw new SecurityException("the app ended its process");
			}
		});
		try {
			for (int i = 0; i < 200; i++) {
				try {
					// The exit raised while the looper runs is caught, so this round still drains
					// the intents started before it.
					ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				} catch (SecurityException exited) {
					// startActivity ran just before
				}
				Intent next;
				// Drains every intent started on the application, skipping all but ACTION_VIEW,
				// which is the installer hand-off.
				while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
					if (Intent.ACTION_VIEW.equals(next.getAction())) return next;
				}
				Thread.sleep(100);
			}
			return null;
		} finally {
			System.setSecurityManager(previous);
		}
	}

	/** The latest build the restaurant server names (the app reads it after connecting). */
	private static void serverVersion(String version) throws Exception {
		// Uses the test.db.url system property when set, else the local default URL, and adds a
		// Waitab10_version row holding version.
		try (Connection c = DriverManager.getConnection(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"), "restaurant", "restaurant");
				PreparedStatement ps = c.prepareStatement("INSERT INTO table_information (code, name) VALUES ('Waitab10_version', ?)")) {
			ps.setString(1, version);
			ps.executeUpdate();
		}
	}

	@Test
	public void newerBuildIsDownloadedAndHandedToTheInstaller() throws Exception {
		// Keeps the first 11 characters of the running build's value and appends 0002, so the
		// server and host name a build other than the running one.
		String newer = BuildDate.Value().substring(0, 11) + "0002";
		serverVersion(newer);
		File files = folder.newFolder("update-host");
		// The host serves paths relative to files, which gives the two requests checked at the
		// end.
		new File(files, "beta").mkdirs();
		new File(files, "download").mkdirs();
		Files.write(new File(files, "beta/version.txt").toPath(), newer.getBytes(StandardCharsets.UTF_8));
		// The bytes are only compared with what the installer intent's URI returns; nothing is
		// installed.
		byte[] apk = "PK\3\4 the newer build".getBytes(StandardCharsets.UTF_8);
		Files.write(new File(files, "download/iServ.apk").toPath(), apk);
		host = new UpdateHost(files.toPath());
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("update_host", "127.0.0.1:" + host.getPort()).commit();
		// Reports external storage as mounted while the download runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = TestServer.start();
		BrareTraClientActivity home = TestServer.connectedLandscapeHome(server);

		AlertDialog prompt = awaitVersionPrompt(newer);
		assertNotNull("no newer-version prompt", prompt);
		assertTrue(String.valueOf(shadowOf(prompt).getMessage()).contains(home.getString(R.string.your_vs) + ": " + BuildDate.Value()));
		// Accepting the prompt opens CheckUpdate as a fragment; the idle lets that transaction run
		// before the fragment search.
		Tablet.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
		ShadowLooper.idleMainLooper();
		CheckUpdate choices = null;
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof CheckUpdate) choices = (CheckUpdate) f;
		}
		assertNotNull("the update choices did not open", choices);
		Tablet.tap(choices.getDialog().findViewById(R.id.check_update_10a));

		Intent install = awaitInstall();
		assertNotNull("nothing handed to the installer; update host got " + host.calls(), install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// handed over through the app's file provider: a file: address ends the app on Android 7 and later
		assertEquals("content", install.getData().getScheme());
		// Reading through the content resolver shows that the URI resolves to the saved download
		// and that its bytes equal those served.
		try (InputStream saved = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
			assertArrayEquals(apk, saved.readAllBytes());
		}
		assertTrue(host.calls().toString(), host.calls().contains("GET /beta/version.txt"));
		assertTrue(host.calls().toString(), host.calls().contains("GET /download/iServ.apk"));
	}

	@Test
	public void sameBuildOnServerPromptsNothing() throws Exception {
		serverVersion(BuildDate.Value());
		server = TestServer.start();
		BrareTraClientActivity home = TestServer.connectedLandscapeHome(server);
		// Waits until the server has seen the version query, so the app's version task has
		// started.
		assertTrue(TestServer.awaitCall(server, "Waitab10_version"));
		// the app's version task runs on AsyncTask's serial queue: this runs after it has posted its result
		CountDownLatch after = new CountDownLatch(1);
		AsyncTask.execute(after::countDown);
		assertTrue(after.await(20, TimeUnit.SECONDS));
		ShadowLooper.idleMainLooper();
		// An alert whose message holds the version label would be the version prompt, which must
		// not appear for the same build.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog) assertFalse(String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(home.getString(R.string.l_vs)));
		}
	}
}
