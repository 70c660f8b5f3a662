/*
 * On a tap, broadcasts the launcher's show-teaching-view action using the stored context. The
 * widget argument is accepted but not kept.
 */
package com.teltenia.kkwidget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class TeachingClickListener implements View.OnClickListener {
    final Context context;

    TeachingClickListener(UserGuideWidget widget, Context context) {
        this.context = context;
    }

    public void onClick(View v) {
        Intent intent = new Intent("com.teltenia.launcher.ACTION_SHOW_TEACHING_VIEW");
        this.context.sendBroadcast(intent);
    }
}
