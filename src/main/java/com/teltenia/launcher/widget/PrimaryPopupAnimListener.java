/*
 * Cleans up the primary bubble after its fade. On end or cancel it drops the text view's hardware
 * layer and removes the view from the drag layer, so the next show() can add it again.
 */
package com.teltenia.launcher.widget;

import android.animation.Animator;

class PrimaryPopupAnimListener
        implements Animator.AnimatorListener {

    final FastScrollPopup popup;
    PrimaryPopupAnimListener(FastScrollPopup popup)
    {this.popup = popup; }

    public void onAnimationCancel(Animator animator)
    {
        // Layer type 0 is LAYER_TYPE_NONE.
        popup.primaryText.setLayerType(0, null);
        popup.dragLayer.removeView(popup.primaryText);
    }

    public void onAnimationEnd(Animator animator)
    {
        popup.primaryText.setLayerType(0, null);
        popup.dragLayer.removeView(popup.primaryText);
    }

    public void onAnimationRepeat(Animator animator)
    {
    }

    public void onAnimationStart(Animator animator)
    {
    }
}
