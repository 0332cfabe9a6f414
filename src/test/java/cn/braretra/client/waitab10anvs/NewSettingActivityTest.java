/*
 * Robolectric tests that change settings through NewSettingActivity and SelfHelpSettingActivity
 * and check what was stored. Most checks set a DiSettings static to a value the setting should not
 * end up with, call DiSettings.init to reload from the default preferences, and assert that the
 * stored value came back. Dialog rows are reached through ShadowAlertDialog.getLatestDialog, so
 * each tap that opens a dialog must come before the lookup of that dialog.
 */
package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.braretra.client.activity.SplashActivity;
import cn.braretra.client.service.DiSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The kiosk's pay model (the two Moby boxes) and landscape home, how it stands, its dine-in/take-out choice, its screen margins reset, and the language chosen in the settings are saved and survive a restart; No to clearing the local data keeps them. */
@RunWith(RobolectricTestRunner.class)
public class NewSettingActivityTest {

	@org.junit.After
	public void defaults() { // the settings live on in DiSettings' statics: back to the defaults for the tests after this one
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		DiSettings.init(RuntimeEnvironment.getApplication());
	}

	/**
	 * Setting the statics to the opposite first means the assertions pass only if init really read
	 * the on and portrait values back from the preferences.
	 */
	private static void assertMoby(boolean on, boolean portrait) {
		Application app = RuntimeEnvironment.getApplication();
		DiSettings.pay_way_moby = !on;
		DiSettings.moby_orientation_portrait = !portrait;
		DiSettings.init(app);
		assertEquals("Moby payment on", on, DiSettings.pay_way_moby);
		assertEquals("Moby on the portrait screen", portrait, DiSettings.moby_orientation_portrait);
	}

	/**
	 * Also checks a consequence: once the landscape Moby model is stored, SplashActivity started
	 * from the launcher intent opens BrareTraClientActivity.
	 */
	@Test
	public void mobyPayModelsSwitchEachOtherAndTheLandscapeOneMakesTheStartOpenTheLandscapeHome() {
		Application app = RuntimeEnvironment.getApplication();
		NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
		Tablet.tap(settings.findViewById(R.id.rl_setting4)); // the payment section
		Tablet.tap(settings.findViewById(R.id.rl_pay_model));
		// pay3 is the portrait Moby box and pay3h the landscape one.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		CheckBox portrait = dialog.findViewById(R.id.pay3);
		CheckBox landscape = dialog.findViewById(R.id.pay3h);
		assertTrue(portrait.isChecked()); // the portrait Moby model is on by default
		// ticking one Moby model clears the other, and Moby stays on (the cleared box's own handler turned it off)
		Tablet.tap(landscape);
		assertFalse(portrait.isChecked());
		assertMoby(true, false);
		Tablet.tap(portrait);
		assertFalse(landscape.isChecked());
		assertMoby(true, true);
		Tablet.tap(landscape);
		assertMoby(true, false);

		// The queue is cleared so the next start read is the one the splash makes.
		shadowOf(app).clearNextStartedActivities();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(SplashActivity.class, launch).setup();
		assertEquals(BrareTraClientActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The table-top stand sets s_model1, and English only clears s_main_lang_show and updates the
	 * row's label. Refusing the clear keeps the settings screen open, and the language choice is
	 * still stored.
	 */
	@Test
	public void languageAndKioskStandChosenInTheSettingsAreSavedAndKeptWhenClearingIsRefused() {
		NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
		Tablet.tap(settings.findViewById(R.id.rl_setting1)); // kiosk mode
		Tablet.tap(settings.findViewById(R.id.rl_4model));
		Tablet.tap(ShadowAlertDialog.getLatestDialog().findViewById(R.id.ll_table_top));
		DiSettings.s_model1 = false;
		DiSettings.init(RuntimeEnvironment.getApplication());
		assertTrue(DiSettings.s_model1);
		Tablet.tap(settings.findViewById(R.id.rl_setting8)); // screen, sound and language
		Tablet.tap(settings.findViewById(R.id.rl_language));
		Tablet.tap(ShadowAlertDialog.getLatestDialog().findViewById(R.id.ll_only_en));
		DiSettings.s_main_lang_show = true;
		DiSettings.init(RuntimeEnvironment.getApplication());
		assertFalse(DiSettings.s_main_lang_show);
		assertEquals("Languages(English only)", ((android.widget.TextView) settings.findViewById(R.id.tv_language)).getText().toString());
		Tablet.tap(settings.findViewById(R.id.rl_setting9)); // devices, network and tests
		Tablet.tap(settings.findViewById(R.id.clear));
		android.app.Dialog clear = ShadowAlertDialog.getLatestDialog(); // it cannot be cancelled: No is the way out
		// The question text is compared exactly as the app shows it.
		assertEquals("确认清除？", ((android.widget.TextView) clear.findViewById(R.id.remind0)).getText().toString());
		Tablet.tap(clear.findViewById(R.id.btn_no));
		assertFalse(clear.isShowing());
		assertFalse(settings.isFinishing());
		DiSettings.s_main_lang_show = true;
		DiSettings.init(RuntimeEnvironment.getApplication());
		assertFalse(DiSettings.s_main_lang_show);
	}

	/**
	 * A stored margin_csz of 40 is loaded first. Yes on the reset question stores 0, which shows
	 * after reloading.
	 */
	@Test
	public void screenMarginsRowAsksToResetTheMarginsAndYesClearsThem() {
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("margin_csz", 40).commit();
		DiSettings.init(RuntimeEnvironment.getApplication());
		SelfHelpSettingActivity settings = Robolectric.buildActivity(SelfHelpSettingActivity.class).setup().get();
		Tablet.tap(settings.findViewById(R.id.rl_reset_margin));
		android.app.Dialog ask = ShadowAlertDialog.getLatestDialog();
		assertEquals("Reset the margins?", ((android.widget.TextView) ask.findViewById(R.id.remind0)).getText().toString());
		Tablet.tap(ask.findViewById(R.id.btn_yes));
		DiSettings.init(RuntimeEnvironment.getApplication());
		assertEquals(0, DiSettings.margin_csz);
	}

	/**
	 * Checked both ways: the static after init, and the checkbox of a newly built screen.
	 */
	@Test
	public void hiddenTakeOutChoiceIsSavedAndSurvivesRestart() {
		SelfHelpSettingActivity settings = Robolectric.buildActivity(SelfHelpSettingActivity.class).setup().get();
		Tablet.tap(settings.findViewById(R.id.guest_no_show_takeout));
		ShadowLooper.idleMainLooper();
		DiSettings.guest_no_show_takeout = false;
		DiSettings.init(RuntimeEnvironment.getApplication());
		assertTrue(DiSettings.guest_no_show_takeout);
		SelfHelpSettingActivity again = Robolectric.buildActivity(SelfHelpSettingActivity.class).setup().get();
		assertTrue(((android.widget.Checkable) again.findViewById(R.id.guest_no_show_takeout)).isChecked());
	}

	/**
	 * No preference is written, so both the static and the checkbox show the default, which is on.
	 */
	@Test
	public void kioskSettingsShowTheGuestUsbPrintSwitchAsStored() {
		SelfHelpSettingActivity settings = Robolectric.buildActivity(SelfHelpSettingActivity.class).setup().get();
		assertTrue(DiSettings.guest_usb_print); // on by default
		assertTrue(((android.widget.Checkable) settings.findViewById(R.id.guest_usb_print)).isChecked());
	}
}
