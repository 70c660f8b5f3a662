/*
 * Shows a letter bubble on the drag layer while the fast-scroll ruler is used. show() first hides
 * any current bubble, then adds the primary text view at a position derived from an anchor point.
 * It then starts a fade, and the fade's listener removes the view when the fade ends or is
 * cancelled. Text size, visibility and placement depend on RulerView.highlightEnabled. A second,
 * larger text view has its own longer fade and removal listener, and hide() cancels both
 * animations and removes both views.
 */
package com.teltenia.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff.Mode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teltenia.launcher.AnimatorUtils;
import com.teltenia.launcher.DragLayer;
import com.teltenia.launcher.coom.R;

/*
 * 快速滚动弹出提示
 */
public class FastScrollPopup {
    /**
     * Side length in pixels of the square bubble, read from resources.
     */
    private int popupSize;
    DragLayer dragLayer;
    private AnimatorSet primaryAnimator;
    private AnimatorSet secondaryAnimator;

    TextView primaryText;
    TextView secondaryText;
    private Drawable popupBackground;
    private Drawable historyIcon;

    public FastScrollPopup(Context context, DragLayer dragLayer) {

        this.dragLayer = dragLayer;
        popupBackground = context.getResources().getDrawable(R.drawable.container_fastscroll_popup_bg);
        // SRC_ATOP tints the background with a fixed colour while keeping the drawable's own
        // alpha, so its shape is preserved.
        popupBackground.setColorFilter(-1, Mode.SRC_ATOP);
        primaryText = new TextView(context);
        // Highlight mode uses smaller text, and further down it also starts the view invisible.
        if (RulerView.highlightEnabled) {
            primaryText.setTextSize(36F);
        } else {
            primaryText.setTextSize(42F);
        }
        popupSize = (int) context.getResources().getDimension(R.dimen.container_fastscroll_popup_size);
        primaryText.setTypeface(Typeface.DEFAULT_BOLD);
        primaryText.setTextColor(-9125291);
        if (RulerView.highlightEnabled)
            primaryText.setVisibility(View.INVISIBLE);
        primaryText.setFocusable(false);
        // Gravity 17 is Gravity.CENTER, which centres the letter in the bubble.
        primaryText.setGravity(17);
        primaryAnimator = AnimatorUtils.createAnimatorSet();
        // A hardware layer makes the alpha fade cheap to draw; the listener sets the layer back to
        // none when the fade finishes.
        primaryText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animator animator = ObjectAnimator.ofFloat(primaryText, "alpha", new float[]{
                1.0F, 0.0F
        });
        // The bubble stays fully opaque for 200 ms, then fades out over 500 ms.
        primaryAnimator.setStartDelay(200L);
        animator.setDuration(500L);
        primaryAnimator.play(animator);
        // This listener removes the view from the drag layer when the fade ends or is cancelled.
        primaryAnimator.addListener(new PrimaryPopupAnimListener(this));
        secondaryText = new TextView(context);
        secondaryText.setTextSize(64F);
        secondaryText.setTypeface(Typeface.DEFAULT_BOLD);
        secondaryText.setTextColor(-9125291);
        secondaryText.setFocusable(false);
        secondaryText.setGravity(17);
        secondaryAnimator = AnimatorUtils.createAnimatorSet();
        secondaryText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animator animator1 = ObjectAnimator.ofFloat(secondaryText, "alpha", new float[]{
                1.0F, 0.0F
        });
        // The secondary fade waits 1000 ms and then runs for 1000 ms.
        secondaryAnimator.setStartDelay(1000L);
        animator1.setDuration(1000L);
        secondaryAnimator.play(animator1);
        secondaryAnimator.addListener(new SecondaryPopupAnimListener(this));
        historyIcon = context.getResources().getDrawable(R.drawable.ic_menu_recent_history);
        // SRC_IN makes only the icon's opaque shape take the tint colour.
        historyIcon.setColorFilter(-16711936, Mode.SRC_IN);
    }

    public void hide()
    {
        // Cancelling fires the listeners' cancel callbacks, which also remove the view. The
        // removal and zero alpha that follow here make sure nothing stays visible either way.
        if (primaryAnimator != null)
            primaryAnimator.cancel();
        dragLayer.removeView(primaryText);
        primaryText.setAlpha(0.0F);
        if (secondaryAnimator != null)
            secondaryAnimator.cancel();
        dragLayer.removeView(secondaryText);
        secondaryText.setAlpha(0.0F);
    }

    /**
     * position is the anchor point in drag-layer coordinates; a null position only hides the
     * bubble.
     */
    public void show(int[] position, double f, double d, String title)
    {
        hide();
        if (position != null) {
            primaryText.setBackgroundDrawable(popupBackground);
            // The title "1" shows the history icon instead of text.
            if (TextUtils.equals("1", title)) {
                primaryText.setText("");
                // Icon bounds come from the view's last measured height; for example, height 120
                // gives left 0, top 30, right 60, bottom 90.
                int size = primaryText.getHeight();
                historyIcon.setBounds(0, size/4, size/2, size/4 * 3);
                primaryText.setCompoundDrawables(null, historyIcon, null, null);
            } else {
                primaryText.setText(title);
                primaryText.setCompoundDrawables(null, null, null, null);
            }
            // The view is added before its layout params are set, and the params assigned below
            // apply on the next layout pass.
            dragLayer.addView(primaryText);
            DragLayer.LayoutParams layoutParams = new DragLayer.LayoutParams(0, 0);
            layoutParams.height = layoutParams.width = popupSize;
            // Highlight mode places the bubble below the anchor at the anchor's x; otherwise it
            // sits left of the anchor, centred on it vertically. In RTL, both modes use x equal to
            // half the bubble width. For example, with popupSize 100 and anchor (500,300), the
            // normal mode gives x 400, y 250 and highlight mode gives x 500, y 400.
            if (RulerView.highlightEnabled) {
                layoutParams.x = dragLayer.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                        ? layoutParams.width / 2 : position[0];
                layoutParams.y = position[1] + layoutParams.height;
            } else {
                layoutParams.x = dragLayer.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                        ? layoutParams.width / 2 : (position[0] - layoutParams.width);
                layoutParams.y = position[1] - layoutParams.height / 2;
            }
            // Marks x and y as set by hand, as CreateWidgetViewRunnable also does.
            layoutParams.customPosition = true;
            primaryText.setLayoutParams(layoutParams);
            // hide() set alpha to zero, so it is reset here and the fade starts from fully
            // visible.
            primaryText.setAlpha(1.0F);
            primaryAnimator.start();
        }
    }

}
