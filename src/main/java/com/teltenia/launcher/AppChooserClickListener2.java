/*
 * Click handler that opens the app chooser through AppChooserActivity.launch, passing the host's
 * launcher, a null argument and the value 4.
 */
package com.teltenia.launcher;

import android.view.View;

import com.teltenia.launcher.gesture.AppChooserActivity;

class AppChooserClickListener2 implements View.OnClickListener {
    final AppChooserHost host;

    @Override
    public void onClick(View v) {
        AppChooserActivity.launch(this.host.launcher, null, 4);
    }

    AppChooserClickListener2(AppChooserHost host) {
        this.host = host;
    }
}
