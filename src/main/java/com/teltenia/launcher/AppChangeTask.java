/*
 * Applies one package change for one user to the launcher model, then binds the result to the UI.
 * The mode picks the work: mode 3 strips matching entries from the all-apps list, mode 2 updates
 * packages and mode 1 adds them, and each mode also touches the icon cache and label tags.
 * Afterwards the model's added, modified and removed lists are copied out and cleared. If
 * callbacks are still reachable, workspace items are then updated or deleted in the database, and
 * bind runnables are queued on the model's task queue.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teltenia.launcher.cache.FavoriteManager;
import com.teltenia.launcher.compat.UserCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class AppChangeTask
implements Runnable {
    final LauncherModel model;
    int mode;
    String[] packages;
    UserCompat user;

    AppChangeTask(LauncherModel launcherModel, int n, String[] arrstring, UserCompat userCompat) {
        this.model = launcherModel;
        this.mode = n;
        this.packages = arrstring;
        this.user = userCompat;
    }

    @Override
    public void run() {
        // A null package array ends the task before any model change, so nothing is drained or
        // queued.
        if (this.packages == null) {
            return;
        }
        Context context = this.model.appState.getContext();
        String[] arrstring = this.packages;
        int n = arrstring.length;
        // mode 1 adds, mode 2 updates and mode 3 removes the given packages
        switch (this.mode) {
            default: {
                break;
            }
            case 3: {
                for (int i = 0; i < n; ++i) {
                    ModelData modelData = this.model.allAppsList;
                    String string2 = arrstring[i];
                    UserCompat userCompat = this.user;
                    List<AppInfo> list = modelData.data;
                    // Walks backwards so that list.remove(j) never shifts an unvisited entry. For
                    // example, [A, B] both in the package: j=1 removes B, then j=0 removes A.
                    for (int j = -1 + list.size(); j >= 0; --j) {
                        AppInfo appInfo = list.get(j);
                        ComponentName componentName = appInfo.intent.getComponent();
                        // Both user and package must match, so the same package under another user
                        // is kept.
                        if (!appInfo.user.equals(userCompat) || !string2.equals(componentName.getPackageName())) continue;
                        // Matches are moved to the removed list, which is drained into arrayList
                        // further down.
                        modelData.removed.add(appInfo);
                        list.remove(j);
                    }
                    // Icons, favorites and label tags are cleared for every listed package, even
                    // when no list entry matched.
                    this.model.iconHelper.removeIconsForPackage(arrstring[i], this.user);
                    FavoriteManager.getInstance((Context)context).removePackage(arrstring[i]);
                    try {
                        String string3 = arrstring[i];
                    }
                    catch (Exception exception) {
                        // empty catch block
                    }
                    this.model.updateAppLabelTags(false, context, arrstring[i]);
                }
                break;
            }
            case 2: {
                for (int i = 0; i < n; ++i) {
                    // TextUtils.isEmpty is true for null and "", and such names skip the list and
                    // icon update.
                    if (!TextUtils.isEmpty((CharSequence)arrstring[i])) {
                        this.model.allAppsList.updatePackage(context, arrstring[i], this.user);
                        this.model.iconHelper.updatePackageIcons(arrstring[i], this.user);
                    }
                    this.model.iconHelper.removeIconsForPackage(arrstring[i], this.user);
                }
                break;
            }
            case 1: {
                for (int i = 0; i < n; ++i) {
                    // Empty or null names skip the add but still reach the notice service and the
                    // label-tag update below.
                    if (!TextUtils.isEmpty((CharSequence)arrstring[i])) {
                        this.model.allAppsList.addPackage(context, arrstring[i], this.user);
                        this.model.iconHelper.updatePackageIcons(arrstring[i], this.user);
                    }
                    // The new-install notice for each added package.
                    try {
                        String string4 = arrstring[i];
                        context.startService(new Intent(context, NewInstallNotifyService.class).putExtra("extra_pkg", string4));
                    }
                    catch (Exception exception) {
                        // empty catch block
                    }
                    this.model.updateAppLabelTags(true, context, arrstring[i]);
                }
                break;
            }
        }
        // arrayList is never null, while the added and modified copies stay null when empty, which
        // tells the binding steps below to skip.
        ArrayList<AppInfo> arrayList = new ArrayList<AppInfo>();
        ArrayList<AppInfo> arrayList2 = null;
        // Each list is copied and then cleared before callbacks are checked, so the changes are
        // consumed even when no UI is bound to receive them.
        if (this.model.allAppsList.added.size() > 0) {
            arrayList2 = new ArrayList<AppInfo>(this.model.allAppsList.added);
            this.model.allAppsList.added.clear();
        }
        ArrayList<AppInfo> arrayList3 = null;
        if (this.model.allAppsList.modified.size() > 0) {
            arrayList3 = new ArrayList<AppInfo>(this.model.allAppsList.modified);
            this.model.allAppsList.modified.clear();
        }
        if (this.model.allAppsList.removed.size() > 0) {
            arrayList.addAll(this.model.allAppsList.removed);
            this.model.allAppsList.removed.clear();
        }
        // A null callbacks holder, or a get() that returns null, ends the task here, and the
        // copied changes are dropped.
        Callbacks callbacks = this.model.callbacks != null ? (Callbacks)this.model.callbacks.get() : null;
        if (callbacks == null) {
            return;
        }
        if (arrayList2 != null) {
            ArrayList<AppInfo> arrayList4 = new ArrayList<AppInfo>();
            Callbacks bindCallbacks = this.model.callbacks != null ? (Callbacks)this.model.callbacks.get() : null;
            // The list passed first is empty unless AppsCustomizePagedView.suspendUpdates is set,
            // in which case it is its own copy of the added apps.
            ArrayList<AppInfo> arrayList5 = arrayList4;
            if (AppsCustomizePagedView.suspendUpdates) {
                arrayList5 = new ArrayList<AppInfo>(arrayList2);
            }
            this.model.addAndBindAddedWorkspaceItems(context, arrayList5, bindCallbacks, arrayList2);
        }
        if (arrayList3 != null) {
            for (AppInfo appInfo : arrayList3) {
                // Titles of updateable shortcuts that point at a modified component are written to
                // the database before the modified apps are bound.
                for (ItemInfo itemInfo : (ArrayList<ItemInfo>)LauncherModel.getItemInfoForComponentNameOf(this.model, appInfo.componentName)) {
                    if (!LauncherModel.isShortcutInfoUpdateable(itemInfo)) continue;
                    ItemInfo shortcutInfo = (ShortcutInfo)itemInfo;
                    shortcutInfo.title = appInfo.title.toString();
                    LauncherModel.updateItemInDatabase(context, shortcutInfo);
                }
            }
            this.model.taskQueue.enqueue(new DeferredBindRunnable(this, callbacks, arrayList3), 0);
        }
        // Mode 3 always takes this branch, even if nothing left the list, while the other modes
        // take it only when the removed list had entries.
        if (this.mode == 3 || !arrayList.isEmpty()) {
            boolean bl = this.mode == 3;
            // packageList holds every input name, including empty ones.
            ArrayList<String> packageList = new ArrayList<String>(Arrays.asList((String[])arrstring));
            if (bl) {
                for (String string5 : packageList) {
                    // Mode 3 deletes every workspace item of each package and also purges those
                    // packages from the install queue kept in shared preferences.
                    for (ItemInfo itemInfo : (ArrayList<ItemInfo>)LauncherModel.getItemInfoForPackageNameOf(this.model, string5)) {
                        LauncherModel.deleteItemFromDatabase((Context)context, itemInfo);
                    }
                }
                InstallShortcutReceiver.removeFromInstallQueue(context.getSharedPreferences("com.teltenia.launcher.prefs", 0), packageList);
            } else {
                // In the other modes, only items that point at a removed component are deleted.
                for (AppInfo appInfo : arrayList) {
                    for (ItemInfo itemInfo : (ArrayList<ItemInfo>)LauncherModel.getItemInfoForComponentNameOf(this.model, appInfo.componentName)) {
                        LauncherModel.deleteItemFromDatabase(context, itemInfo);
                    }
                }
            }
            this.model.taskQueue.enqueue(new DeferredBindRunnable2(this, callbacks, packageList, arrayList, bl), 0);
        }
        // Queued whenever callbacks were non-null, after any bind runnables queued above.
        this.model.taskQueue.enqueue(new WeakTargetReleaser(this, callbacks), 0);
        // When FeatureFlags.isAtLeastM is false, any of the three modes also posts an ActiveRefRunnable,
        // with callbacks read again here.
        if (!FeatureFlags.isAtLeastM && (this.mode == 1 || this.mode == 3 || this.mode == 2)) {
            callbacks = (Callbacks)this.model.callbacks.get();
            this.model.taskQueue.enqueue(new ActiveRefRunnable(this, callbacks), 0);
        }
    }
}
