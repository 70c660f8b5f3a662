/*
 * Click listener that does nothing; the Launcher passed in is ignored.
 */
package com.teltenia.launcher;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    NoopClickListener(Launcher launcher) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
