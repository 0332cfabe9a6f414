package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J15: the landscape kiosk from the landscape home: take out, dishes and a drink sent to the server, the order list with the total. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class KioskLandscapeOrderTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	private static View find(View v, String text, Class<?> type) {
		if (type.isInstance(v) && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Opens the category, then presses the dish's order button. */
	private static void order(Activity kiosk, String category, String dish) throws InterruptedException {
		find(kiosk.findViewById(R.id.guest_self_help_bottom_catx), category, android.widget.Button.class).performClick();
		KioskPortraitOrderTest.idle(5);
		View name = find(kiosk.findViewById(R.id.guest_self_help_menux_listview), dish, TextView.class);
		assertNotNull(dish, name);
		((View) name.getParent()).findViewById(R.id.guest_self_help_order_action).performClick();
		KioskPortraitOrderTest.idle(10);
	}

	@Test
	public void guestTakesOutDishesAndADrinkAndSeesTheOrderAndTotal() throws Exception {
		server = KioskPortraitOrderTest.connect(false);
		BrareTraClientActivity home = Robolectric.buildActivity(BrareTraClientActivity.class).setup().get();
		KioskPortraitOrderTest.awaitDownload(server);

		home.findViewById(R.id.main_guest_self_help_btn).performClick();
		Intent choose = SelectTableActivityTest.awaitStarted(home, GuestSelfHelpChooseActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), choose);
		Activity chooser = Robolectric.buildActivity(GuestSelfHelpChooseActivity.class, choose).setup().get();
		chooser.findViewById(R.id.main_togo_guest_self_help_imgbtn).performClick();
		Intent menu = SelectTableActivityTest.awaitStarted(chooser, GuestSelfHelpChangeActivity.class);
		assertNotNull(String.valueOf(SelectTableActivityTest.seen), menu);
		assertEquals("TAKE_OUT", menu.getStringExtra("model"));
		Activity kiosk = Robolectric.buildActivity(GuestSelfHelpChangeActivity.class, menu).setup().get();
		KioskPortraitOrderTest.idle(20);

		order(kiosk, "Appetizers", "Spring Rolls");
		order(kiosk, "Appetizers", "Spring Rolls");
		order(kiosk, "Noodles", "Beef Noodle Soup");
		order(kiosk, "Drinks", "Green Tea");
		assertTrue(TestServer.awaitCall(server, "'00000000-0000-0000-0000-000000000005'"));
		KioskPortraitOrderTest.idle(20);

		assertTrue(((TextView) kiosk.findViewById(R.id.guest_self_help_pay_TTL)).getText().toString().endsWith("23.85"));
		ListView list = kiosk.findViewById(R.id.guest_self_help_top_order_listview);
		ListAdapter lines = list.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < lines.getCount(); i++) {
			names.add(((TextView) lines.getView(i, null, list).findViewById(R.id.guest_self_help_order_list_item_desen)).getText().toString());
		}
		assertEquals(Arrays.asList("Spring Rolls", "Spring Rolls", "Beef Noodle Soup", "Green Tea"), names);
		assertEquals("XX 4 23.85", KioskPortraitOrderTest.newestOrder());
	}
}
