/*
 * Runs the app as one long loop. run launches the launcher activity, then every 100 ms it advances
 * the paused main looper, drains ShadowApplication's queues of started activities and of stopped
 * and started services, and tears down finishing activities and self-stopped services. screens and
 * services hold the controllers that start, startService, stopService and saveScreens all share.
 */
package com.mitetor.finance;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of starting the app (not a test; the README's start command runs it): it
 * launches the manifest's launcher activity, starts each activity and service the app asks for
 * (and stops each finished activity and stopped service), runs the main looper for
 * -Dstart.seconds, and saves what each screen shows under target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
	/**
	 * This list only grows; finished activities stay in it and are skipped by the isFinishing and
	 * isDestroyed checks.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Keyed by service class name, so a later start of the same service reuses its controller.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	/**
	 * Start ids handed to onStartCommand, pre-incremented so the first is 1.
	 */
	private int startId;
	/**
	 * Prefixes screenshot names so the files sort in the order they were saved.
	 */
	private int shots;

	@Test
	public void run() throws Exception {
		// Running time comes from the start.seconds system property and is 10 s if unset; with
		// -Dstart.seconds=30, end is now plus 30000 ms.
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 10);
		// a device's shared storage, mounted and with room, where the services keep their images
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first activity answering the launcher intent; get(0) throws if the manifest
		// declares none.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		start(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
		long nextShot = 0;
		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
			Intent next;
			// Implicit intents have no component, and start needs a class name, so they are
			// skipped.
			while ((next = app.getNextStartedActivity()) != null)
				if (next.getComponent() != null)
					start(next);
			// isDestroyed keeps an activity that has already been torn down from going through
			// pause, stop and destroy a second time.
			for (ActivityController<? extends Activity> screen : screens)
				if (screen.get().isFinishing() && !screen.get().isDestroyed())
					screen.pause().stop().destroy();
			// Stops are handled before starts, so a service stopped and restarted in the same pass
			// is created afresh.
			while ((next = app.getNextStoppedService()) != null)
				stopService(next.getComponent().getClassName());
			// Iterates over a copy of the keys because stopService removes entries from the map.
			for (String name : new ArrayList<String>(services.keySet()))
				if (Shadows.shadowOf(services.get(name).get()).isStoppedBySelf())
					stopService(name);
			while ((next = app.getNextStartedService()) != null)
				startService(next);
			// nextShot starts at 0, so the first pass saves at once, and later passes save every 2
			// s.
			if (System.currentTimeMillis() >= nextShot) {
				saveScreens();
				nextShot = System.currentTimeMillis() + 2000;
			}
		}
		saveScreens();
	}

	private void start(Intent intent) throws Exception {
		// asSubclass throws ClassCastException when the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("start " + type.getSimpleName());
		// setup drives the activity through create, start, resume and visible, so it is laid out
		// before saveScreens draws it.
		screens.add(Robolectric.buildActivity(type, intent).setup());
	}

	/** Creates the service on its first start; an IntentService's work runs on its own worker. */
	private void startService(Intent intent) throws Exception {
		String name = intent.getComponent().getClassName();
		if (!services.containsKey(name)) {
			System.out.println("start service " + name);
			// create runs onCreate only on the first start; later starts only deliver a new
			// command.
			services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
		}
		// withIntent sets this start's intent, so onStartCommand sees its extras.
		services.get(name).withIntent(intent).startCommand(0, ++startId);
	}

	private void stopService(String name) {
		// A stop for a service that was never started here, or was already stopped, is ignored.
		if (services.containsKey(name)) {
			System.out.println("stop service " + name);
			services.remove(name).destroy();
		}
	}

	private void saveScreens() throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		for (ActivityController<? extends Activity> screen : screens) {
			Activity activity = screen.get();
			if (activity.isFinishing() || activity.isDestroyed())
				continue;
			View view = activity.getWindow().getDecorView();
			// A decor view that has not been laid out has width 0 and cannot back a bitmap.
			if (view.getWidth() == 0)
				continue;
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			// The counter is zero-padded to two digits, as in 00-MainA.png, 01-….
			File file = new File(dir, String.format("%02d-%s.png", shots++, activity.getClass().getSimpleName()));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + file);
		}
	}
}
