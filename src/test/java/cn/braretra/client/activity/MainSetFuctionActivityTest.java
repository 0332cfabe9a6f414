package cn.braretra.client.activity;

import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

import static org.junit.Assert.assertEquals;

/** The settings hub opens the settings pages and the preferences; a change is saved and read back at the next start. */
@RunWith(RobolectricTestRunner.class)
public class MainSetFuctionActivityTest {

	@Test
	public void orderListFontSizeIsSavedAndReadBackAfterRestart() {
		Intent intent = SettingsScreensTest.fromHub(R.id.set_order_list_view);
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		SeekBar fontSize = settings.findViewById(R.id.set_orderlistview_font_size);
		int before = fontSize.getProgress();
		fontSize.requestFocus();
		fontSize.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		int after = fontSize.getProgress();
		TextView preview = settings.findViewById(R.id.set_orderlistview_font_size_test);
		assertEquals(String.valueOf(after), preview.getText().toString());
		assertEquals(String.valueOf(after), PreferenceManager.getDefaultSharedPreferences(settings)
				.getString("set_order_list_font_size", ""));
		DiSettings.set_order_list_font_size = String.valueOf(before);
		DiSettings.init(RuntimeEnvironment.getApplication());
		assertEquals(String.valueOf(after), DiSettings.set_order_list_font_size);
	}

	@Test
	public void appLanguageChosenInPreferencesIsSaved() {
		Intent intent = SettingsScreensTest.fromHub(R.id.main_settings_set);
		assertEquals(DiPreferenceActivity.class.getName(), intent.getComponent().getClassName());
		DiPreferenceActivity prefs = Robolectric.buildActivity(DiPreferenceActivity.class, intent).setup().get();
		ListPreference language = (ListPreference) prefs.findPreference("pref_app_languages");
		String chosen = language.getEntryValues()[language.getEntryValues().length - 1].toString();
		android.preference.Preference.OnPreferenceChangeListener listener = language.getOnPreferenceChangeListener();
		if (listener == null || listener.onPreferenceChange(language, chosen)) language.setValue(chosen);
		ShadowLooper.idleMainLooper();
		assertEquals(chosen, PreferenceManager.getDefaultSharedPreferences(prefs).getString("pref_app_languages", ""));
		DiSettings.init(RuntimeEnvironment.getApplication());
		assertEquals(chosen, DiSettings.getString("pref_app_languages"));
	}

	@Test
	public void quantityKeyCountAboveTenIsSavedAsTen() {
		Intent intent = SettingsScreensTest.fromHub(R.id.main_settings_set);
		DiPreferenceActivity prefs = Robolectric.buildActivity(DiPreferenceActivity.class, intent).setup().get();
		EditTextPreference count = (EditTextPreference) prefs.findPreference("set_update_menu_num");
		if (count.getOnPreferenceChangeListener().onPreferenceChange(count, "15")) count.setText("15");
		ShadowLooper.idleMainLooper();
		assertEquals("10", PreferenceManager.getDefaultSharedPreferences(prefs).getString("set_update_menu_num", ""));
		DiSettings.init(RuntimeEnvironment.getApplication());
		assertEquals("10", DiSettings.set_update_menu_num);
	}
}
