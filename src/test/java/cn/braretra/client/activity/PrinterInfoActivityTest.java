/*
 * Checks that the test-print key of the printer list, opened from the printer settings, sends its
 * page to the network printer stored in the local database. A loopback socket plays the printer,
 * and a reader thread copies every byte it receives into one buffer. The test stores a printer at
 * that socket's address and port, opens the list through the settings screen, selects the printer
 * and taps the test key. It then polls the buffer until the page's address line arrives.
 */
package cn.braretra.client.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The printer list's test print, the list opened from the printer settings, sends an ESC/POS page to the network printer the settings give. */
@RunWith(RobolectricTestRunner.class)
public class PrinterInfoActivityTest {

	@Test
	public void testPrintReachesTheNetworkPrinter() throws Exception {
		// Port 0 lets the system choose a free port, and binding to loopback keeps the printer
		// local. Closing the socket at the end makes accept throw, which ends the reader thread
		// through its empty catch.
		try (ServerSocket sink = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			ByteArrayOutputStream received = new ByteArrayOutputStream();
			Thread reader = new Thread(() -> {
				try {
					while (true) {
						// Accepts connection after connection, so bytes from every job land in the
						// same buffer.
						try (Socket s = sink.accept(); InputStream in = s.getInputStream()) {
							byte[] buf = new byte[4096];
							for (int n; (n = in.read(buf)) > 0; ) {
								// The main thread reads the buffer while this thread writes it, so
								// both sides lock on it.
								synchronized (received) {
									received.write(buf, 0, n);
								}
							}
						}
					}
				} catch (Exception closed) {
				}
			});
			reader.start();
			InformationLoginOpenHelper db = new InformationLoginOpenHelper(RuntimeEnvironment.getApplication());
			// The printer's IP and port are those of the socket above; the port is passed as a
			// string.
			db.addPrinter("1", "127.0.0.1", String.valueOf(sink.getLocalPort()), "", "1", "0", "0", "1", "0", "40", "0", "0");
			db.close();

			// the printer list as the printer settings open it
			PrinterSetting settings = Robolectric.buildActivity(PrinterSetting.class).setup().get();
			Tablet.tap(settings.findViewById(R.id.rl_set_ip_printer));
			PrinterInfoActivity activity = Robolectric.buildActivity(PrinterInfoActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
			Tablet.tapItem(activity.findViewById(R.id.listview_printer), 0);
			Tablet.tap(activity.findViewById(R.id.test_printer));

			String expected = "127.0.0.1 : " + sink.getLocalPort();
			boolean arrived = false;
			// Allows up to 100 rounds of 100 ms, about 10 s, idling the main looper so the print
			// work can proceed.
			for (int i = 0; i < 100 && !arrived; i++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(100);
				synchronized (received) {
					// ISO-8859-1 maps every byte to one character, so printer control bytes in the
					// page cannot break the decoding.
					arrived = received.toString("ISO-8859-1").contains(expected);
				}
			}
			assertTrue("printer received: " + received, arrived);
		}
	}
}
