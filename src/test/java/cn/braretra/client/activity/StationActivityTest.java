package cn.braretra.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order screen: take-away opens it in to-go mode; a table opens it with its panels hidden and its keys on the tablet. */
@RunWith(RobolectricTestRunner.class)
public class StationActivityTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	@Test
	public void takeAwayOpensTheOrderScreenInToGoMode() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		// the extras BrareTraClientActivity.toStationTakeaway gives
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationActivity.class)
				.putExtra("floorId", "0").putExtra("tabid", "XX").putExtra("takeaway", true).putExtra("delivery", false);
		StationActivity station = Robolectric.buildActivity(StationActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(station.getString(R.string.print_bill_togo), ((TextView) station.findViewById(R.id.label_table_id)).getText().toString());
		assertEquals(View.INVISIBLE, station.findViewById(R.id.fire_order_button).getVisibility());
	}

	/** The order screen opened from the floor plan opens as its code leaves it, its keys on the tablet. */
	@Test
	public void theOrderScreenOpensWithItsPanelsHiddenAndItsKeysOnTheTablet() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		StationActivity station = StationOrderTest.openTable("6");
		// the line actions, the ticked-lines box and the search keys wait until they are asked for
		for (int panel : new int[] {R.id.order_action_pannel, R.id.orders_manage_Flipper, R.id.payinfoFlipper2}) {
			assertEquals(View.GONE, station.findViewById(panel).getVisibility());
		}
		// the quantity keys beside the dishes leave the dishes their room
		assertTrue(station.findViewById(R.id.menu_box).getWidth() > 4 * station.findViewById(R.id.menu_box_listView).getWidth());
		// the pay keys flip to the paid-amount keypad and, nothing typed, back
		Tablet.tap(station.findViewById(R.id.btn_payinfo_3_1));
		Tablet.tap(station.findViewById(R.id.btn_payinfo2_1_4));
		assertTrue(station.findViewById(R.id.btn_payinfo_2_5).isShown());
		// Back leaves the table, nothing ordered, free again
		Tablet.tap(station.findViewById(R.id.btn_goback));
		assertTrue(TestServer.awaitCall(server, "s_setdeltablebeginstatus"));
	}
}
