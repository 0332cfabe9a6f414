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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the kiosk's pay model and landscape home, and its dine-in/take-out choice, are saved and survive a restart. */
@RunWith(RobolectricTestRunner.class)
public class NewSettingActivityTest {

	@Test
	public void landscapeMobyPayModelMakesTheStartOpenTheLandscapeHome() {
		Application app = RuntimeEnvironment.getApplication();
		NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
		settings.findViewById(R.id.rl_pay_model).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The portrait Moby model, on by default, is cleared first, then the landscape one chosen.
		((CheckBox) dialog.findViewById(R.id.pay3)).performClick();
		((CheckBox) dialog.findViewById(R.id.pay3h)).performClick();
		DiSettings.pay_way_moby = false;
		DiSettings.init(app);
		assertTrue(DiSettings.pay_way_moby);
		shadowOf(app).clearNextStartedActivities();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(SplashActivity.class, launch).setup();
		assertEquals(BrareTraClientActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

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
}
