/*
 * Sends the unread-update broadcast for a shortcut placed directly in container -100 or -101,
 * passing its component and user strings joined by a semicolon; other items and containers send
 * nothing. AddToWorkspaceRunnable sends the same broadcast.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.Intent;

final class UnreadBroadcastRunnable implements Runnable {
	 UnreadBroadcastRunnable(ItemInfo item, long containerId, Context context) {
		this.item = item;
		this.containerId = containerId;
		this.context = context;
	}

	final ItemInfo item;
	final long containerId;
	final Context context;

	@Override
	public void run() {
		if (item instanceof ShortcutInfo
				&& (containerId == -100L
						|| containerId == -101L)) {
			Intent intent = new Intent(
					"com.teltenia.launcher.ACTION_UNREAD_UPDATE_APP");
			intent.putExtra("extra_app_componentname", ((ShortcutInfo) item)
					.getComponentString() + ";" + ((ShortcutInfo) item).getUserString());
			context.sendBroadcast(intent);
		}
	}
}
