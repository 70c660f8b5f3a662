/*
 * Keeps one lazily created, process-wide map from string keys to activities. register stores an
 * activity under a key and replaces any earlier activity stored under the same key.
 */
package app.filebrowser;

import android.app.Activity;

import java.util.HashMap;

public class ActivityRegistry {
	private static ActivityRegistry ourInstance = null;
	private HashMap activities = new HashMap();

	public static ActivityRegistry getInstance() {
		if (ourInstance == null) {
			ourInstance = new ActivityRegistry();
		}
		return ourInstance;
	}

	private ActivityRegistry() {
	}

	public void register(String key, Activity activity) {
		this.activities.put(key, activity);
	}
}
