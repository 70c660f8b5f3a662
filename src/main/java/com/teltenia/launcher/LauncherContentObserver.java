/*
 * Forwards every change notification to the launcher's onContentChanged, delivered on a Handler
 * tied to the Looper of the thread that builds this observer.
 */
package com.teltenia.launcher;

import android.database.ContentObserver;
import android.os.Handler;

class LauncherContentObserver extends ContentObserver {
	public LauncherContentObserver(Launcher launcher) {
		super(new Handler());
		this.launcher = launcher;
	}

	final Launcher launcher;

	@Override
	public void onChange(boolean selfChange) {
		launcher.onContentChanged();
	}
}
