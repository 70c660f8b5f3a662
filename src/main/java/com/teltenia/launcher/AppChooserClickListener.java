/*
 * Click listener that opens the app chooser by calling AppChooserActivity.launch with the host's
 * launcher, a null argument and the code 3.
 */
package com.teltenia.launcher;

import android.view.View;

import com.teltenia.launcher.gesture.AppChooserActivity;

class AppChooserClickListener implements View.OnClickListener {
    final AppChooserHost host;
    
	AppChooserClickListener(AppChooserHost host) {
		super();
		this.host = host;
	}

	@Override
	public void onClick(View arg0) {
		AppChooserActivity.launch(host.launcher, null, 3);
	}
}
