/*
 * Makes a tap on a badge row act like a tap on its checkbox by calling performClick on the
 * holder's badgeCheck.
 */
package com.teltenia.launcher.setting;

import android.view.View;

class ItemClickForwarder implements View.OnClickListener {
    final BadgeViewHolder holder;
    ItemClickForwarder(BadgeAdapter adapter, BadgeViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        holder.badgeCheck.performClick();
    }
}
