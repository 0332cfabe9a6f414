package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offline kiosk's "Handwrite Input" tile opens the handwriting pad: written letters become the search text
 * handed back to the kiosk, whose menu then shows the dish found, ordered with a tap; a stroke that is no letter is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
public class HandWriteSearchTest {
	// letters as strokes of x,y points on the pad (the recogniser's dictionary is assets/hwdata.bin)
	private static final int[][][] T = {{{100, 100}, {200, 100}, {300, 100}}, {{200, 100}, {200, 200}, {200, 300}}};
	private static final int[][][] E = {{{100, 100}, {100, 300}}, {{100, 100}, {240, 100}}, {{100, 200}, {220, 200}}, {{100, 300}, {240, 300}}};
	private static final int[][][] A = {{{200, 100}, {100, 300}}, {{200, 100}, {300, 300}}, {{150, 220}, {250, 220}}};
	private static final int[][][] ZIGZAG = {{{100, 100}, {300, 300}, {100, 300}, {300, 100}}};

	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	private static void write(View pad, int[][][] letter) throws InterruptedException {
		for (int[][] stroke : letter) {
			long t = SystemClock.uptimeMillis();
			for (int i = 0; i < stroke.length; i++) {
				int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
				pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, stroke[i][0], stroke[i][1], 0));
			}
			int[] last = stroke[stroke.length - 1];
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + stroke.length, MotionEvent.ACTION_UP, last[0], last[1], 0));
		}
		for (int i = 0; i < 12; i++) { // the pad recognises once the pen has rested
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** The menu's rows (a dish without a picture shows its name as name2). */
	private static List<String> menu(Activity kiosk) {
		RecyclerView menu = kiosk.findViewById(R.id.menuxRecyclerView);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < menu.getChildCount(); i++) names.add(((TextView) menu.getChildAt(i).findViewById(R.id.name2)).getText().toString());
		return names;
	}

	@Test
	public void handwrittenLettersFindTheDishOnTheKioskMenu() throws Exception {
		server = KioskPortraitOrderTest.connect(true);
		// the self-order kiosk standalone, with handwriting search on; read again at start
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("offline", true).putBoolean("hand_write", true).commit();
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		DiSettings.init(RuntimeEnvironment.getApplication());
		BrareTraClientVerticalActivity home = Robolectric.buildActivity(BrareTraClientVerticalActivity.class).setup().get();
		KioskPortraitOrderTest.awaitDownload(server);
		Activity chooser = Robolectric.buildActivity(ChooseModelActivity.class, OfflineKioskOrderTest.newGuest(home)).setup().get();
		Tablet.tap(chooser.findViewById(R.id.ll_togo));
		Activity kiosk = Robolectric.buildActivity(GuestSelfOfflineActivity.class, SelectTableActivityTest.awaitStarted(chooser, GuestSelfOfflineActivity.class)).setup().get();
		KioskPortraitOrderTest.idle(20);
		RecyclerView rows = kiosk.findViewById(R.id.menuxRecyclerView);
		assertEquals("Handwrite Input", menu(kiosk).get(0));
		Tablet.tap(rows.getChildAt(0).findViewById(R.id.name2)); // the guest taps the "Handwrite Input" tile
		Intent intent = shadowOf(kiosk).getNextStartedActivityForResult().intent;
		HandWriteVerticalActivity screen = Robolectric.buildActivity(HandWriteVerticalActivity.class, intent).setup().get();
		Tablet.tap(screen.findViewById(R.id.hw_edit_button)); // show the writing pad
		EditText text = screen.findViewById(R.id.input_typein_sauce);
		View pad = screen.findViewById(R.id.costomsauce_self);

		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		text.requestFocus(); // the guest taps the search field

		write(pad, ZIGZAG);
		assertEquals("", text.getText().toString());
		write(pad, T);
		write(pad, E);
		write(pad, A);
		assertEquals("TEA", text.getText().toString());

		Tablet.tap(screen.findViewById(R.id.yes_edit_button)); // "Search"
		shadowOf(kiosk).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		KioskPortraitOrderTest.idle(10);
		assertEquals(Arrays.asList("Clearing the search results", "Green Tea"), menu(kiosk));
		Tablet.tap(rows.getChildAt(1).findViewById(R.id.add)); // the found dish is ordered
		KioskPortraitOrderTest.idle(10);
		assertEquals("$2.00", ((TextView) kiosk.findViewById(R.id.totalPay)).getText().toString());
	}

	/** A slow stroke gives the pad more points than its first track buffer holds (512); the letter is still read. */
	@Test
	public void aLongSlowStrokeIsStillRecognised() throws Exception {
		HandWriteVerticalActivity screen = Robolectric.buildActivity(HandWriteVerticalActivity.class).setup().get();
		Tablet.tap(screen.findViewById(R.id.hw_edit_button)); // show the writing pad
		EditText text = screen.findViewById(R.id.input_typein_sauce);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		text.requestFocus();
		int[][] stroke = new int[600][];
		for (int i = 0; i < stroke.length; i++) stroke[i] = new int[]{200, 100 + i / 3};
		write(screen.findViewById(R.id.costomsauce_self), new int[][][]{stroke});
		assertEquals("I", text.getText().toString());
	}
}
