/*
 * One listener serves both footer buttons of ChooseLockPattern and routes each click by comparing
 * the view against leftButton.
 */
package com.teltenia.launcher.locker;

import android.view.View;

/**
 * The two footer buttons of the pattern chooser.
 */
class ChooseLockFooterListener implements View.OnClickListener {
    final ChooseLockPattern chooser;

    ChooseLockFooterListener(ChooseLockPattern chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View view) {
        if (view == chooser.leftButton) {
            chooser.onLeftButton();
        } else {
            chooser.onRightButton();
        }
    }
}
