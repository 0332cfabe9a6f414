package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.braretra.client.waitab10anvs.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J33: the handwriting search pad as the offline kiosk's "Handwrite Input" tile opens it: written letters become the
 * search text handed back to the kiosk; a stroke that is no letter is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2400dp") // the pad's skeleton layout stacks every view: room for the text fields
public class HandWriteSearchTest {
	// letters as strokes of x,y points on the pad (the recogniser's dictionary is assets/hwdata.bin)
	private static final int[][][] T = {{{100, 100}, {200, 100}, {300, 100}}, {{200, 100}, {200, 200}, {200, 300}}};
	private static final int[][][] E = {{{100, 100}, {100, 300}}, {{100, 100}, {240, 100}}, {{100, 200}, {220, 200}}, {{100, 300}, {240, 300}}};
	private static final int[][][] A = {{{200, 100}, {100, 300}}, {{200, 100}, {300, 300}}, {{150, 220}, {250, 220}}};
	private static final int[][][] ZIGZAG = {{{100, 100}, {300, 300}, {100, 300}, {300, 100}}};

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

	@Test
	public void handwrittenLettersBecomeTheSearchText() throws Exception {
		// the extras GuestSelfOfflineActivity gives when the guest taps its "Handwrite Input" tile
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandWriteVerticalActivity.class)
				.putExtra("mode", 1).putExtra("inputMode", 1).putExtra("buttonText", 1);
		HandWriteVerticalActivity screen = Robolectric.buildActivity(HandWriteVerticalActivity.class, intent).setup().get();
		screen.findViewById(R.id.hw_edit_button).performClick(); // show the writing pad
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

		screen.findViewById(R.id.yes_edit_button).performClick(); // "Search"
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// the pad puts its first field's label (tvTitle) before that field's text
		String label = ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString();
		assertEquals(label + "TEA", shadowOf(screen).getResultIntent().getStringExtra("result"));
		assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("mode", 0));
	}
}
