/*
 * Lazily created single holder of the update_data preferences, opened in multi-process mode. The
 * first caller's context opens the file and later contexts are ignored. All update classes share
 * this one SharedPreferences object.
 */
package com.teltenia.launcher.update;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateDataStore {
	private SharedPreferences preferences;
	private static UpdateDataStore instance;

	private UpdateDataStore(Context context) {
		preferences = context.getSharedPreferences("update_data", Context.MODE_MULTI_PROCESS);
	}

	public static UpdateDataStore getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateDataStore(context);
		}
		return instance;
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}
}
