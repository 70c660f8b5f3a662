/*
 * Observes settings changes for GpsSwitch: on each change it reads the owner's GPS state and posts
 * a GpsUpdateTask to the main looper to set the icon.
 */
package com.teltenia.switchwidget.switches;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

class GpsObserver extends ContentObserver {
	final GpsSwitch owner;

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		int state = owner.getState();
		Looper looper=owner.getActivity().getMainLooper();
		// Posting to the main looper keeps the icon update on the UI thread; GpsSwitch registers
		// this observer with a null handler.
		Handler handler = new Handler(looper);
		handler.post(new GpsUpdateTask(owner,state));
	}

	GpsObserver(GpsSwitch gpsSwitch, Handler handler) {
		super(handler);
		this.owner = gpsSwitch;
	}

}
