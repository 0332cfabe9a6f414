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
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;

/** J7: the home's take-away button opens the station screen in to-go mode. */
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
}
