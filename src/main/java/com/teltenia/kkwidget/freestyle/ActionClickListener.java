/*
 * Handles OK and Cancel in FreeStyleSettingActivity. OK saves the settings and then either returns
 * RESULT_OK for a new widget or broadcasts a change carrying the widget id for an existing one.
 */
package com.teltenia.kkwidget.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.teltenia.launcher.coom.R;

class ActionClickListener implements View.OnClickListener {
    final FreeStyleSettingActivity owner;

    ActionClickListener(FreeStyleSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            owner.saveSettings();

            if (owner.isNewWidget) {
                owner.setResult(Activity.RESULT_OK);
            } else {
                Intent intent = new Intent("com.teltenia.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
                intent.putExtra("intent_widget_id", owner.widgetId);
                owner.sendBroadcast(intent);
            }
        }

        // Every click ends the activity, so Cancel leaves the default canceled result and saves
        // nothing.
        owner.finish();
    }
}
