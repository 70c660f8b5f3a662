/*
 * When tapped, starts the entry's intent as a new task; an entry with no intent does nothing.
 */
package com.teltenia.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/**
 * A tap on a promoted entry of the drawer's top row opens what the entry points at.
 */
class PlaceholderClickListener implements View.OnClickListener {
    final AppsCustomizePagedView pagedView;
    final WidgetInfo item;

    PlaceholderClickListener(AppsCustomizePagedView pagedView, WidgetInfo item) {
        this.pagedView = pagedView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.intent == null) {
            return;
        }
        try {
            // A copy of the intent gets FLAG_ACTIVITY_NEW_TASK, so the entry's stored intent never
            // gains the flag.
            v.getContext().startActivity(new Intent(item.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException | SecurityException e) {
            // A missing or refused target only prints the stack trace, and the tap then has no
            // effect.
            e.printStackTrace();
        }
    }
}
