/*
 * Handles a long press on a desktop or dock item. It declines when dragging is off, asks for the
 * desktop lock when the desktop is locked, and otherwise starts a drag through the Workspace and
 * opens the item menu on the same view.
 */
package com.teltenia.launcher;

import android.view.View;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.DesktopLockUtil;

/**
 * A long press on a desktop or dock item (icon, folder icon, widget) lifts it into a drag and
 * opens its menu; a locked desktop asks to be unlocked instead.
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;

    ItemLongClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the press unconsumed, for example when it did not come from
        // touch.
        if (!launcher.isDraggingEnabled() || !v.isInTouchMode()) {
            return false;
        }
        if (LauncherPrefs.isDesktopLocked(launcher) && !LauncherPrefs.isDesktopUnlocked(launcher)) {
            // The press is consumed, so no drag starts until the lock is lifted.
            DesktopLockUtil.showDesktopLockDialog(launcher, launcher.unlockCallback);
            return true;
        }
        Workspace workspace = launcher.getWorkspace();
        workspace.onDragStartedWithItem(v);
        workspace.beginDragShared(v, workspace);
        // The item's menu pops up over it; moving the finger closes it and the drag goes on
        launcher.showItemMenu(v);
        return true;
    }
}
