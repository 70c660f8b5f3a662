/*
 * Handles the folder's drop-down menu by item id: 0 adds apps, 1 sorts the contents, and 2 toggles
 * the folder cover. Adding apps goes through the desktop lock dialog when the desktop is locked
 * and not yet unlocked. Sorting also persists the folder id, so the folder stays in the saved sort
 * set. Ids other than 0, 1 and 2 do nothing.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.widget.DropDownItem;
import com.teltenia.launcher.widget.SimpleSpinner;
import com.teltenia.launcher.widget.SpinnerSelectionListener;
import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.launcher.util.DesktopLockUtil;

import java.util.Set;

class FolderSpinnerListener implements SpinnerSelectionListener {
    final Folder folder;

    FolderSpinnerListener(Folder folder) {
        this.folder = folder;

    }

    @Override
    public void onItemSelected(SimpleSpinner parent, DropDownItem view) {

        switch (view.itemId) {
            case 0:
                // This branch does anything only when isPurchased returns false.
                if (!PrimeManager.isPurchased(folder.launcher)) {
                    if (LauncherPrefs.isDesktopLocked(folder.launcher) && !LauncherPrefs.isDesktopUnlocked(folder.launcher)) {
                        // The runnable is kept on the launcher as unlockCallback and handed to the
                        // lock dialog, so adding apps can continue once the lock is passed.
                        folder.launcher.unlockCallback = new AddAppsToFolderRunnable(folder.launcher, folder.folderInfo);
                        DesktopLockUtil.showDesktopLockDialog(folder.launcher, folder.launcher.unlockCallback);
                        SettingsActivity.logEvent("Launcher.Folder", "Add", folder.launcher);
                    } else {
                        SettingsActivity.logEvent("Launcher.Folder", "Add", folder.launcher);
                        folder.launcher.showAddAppsToFolder(folder.folderInfo);
                    }
                }
                break;
            case 1:
                Set<String> sortFolderSet = LauncherPrefs.getSortFolderSet(folder.launcher);
                // Folder ids are stored as decimal strings, so the check stops the same id from
                // being saved twice.
                if (!sortFolderSet.contains("" + folder.folderInfo.id)) {
                    sortFolderSet.add("" + folder.folderInfo.id);
                    LauncherPrefs.setSortFolderSet(folder.launcher, sortFolderSet);
                }
                folder.sortItems(folder.folderInfo.contents);
                // hasSorted is set only when the content layout exists; the sort and rearrange
                // still run without it.
                if (folder.contentCellLayout != null) {
                    folder.contentCellLayout.setHighlighted(true);
                    folder.contentCellLayout.clearHighlight();
                    //记录本次排序过
                    folder.hasSorted = true;
                }
                folder.rearrangeChildren();
                break;

            case 2:
                if (folder.folderInfo.coverEnabled) {
                    //清除封面
                    if (PrimeManager.isPurchased(folder.launcher)) {
                        // The early return skips the preview refresh below.
                        folder.coverDialog.show();
                        return;
                    }
                    SettingsActivity.logEvent("Launcher.Folder", "Make cover", folder.launcher);
                    folder.folderInfo.coverEnabled = false;
                    // The cover flag is cleared before removeCover runs.
                    folder.folderInfo.removeCover(folder.launcher, folder.folderInfo.id);
                } else {
                    //设置封面
                    folder.folderInfo.coverEnabled = true;
                    folder.folderInfo.applyCover(folder.launcher, folder.folderInfo.id);
                    // After applyCover, the icon's preview is reset to the default before the
                    // shared refresh below.
                    folder.folderIcon.updatePreviewDefault(folder.folderInfo);
                }
                folder.folderIcon.refreshPreview();
                break;
        }
    }
}
