/*
 * Passes every click on the attached view to the owner's onAppClick with the AppInfo given when
 * the listener was created.
 */
package com.teltenia.launcher;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final AppInfo item;
    final AppClickHandler owner;

    ItemClickListener(AppClickHandler owner, AppInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.onAppClick(item);
    }
}
