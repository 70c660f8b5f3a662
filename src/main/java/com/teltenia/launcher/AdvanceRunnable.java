/*
 * Runnable that casts its stored view to Advanceable and calls advance, so that view must
 * implement the interface.
 */
package com.teltenia.launcher;

import android.view.View;
import android.widget.Advanceable;

class AdvanceRunnable implements Runnable {
    final View view;

    AdvanceRunnable(View v) {
        view = v;
    }

    @Override
    public void run() {
        ((Advanceable) view).advance();
    }
}
