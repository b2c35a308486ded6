package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK, which no registry serves: it only remembers whether push is
 * enabled.
 */
public class PushAgent {
	private static PushAgent instance;
	private boolean enabled;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null)
			instance = new PushAgent();
		return instance;
	}

	public void onAppStart() {
	}

	/**
	 * Only sets the flag; the real Umeng PushAgent also registers the device for push.
	 */
	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
