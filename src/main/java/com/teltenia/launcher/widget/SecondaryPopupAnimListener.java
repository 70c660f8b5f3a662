/*
 * Cleans up the secondary popup text after its fade ends or is cancelled. It drops the view's
 * hardware layer and removes the view from the drag layer, in the same way as the primary listener
 * does for the other view.
 */
package com.teltenia.launcher.widget;

import android.animation.Animator;

class SecondaryPopupAnimListener
        implements Animator.AnimatorListener {

    final FastScrollPopup popup;
    SecondaryPopupAnimListener(FastScrollPopup popup)
    {this.popup = popup; }

    public void onAnimationCancel(Animator animator)
    {
        // Layer type 0 is LAYER_TYPE_NONE.
        popup.secondaryText.setLayerType(0, null);
        popup.dragLayer.removeView(popup.secondaryText);
    }

    public void onAnimationEnd(Animator animator)
    {
        popup.secondaryText.setLayerType(0, null);
        popup.dragLayer.removeView(popup.secondaryText);
    }

    public void onAnimationRepeat(Animator animator)
    {
    }

    public void onAnimationStart(Animator animator)
    {
    }
}
