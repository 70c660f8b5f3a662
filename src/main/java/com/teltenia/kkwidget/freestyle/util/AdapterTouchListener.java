/*
 * Press feedback for CircleLayoutAdapter items. A press plays a sink animation on the item's icon
 * child, and a release or cancel plays the rise animation. A ready flag, restored by a delayed
 * AdapterResetTask, limits how soon the next press animation can start.
 */
package com.teltenia.kkwidget.freestyle.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teltenia.launcher.coom.R;

class AdapterTouchListener implements View.OnTouchListener
{
    final CircleLayoutAdapter owner;
    
    AdapterTouchListener(final CircleLayoutAdapter owner) {
        this.owner = owner;
        this.ready = true;
    }
    
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        final View viewById = view.findViewById(R.id.icon);
        if (viewById != null) {
            // Action 0 is ACTION_DOWN. The down animation runs only while ready is true, and it
            // clears the flag; actions 1 and 3 are ACTION_UP and ACTION_CANCEL.
            if (motionEvent.getAction() == 0 && this.ready) {
                final Animation loadAnimation = AnimationUtils.loadAnimation(this.owner.context, R.anim.menu_customize_icon_down);
                loadAnimation.setFillAfter(true);
                viewById.startAnimation(loadAnimation);
                this.ready = false;
            }
            else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                final Animation loadAnimation2 = AnimationUtils.loadAnimation(this.owner.context, R.anim.menu_customize_icon_up);
                loadAnimation2.setFillAfter(true);
                // The reset goes to the decor-view handler of owner.context, so that context must
                // be an Activity with an attached window; ready turns true 100 ms after the
                // release.
                final AdapterResetTask adapterResetTask = new AdapterResetTask(this);
                viewById.startAnimation(loadAnimation2);
                ((Activity)this.owner.context).getWindow().getDecorView().getHandler().removeCallbacks(adapterResetTask);
                ((Activity)this.owner.context).getWindow().getDecorView().getHandler().postDelayed(adapterResetTask, 100L);
            }
        }
        // Returning false leaves the event unconsumed, so the item's click listener still fires.
        return false;
    }

    boolean ready;
}
