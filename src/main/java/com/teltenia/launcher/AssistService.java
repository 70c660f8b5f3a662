/*
 * Bound service whose onBind returns a new AssistBinder holding this service; onDestroy only calls
 * the superclass.
 */
package com.teltenia.launcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AssistService extends Service {

	@Override
	public IBinder onBind(Intent paramIntent) {
		return new AssistBinder(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
