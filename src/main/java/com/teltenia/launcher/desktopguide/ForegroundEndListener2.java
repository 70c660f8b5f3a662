/*
 * Swaps the foreground image to its third picture when the second demo step, the finger scaling
 * back up, ends. This moves on from the second picture that was set after the press-down.
 */
package com.teltenia.launcher.desktopguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.teltenia.launcher.coom.R;

/*
* 前景图变化监听器
*/

class ForegroundEndListener2 extends AnimatorListenerAdapter {
    final GuideSetDefaultView view;

    ForegroundEndListener2(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.foregroundImage.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground3);
    }
}
