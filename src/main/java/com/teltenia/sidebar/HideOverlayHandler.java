/*
 * Handler that, for message code 4097, sends the hide-overlay broadcast through the owning
 * SampleListView's context; every message then also reaches the base Handler.
 */
package com.teltenia.sidebar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class HideOverlayHandler extends Handler {
	final SampleListView view;

	HideOverlayHandler(SampleListView sampleListView) {
		view = sampleListView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			Intent ho = new Intent("com.teltenia.launcher.toucher.ACTION_HIDE_OVERLAY");
			view.context.sendBroadcast(ho);
			break;
		}
		super.handleMessage(msg);
	}
}
