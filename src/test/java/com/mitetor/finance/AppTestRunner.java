/*
 * Holds the runner that tests name in @RunWith, plus two static helpers tests call: idleUntil to
 * wait for asynchronous answers and fetch to read a page. The constructor starts StubServer before
 * the class's tests run. Every shadow class here except RealParent and NoSandboxActivities
 * declares no methods.
 */
package com.mitetor.finance;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.ViewAnimator;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * The runner every test uses: it starts the stand-in server, keeps httpclient's org.apache.http
 * (android-all holds a partial copy) and the server out of the sandbox, and lets the real
 * TabHost, TabSpec and TabActivity code run, since Robolectric's own shadows of them never start
 * a tab's activity, as well as the real Activity.getParent() (a hosted tab's host) and ViewAnimator
 * (which wraps a child index past the end) (robolectric.properties names these shadows).
 */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws Exception {
		super(testClass);
		StubServer.start();
	}

	/**
	 * Runs the main looper, with the clock keeping pace with real time, until the condition holds
	 * (answers from the server arrive on it).
	 */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 500 times, each time advancing the paused looper 20 ms and sleeping 20 ms
		// of real time, which caps the wait at about 10 s; the real sleep gives network threads
		// time to post their answers.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// The condition is checked once more after the loop, so a success on the last step still
		// passes.
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** The page at the URL as the stand-in server answers it (an error status throws). */
	public static String fetch(String url) throws IOException {
		// openStream throws an IOException on an HTTP error status; the body is always decoded as
		// UTF-8, whatever charset the server declares.
		try (InputStream page = new URL(url).openStream()) {
			return new String(page.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Packages that are not acquired load through the normal class loader, so the StubServer
		// started in the constructor is the same class that tests reach inside the sandbox.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http")
				.doNotAcquirePackage("stub")
				.build();
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(Activity.class)
	public static class RealParent extends ShadowActivity {
		@RealObject
		Activity activity;

		@Implementation
		protected Activity getParent() {
			// directlyOn runs Activity's own getParent instead of ShadowActivity's, so a tab
			// activity sees the TabActivity hosting it.
			return Shadow.directlyOn(activity, Activity.class, "getParent");
		}
	}

	@Implements(ViewAnimator.class)
	public static class RealViewAnimator extends ShadowViewGroup {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandboxActivities {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Answering false treats every intent as an ordinary activity intent.
			return false;
		}
	}
}
