/*
 * Finishes the ClearAdDialogActivity on tap, except within 1000 ms of showStartTime.
 */
package com.teltenia.kkwidget;

import android.view.View;

class ClearAdCloseListener implements View.OnClickListener {

    final ClearAdDialogActivity owner;

    ClearAdCloseListener(ClearAdDialogActivity clearaddialogactivity)
    {
        owner = clearaddialogactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Example: a tap 800 ms after showing is ignored, while one at 1200 ms closes the
        // activity.
        if(System.currentTimeMillis() - owner.showStartTime < 1000L)
        {
            return;
        } else
        {
            owner.finish();
            return;
        }
    }
}
