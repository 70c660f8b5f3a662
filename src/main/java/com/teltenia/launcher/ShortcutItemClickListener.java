/*
 * Item-click listener for ShortcutActivity's list. The tapped entry's intent becomes the
 * activity's result.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * A picked action returns its shortcut intent (target, name and icon) to the caller.
 */
class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
    final ShortcutActivity activity;

    ShortcutItemClickListener(ShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.shortcuts directly, so that list must be in the same order
        // as the adapter's rows.
        ShortcutEntry entry = (ShortcutEntry) activity.shortcuts.get(position);
        // RESULT_OK is followed at once by finish, so the caller receives entry.intent as its
        // result data.
        activity.setResult(Activity.RESULT_OK, entry.intent);
        activity.finish();
    }
}
