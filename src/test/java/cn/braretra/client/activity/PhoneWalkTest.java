package cn.braretra.client.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app on a phone of 360x740 dp, walked by touch from its start: the portrait home, dine in, a table on the floor
 * plan, a dish on the menu and the cart. On each screen every control and text shows with a size, inside the window or
 * a scrolling container.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-normal-port-mdpi")
public class PhoneWalkTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	@Test
	public void guestOrdersFromTheStartByTouch() throws Exception {
		server = KioskPortraitOrderTest.connect(true);
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		Activity home = open(SelectTableActivityTest.awaitStarted(splash, BrareTraClientVerticalActivity.class));
		KioskPortraitOrderTest.awaitDownload(server);
		assertUsable(home.getWindow().getDecorView());

		Tablet.tap(home.findViewById(R.id.main_guest_self_help_imgbtn));
		Activity floor = open(SelectTableActivityTest.awaitStarted(home, SelectTableVerticalActivity.class));
		KioskPortraitOrderTest.idle(20);
		assertUsable(floor.getWindow().getDecorView());

		Tablet.tap(KioskPortraitOrderTest.tableCell(floor.getWindow().getDecorView(), "5"));
		Activity kiosk = open(SelectTableActivityTest.awaitStarted(floor, GuestSelfHelpChangeActivityForVertical.class));
		KioskPortraitOrderTest.idle(20);
		assertUsable(kiosk.getWindow().getDecorView());

		KioskPortraitOrderTest.add(kiosk, "Spring Rolls");
		Tablet.tap(kiosk.findViewById(R.id.done));
		KioskPortraitOrderTest.idle(20);
		assertNotNull(KioskPortraitOrderTest.cart(kiosk));
		assertUsable(KioskPortraitOrderTest.cart(kiosk).getDialog().getWindow().getDecorView());
	}

	private static Activity open(Intent started) throws Exception {
		assertNotNull("a touch opens the next screen", started);
		return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
	}

	/** Each shown control and text has a size and lies inside the window, or in a container that scrolls it in. */
	private static void assertUsable(View root) {
		Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
		check(root, window, false);
	}

	private static String name(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException noName) {
			return "";
		}
	}

	private static void check(View view, Rect window, boolean scrolled) {
		if (!view.isShown() || view instanceof ConstraintHelper) return; // a Group or Barrier: no view of its own
		boolean control = view.isClickable() || (view instanceof TextView && ((TextView) view).getText().length() > 0);
		if (control) {
			String name = view.getClass().getSimpleName() + " " + name(view) + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
			// a view the code uses (an id, a click) has a size; a word laid on a hidden key shrinks with it
			boolean sized = view.getWidth() > 0 && view.getHeight() > 0;
			assertTrue(name + " is 0 px", sized || (view.getId() == View.NO_ID && !view.isClickable()));
			Rect shown = new Rect();
			assertTrue(name + " lies off the screen", !sized || scrolled || (view.getGlobalVisibleRect(shown) && window.contains(shown)
					&& shown.width() == view.getWidth() && shown.height() == view.getHeight()));
		}
		if (view instanceof ViewGroup) {
			boolean scrolls = scrolled || view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof AbsListView
					|| view instanceof RecyclerView || view instanceof NestedScrollView;
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(((ViewGroup) view).getChildAt(i), window, scrolls);
		}
	}
}
