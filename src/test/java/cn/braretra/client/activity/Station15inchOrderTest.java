package cn.braretra.client.activity;

import android.widget.AbsListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J6 on a 15-inch station: the floor plan opens the large order screen; two items are fired to the server and the kitchen printer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi") // about 13.8 inches at 160 dpi: the 15-inch size class
public class Station15inchOrderTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	@Test
	public void twoItemsAreFiredToTheServerAndTheKitchenPrinter() throws Exception {
		try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			ByteArrayOutputStream printed = StationOrderTest.kitchenPrinter(printer);
			server = SelectTableActivityTest.homeConnectedAndLoggedIn();
			StationActivity15inch station = StationOrderTest.openTable("3", StationActivity15inch.class);
			AbsListView menu = station.findViewById(R.id.menu_box);
			Tablet.tapItem(menu, 0); // Spring Rolls
			Tablet.tapItem(menu, 1); // Dumplings
			assertEquals(2, StationOrderTest.awaitLines(station, 2));
			Tablet.tap(station.findViewById(R.id.fire_order_button));
			// the ticket prints once the server has taken the fire
			assertTrue("printer received: " + printed, StationOrderTest.awaitTicket(printed, "Spring Rolls", "Dumplings"));
			// with the dishes, the 15-inch screen stores the order's rounding difference (none here) as its rounding line
			assertEquals(Arrays.asList("Spring Rolls||10", "Dumplings||10", "Round|null|10"), StationOrderTest.firedRows(server, "3"));
		}
	}
}
