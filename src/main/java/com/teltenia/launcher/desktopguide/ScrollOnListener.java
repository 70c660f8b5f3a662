/*
 * Swaps the background image to its scrolled state when the fifth step's finger press ends. The
 * background keeps this picture until the next loop's start resets it.
 */
package com.teltenia.launcher.desktopguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.teltenia.launcher.coom.R;

/*
* 界面滚动
*/
class ScrollOnListener extends AnimatorListenerAdapter {
    final GuideSetDefaultView view;

    ScrollOnListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.backgroundImage.setBackgroundResource(R.drawable.guide_set_default_desktop_scroll_on);
    }
}
