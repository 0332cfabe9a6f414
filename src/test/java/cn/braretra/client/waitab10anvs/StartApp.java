package cn.braretra.client.waitab10anvs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: the Application of the manifest (Robolectric creates it), then the
 * manifest's launcher activity, then each activity it starts in turn; saves a screenshot of each under
 * target/screens/ and prints the activities reached. Preferences to set first: -Dstart.prefs=key=true,key2=false
 * Run: mvn -B test -Dtest=StartApp  (see README)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// a device's clock shows today (the home loads the shop's information, its tax rate, only for today)
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// the hosts the code fixes are settings here, pointed at this machine
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("marquee_host", "127.0.0.1")
				.putString("update_host", "127.0.0.1").putString("reg_host", "127.0.0.1").commit();
		for (String kv : System.getProperty("start.prefs", "").split(",")) {
			if (kv.contains("=")) {
				String[] p = kv.split("=", 2);
				PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(p[0], Boolean.parseBoolean(p[1])).commit();
			}
		}
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int step = 0; intent != null && step < 5; step++) {
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			ShadowLooper.idleMainLooper();
			System.out.println("StartApp: reached " + activity.getClass().getName());
			screenshot(activity);
			intent = shadowOf(app).getNextStartedActivity();
			if (intent != null && intent.getComponent() == null) {
				System.out.println("StartApp: it asked the system for " + intent.getAction());
				intent = null;
			}
			if (intent != null) System.out.println("StartApp: it started " + intent.getComponent().getClassName());
		}
	}

	static void screenshot(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView().getRootView();
		if (root.getWidth() == 0) return;
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
