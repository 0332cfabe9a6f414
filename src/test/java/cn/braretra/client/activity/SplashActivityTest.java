/*
 * Tests that launching the app goes through SplashActivity, which starts a home activity picked
 * from the default shared preferences, and that a boot-completed broadcast starts the landscape
 * home. The helper drives the launcher intent and returns the class of the activity started next,
 * so each test only sets preferences and compares class names.
 */
package cn.braretra.client.activity;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's start routes to the home screen the settings choose; the boot receiver opens the landscape home. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private String startedBySplash() {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's launcher entry is checked first, so a pass proves the splash is the real
		// entry point.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		Robolectric.buildActivity(SplashActivity.class, launch).setup();
		// This is the first queued start the shadow application recorded; none would leave null
		// here.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void defaultSettingsOpenThePortraitHome() {
		assertEquals(BrareTraClientVerticalActivity.class.getName(), startedBySplash());
	}

	@Test
	public void mobyLandscapeSettingOpensTheLandscapeHome() {
		// Both keys are needed: the moby flag alone does not choose landscape.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pay_way_moby", true).putBoolean("moby_orientation_portrait", false).commit();
		assertEquals(BrareTraClientActivity.class.getName(), startedBySplash());
	}

	@Test
	public void bootCompletedOpensTheLandscapeHome() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		// Idling the main looper delivers the broadcast to the receiver before its started
		// activity is read.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(BrareTraClientActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
