/*
 * Clickable text span that moves the pattern chooser to its HelpScreen stage when tapped.
 */
package com.teltenia.launcher.locker;

import android.text.style.ClickableSpan;
import android.view.View;

class HelpSpan extends ClickableSpan {

    final ChooseLockPattern chooser;

    HelpSpan(ChooseLockPattern chooseLockPattern) {
        this.chooser = chooseLockPattern;
    }

    @Override
    public void onClick(View widget) {
        this.chooser.setStage(ChooseLockStage.HelpScreen);
    }
}
