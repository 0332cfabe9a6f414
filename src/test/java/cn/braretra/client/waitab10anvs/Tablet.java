package cn.braretra.client.waitab10anvs;

import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: taps as a user of the tablet (1280x800 dp, the portrait kiosk 800x1280) can. A tap fails when the view
 * is hidden, or, after its scrolling containers have brought it in, is not inside its window with a side a finger
 * can hit.
 */
public final class Tablet {
	/** The smallest side, in dp, that a finger can hit. */
	private static final int FINGER_DP = 24;

	private Tablet() {
	}

	public static void tap(View view) {
		assertTappable(view);
		view.performClick();
	}

	/** Holds a finger on the view, where a tap could hit it. */
	public static void longPress(View view) {
		assertTappable(view);
		view.performLongClick();
	}

	/** Taps row position of a list or grid: the list scrolls to it, and the row must show as a tapped view must. */
	public static void tapItem(AdapterView<?> list, int position) {
		assertTappable(list);
		list.setSelection(position);
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertTrue(name(list) + " shows no row " + position, row != null);
		assertTappable(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static void assertTappable(View view) {
		assertTrue(name(view) + " is not shown", view.isShown());
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		assertTrue(name(view) + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
		// the scrolling containers bring the view in, as the user scrolls to it
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		Rect shown = new Rect();
		View window = view.getRootView();
		boolean inWindow = view.getGlobalVisibleRect(shown) && shown.intersect(0, 0, window.getWidth(), window.getHeight());
		assertTrue(name(view) + " lies outside the window " + window.getWidth() + "x" + window.getHeight(), inWindow);
		int finger = (int) (FINGER_DP * view.getResources().getDisplayMetrics().density);
		assertTrue(name(view) + " shows " + shown.width() + "x" + shown.height() + " px, too small to tap",
				shown.width() >= finger && shown.height() >= finger);
	}

	private static String name(View view) {
		String name = view.getClass().getSimpleName();
		try {
			if (view.getId() != View.NO_ID) name += " " + view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException noName) {
		}
		return name;
	}
}
