/*
 * Refreshes an item's icon through IconCache2 using the fill method for its concrete type:
 * AppInfo, ShortcutInfo or GroupInfo. Other types skip the fill. In every case, a
 * NotifyCallbackRunnable is then handed to the cache's mutex executor so the listener is told
 * afterwards.
 */
package com.teltenia.launcher;

import android.content.Intent;

import com.teltenia.launcher.group.GroupInfo;

class ItemLaunchRunnable implements Runnable {
    final IconCache2 owner;
    final ItemInfo item;
    final TagUpdateListener callback;

    ItemLaunchRunnable(IconCache2 iconCache, ItemInfo itemInfo, TagUpdateListener listener) {
        owner = iconCache;
        item = itemInfo;
        callback = listener;
    }

    @Override
    public void run() {
        if (item instanceof AppInfo) {
            owner.fillAppInfoIcon((AppInfo) item, null, false);
        } else if (item instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) item;
            // A shortcut's overrideIntent takes priority; its plain intent is used only when no
            // override is set.
            Intent intent = ((ShortcutInfo) item).overrideIntent;
            if (intent == null) {
                intent = info.intent;
            }
            owner.fillIconInfoFromIntent(info, intent, info.user, false);
        } else if (item instanceof GroupInfo) {
            GroupInfo info = (GroupInfo) item;
            owner.fillShortcutIconByPackage(info.packageName, info.user, false, info);
        }
        owner.mutex.execute(new NotifyCallbackRunnable(this));
    }
}
