/*
 * Finishes placing a custom widget (item type 5) on the workspace. Some ids need a configuration
 * screen first, and the rest are added at once. For 8087, 8088, 8091 and 8090, the widget becomes
 * the launcher's pending item and a selection or settings activity is started instead; 8092 sends
 * a broadcast and is then added like any other id.
 */
package com.teltenia.launcher;

import android.content.Intent;

import com.teltenia.kkwidget.clock.ClockSettingActivity;
import com.teltenia.kkwidget.freestyle.FreeStyleSelectStyleActivity;
import com.teltenia.kkwidget.kkcontact.ContactsSelectActivity;
import com.teltenia.kkwidget.rahmen.SelectRahmenActivity;

class WorkspaceItemOpenTask implements Runnable {
	final ItemInfo itemInfo;
	final long screenId;
	final Workspace workspace;
	final LauncherAppWidgetInfo2 widgetInfo;
	final long cellIndex;

	WorkspaceItemOpenTask(Workspace paramWorkspace,
			LauncherAppWidgetInfo2 paramLauncherAppWidgetInfo,
			ItemInfo paramItemInfo, long paramLong1, long paramLong2) {
		this.workspace = paramWorkspace;
		this.widgetInfo = paramLauncherAppWidgetInfo;
		this.itemInfo = paramItemInfo;
		this.screenId = paramLong1;
		this.cellIndex = paramLong2;
	}

	public void run() {
			if (this.widgetInfo.itemType == 5) {
				// Spans come from itemInfo, not widgetInfo, as a {spanX, spanY} pair for
				// addItemInternal.
				int spans[] = new int[2];
				spans[0] = itemInfo.spanX;
				spans[1] = itemInfo.spanY;
				int widgetId = this.widgetInfo.widgetInfo.appWidgetId;
				if (widgetId == 8087) {
					// The configuration branches only set the pending item and start an activity
					// with a newly allocated widget id cast to int; nothing is added to the
					// workspace on these branches.
					this.workspace.launcher.addRequest.pendingItem = this.widgetInfo;
					SelectRahmenActivity.start(this.workspace.launcher,
							(int) LauncherAppState.getInstance().allocateAppWidgetId(), true);
				} else if (widgetId == 8088) {
					this.workspace.launcher.addRequest.pendingItem = this.widgetInfo;
					ContactsSelectActivity.startPicker(this.workspace.launcher,
							(int) LauncherAppState.getInstance().allocateAppWidgetId(),
							true, false);
				} else if (widgetId == 8091) {
					this.workspace.launcher.addRequest.pendingItem = this.widgetInfo;
					FreeStyleSelectStyleActivity.launchSelectStyle(this.workspace.launcher,
							(int) LauncherAppState.getInstance().allocateAppWidgetId(),
							true);
				} else if (widgetId == 8090) {
					this.workspace.launcher.addRequest.pendingItem = this.widgetInfo;
					// The clock settings screen gets the fixed value 101 rather than an allocated
					// id.
					ClockSettingActivity.start(this.workspace.launcher, 101, true);
				} else if (widgetId == 8092) {
					this.workspace.launcher.sendBroadcast(new Intent("com.teltenia.launcher.ACTION_KK_BOOST_CLEAR_ROCKET_UPDATA"));
					this.workspace.launcher.addItemInternal(this.widgetInfo, this.screenId, this.cellIndex,
							this.workspace.currentPage, spans, null);
				} else {
					this.workspace.launcher.addItemInternal(this.widgetInfo, this.screenId, this.cellIndex,
							this.workspace.currentPage, spans, null);
				}
			} else {
				// Any other item type is rejected, with the type in the message.
				throw new IllegalStateException("Unknown item type: "
						+ this.widgetInfo.itemType);
			}
	}
}
