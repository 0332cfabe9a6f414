package cn.braretra.client.waitab10anvs;

import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.restaurantserver.RestaurantServer;

/** Test helper: the restaurant server stand-in on free local ports (its picture port where free), over the MariaDB that .ci/run sets up, and the app's settings pointed at it (the marquee's host too). */
public final class TestServer {
	private TestServer() {
	}

	public static RestaurantServer start() throws Exception {
		RestaurantServer server = new RestaurantServer(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"),
				"restaurant", "restaurant", 0, 0);
		server.start();
		// The free ports the system picks for the server, on every address, may happen to be the picture port: pick again.
		if (server.getTcpPort() == RestaurantServer.PICTURE_PORT || server.getHttpPort() == RestaurantServer.PICTURE_PORT) {
			server.stop();
			return start();
		}
		// The app's photos go to the server's address at the port its code fixes: serve it on the first loopback address
		// where that port is free (another test run on this machine may hold it), and point the app's address there.
		String host = null;
		for (int i = 1; host == null; i++) {
			try {
				server.servePictures(new java.net.InetSocketAddress("127.0.0." + i, RestaurantServer.PICTURE_PORT));
				host = "127.0.0." + i;
			} catch (java.net.BindException inUse) {
				if (i == 100) throw inUse;
			}
		}
		// A new server is a new process to the app: the TCP client it keeps in a static is gone.
		java.lang.reflect.Field client = cn.braretra.client.service.DbService.class.getDeclaredField("tcpClient");
		client.setAccessible(true);
		client.set(null, null);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("ip", host).putString("port", String.valueOf(server.getTcpPort()))
				.putString("port2", String.valueOf(server.getHttpPort())).putString("marquee_host", "127.0.0.1").commit();
		return server;
	}

	/** Runs the main looper until the server has received a call containing text, or 20 s pass. */
	public static boolean awaitCall(RestaurantServer server, String text) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			synchronized (server.calls()) {
				for (String call : server.calls()) {
					if (call.contains(text)) return true;
				}
			}
			Thread.sleep(100);
		}
		return false;
	}

	/** Opens the landscape home (the "moby, landscape" setting) on the server and waits until it has downloaded the restaurant's data. */
	public static BrareTraClientActivity connectedLandscapeHome(RestaurantServer server) throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putBoolean("moby_orientation_portrait", false)
				.putBoolean("auto_connect_server", true).putString("pref_app_languages", "en").commit();
		BrareTraClientActivity home = open(BrareTraClientActivity.class, null);
		boolean downloaded = false;
		for (int i = 0; i < 6 && !downloaded; i++) {
			downloaded = awaitCall(server, "table_menux.*");
		}
		if (!downloaded) throw new AssertionError("the home did not download the menus: " + server.calls());
		return home;
	}

	private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

	/** Opens a screen (create, start, resume); closeScreens() closes it again, so its timers stop feeding the app's shared task queue. */
	public static <T extends android.app.Activity> T open(Class<T> screen, android.content.Intent intent) {
		org.robolectric.android.controller.ActivityController<T> controller = org.robolectric.Robolectric.buildActivity(screen, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/** Closes one screen open() opened, as Back does. */
	public static void close(android.app.Activity screen) {
		for (java.util.Iterator<org.robolectric.android.controller.ActivityController<?>> i = opened.iterator(); i.hasNext(); ) {
			org.robolectric.android.controller.ActivityController<?> controller = i.next();
			if (controller.get() == screen) {
				controller.pause().stop().destroy();
				i.remove();
			}
		}
	}

	public static void closeScreens() {
		for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		opened.clear();
	}

	/** An ESC/POS printer on a local port: collects what it is sent. */
	public static java.io.ByteArrayOutputStream printerSink(java.net.ServerSocket printer) {
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		new Thread(() -> {
			try {
				while (true) {
					try (java.net.Socket s = printer.accept(); java.io.InputStream in = s.getInputStream()) {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0; ) {
							synchronized (printed) {
								printed.write(buf, 0, n);
							}
						}
					}
				}
			} catch (Exception closed) {
			}
		}).start();
		return printed;
	}
}
