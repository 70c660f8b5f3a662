/*
 * On a long press, vibrates for 50 ms, measures the row's on-screen rect, and opens an ActionPopup
 * anchored to it with send-to-desktop, app info and uninstall actions. The codes 100, 101 and 102
 * must match the ones QuickActionListener checks. Returning true consumes the long press so no
 * click follows it.
 */
package com.example.search.adapter;

import android.view.View;

import com.example.search.model.AppItem;
import com.example.search.view.ActionPopup;
import com.teltenia.launcher.coom.R;

class TipAppLongClickListener implements View.OnLongClickListener {
    final SearchTipsAdapter adapter;
    final TipAppViewHolder holder;
    /**
     * Captured at bind time, unlike the tap listener, which asks the holder when tapped.
     */
    final int position;

    TipAppLongClickListener(SearchTipsAdapter searchTipsAdapter, TipAppViewHolder tipAppViewHolder, int i) {
        this.adapter = searchTipsAdapter;
        this.holder = tipAppViewHolder;
        this.position = i;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.vibrator.vibrate(50L);
        AppItem appItem = (AppItem) this.adapter.apps.get(this.position);
        this.holder.itemView.getGlobalVisibleRect(this.adapter.visibleRect);
        this.adapter.popup = new ActionPopup(this.adapter.context, this.adapter.visibleRect, this.holder.itemView, new QuickActionListener(this.adapter, appItem, this.adapter.context));
        this.adapter.popup.addAction(100, R.drawable.quick_action_pop_sendtodesktop, R.string.quick_action_send);
        this.adapter.popup.addAction(101, R.drawable.quick_action_pop_info, R.string.quick_action_info);
        this.adapter.popup.addAction(102, R.drawable.quick_action_uninstall, R.string.quick_action_uninstall);
        this.adapter.popup.show();
        return true;
    }
}
