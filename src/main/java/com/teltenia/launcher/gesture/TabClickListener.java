/*
 * Moves the pager to the index that TabBar recorded for the clicked tab view.
 */
package com.teltenia.launcher.gesture;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabBar owner;

    TabClickListener(TabBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Only views added through addTab are in the map; any other view would unbox null.
        this.owner.pager.setCurrentItem(((Integer)this.owner.tabIndexMap.get(view)).intValue());
    }
}
