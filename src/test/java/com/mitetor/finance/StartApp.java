package com.mitetor.finance;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of starting the app (not a test; the README's start command runs it): it
 * launches the manifest's launcher activity, starts each activity the app asks for, runs the main
 * looper for -Dstart.seconds, and saves what each screen shows under target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
	private final List<Activity> screens = new ArrayList<Activity>();
	private int shots;

	@Test
	public void run() throws Exception {
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 10);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		start(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
		long nextShot = 0;
		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
			Intent next;
			while ((next = app.getNextStartedActivity()) != null)
				if (next.getComponent() != null)
					start(next);
			if (System.currentTimeMillis() >= nextShot) {
				saveScreens();
				nextShot = System.currentTimeMillis() + 2000;
			}
		}
		saveScreens();
	}

	private void start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("start " + type.getSimpleName());
		screens.add(Robolectric.buildActivity(type, intent).setup().get());
	}

	private void saveScreens() throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		for (Activity activity : screens) {
			if (activity.isFinishing() || activity.isDestroyed())
				continue;
			View view = activity.getWindow().getDecorView();
			if (view.getWidth() == 0)
				continue;
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			File file = new File(dir, String.format("%02d-%s.png", shots++, activity.getClass().getSimpleName()));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + file);
		}
	}
}
