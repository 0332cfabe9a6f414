package cn.braretra.client.waitab10anvs;

import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.restaurantserver.RestaurantServer;

/** Test helper: the restaurant server stand-in on free local ports, over the MariaDB that .ci/run sets up, and the app's settings pointed at it. */
public final class TestServer {
	private TestServer() {
	}

	public static RestaurantServer start() throws Exception {
		RestaurantServer server = new RestaurantServer(System.getProperty("test.db.url", "jdbc:mariadb://localhost:3306/restaurant"),
				"restaurant", "restaurant", 0, 0);
		server.start();
		// A new server is a new process to the app: the TCP client it keeps in a static is gone.
		java.lang.reflect.Field client = cn.braretra.client.service.DbService.class.getDeclaredField("tcpClient");
		client.setAccessible(true);
		client.set(null, null);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("ip", "127.0.0.1").putString("port", String.valueOf(server.getTcpPort()))
				.putString("port2", String.valueOf(server.getHttpPort())).commit();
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
}
