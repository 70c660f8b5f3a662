/*
 * Drives one load of the model. run loads the favorites rows into LauncherModel's shared maps
 * under LauncherModel.lock, binds them, flushes queued install shortcuts, then loads or rebinds
 * the app list. Binding goes through runOnMainThread, which queues each bind runnable on
 * model.taskQueue when called from the loader thread. Each runnable carries the callbacks seen
 * when it was posted, and binds only if tryGetCallbacks still returns them. stopLocked can end the
 * task between steps or inside the cursor loop, and the loaded flags are set only after a step
 * finishes without a stop.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Process;
import android.util.Log;
import android.util.Pair;

import com.teltenia.launcher.compat.LauncherActivityInfoCompat;
import com.teltenia.launcher.compat.UserCompat;

import app.launcher.util.CommonUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * Runs on the loader thread: loads the favorites (on first run the default workspace) and the
 * apps of every user into the model, then binds them to the callbacks on the main thread.
 */
class LoaderTask implements Runnable {
    private final LauncherModel model;
    private final Context context;
    /**
     * Set once at construction and reported by isLaunching.
     */
    private final boolean launching;
    /**
     * True from the start of run until the workspace has been bound.
     */
    private boolean loadingWorkspace;
    /**
     * Set by stopLocked and checked between steps and on every cursor row, so a stop takes effect
     * at the next check.
     */
    private boolean stopped;

    LoaderTask(LauncherModel model, Context context, boolean launching) {
        this.model = model;
        this.context = context;
        this.launching = launching;
    }

    boolean isLaunching() {
        return launching;
    }

    boolean isLoadingWorkspace() {
        return loadingWorkspace;
    }

    void stopLocked() {
        // The flag is set under this task's monitor, matching run's synchronized checks, and
        // notify wakes a thread waiting on this task.
        synchronized (this) {
            stopped = true;
            notify();
        }
    }

    /**
     * The callbacks, while the task runs and they are still the model's, else null.
     */
    Callbacks tryGetCallbacks(Callbacks oldCallbacks) {
        // Read under callbacksLock, the same lock run takes to clear loaderTask.
        synchronized (model.callbacksLock) {
            if (stopped || model.callbacks == null) {
                return null;
            }
            Callbacks callbacks = model.callbacks.get();
            // A runnable posted for launcher A gets null once the model's callbacks point to
            // launcher B, so binds meant for A are dropped.
            return callbacks == oldCallbacks ? callbacks : null;
        }
    }

    @Override
    public void run() {
        loadingWorkspace = true;
        // The workspace is read from the provider only once per model; later runs just rebind what
        // is already in memory.
        if (!model.workspaceLoaded) {
            loadWorkspace();
            // A stop during loadWorkspace leaves workspaceLoaded false, so the next task reloads
            // instead of relying on a partial load.
            synchronized (this) {
                if (stopped) {
                    return;
                }
                model.workspaceLoaded = true;
            }
        }
        // -1 is passed on to DeferredUpdateRunnable; runBindSynchronousPage passes a real page
        // instead.
        bindWorkspace(-1);
        loadingWorkspace = false;
        // Queued install shortcuts are flushed only after the workspace has been bound.
        InstallShortcutReceiver.flushInstallQueue(context);
        if (stopped) {
            return;
        }
        // On a first load, loadAllApps posts the apps' bind itself; only an already loaded list
        // needs bindAllApps.
        if (!model.allAppsLoaded) {
            loadAllApps();
            synchronized (this) {
                if (stopped) {
                    return;
                }
                model.allAppsLoaded = true;
            }
        } else {
            bindAllApps();
        }
        synchronized (model.callbacksLock) {
            // A newer task may already have replaced loaderTask; only this task's own entry is
            // cleared.
            if (model.loaderTask == this) {
                model.loaderTask = null;
            }
        }
    }

    /**
     * Binds what is loaded already, from the main thread; page is bound first.
     */
    void runBindSynchronousPage(int page) {
        // Called from outside the loader thread, so runOnMainThread runs every bind inline before
        // this returns.
        bindWorkspace(page);
        bindAllApps();
    }

    private void runOnMainThread(Runnable runnable) {
        // Only the loader thread queues its binds; any other caller runs the bind at once.
        if (LauncherModel.loaderThread.getThreadId() == Process.myTid()) {
            model.taskQueue.enqueue(runnable, 1);
        } else {
            runnable.run();
        }
    }

    private void loadWorkspace() {
        ContentResolver resolver = context.getContentResolver();
        // The provider is reached through the resolver, which starts it if nothing has yet
        ContentProviderClient client = resolver.acquireContentProviderClient(FavoritesContract.FAVORITES_CONTENT_URI);
        try {
            ((LauncherProvider) client.getLocalContentProvider()).loadDefaultWorkspace(0, model.iconHelper);
        } finally {
            // Released in finally, so a failing default load does not leave the client held.
            client.release();
        }
        PackageManager packageManager = context.getPackageManager();
        ArrayList<Long> itemsToRemove = new ArrayList<>();
        // The whole rebuild holds LauncherModel.lock, so bindWorkspace and ItemMovedRunnable,
        // which take the same lock, never see the maps half filled.
        synchronized (LauncherModel.lock) {
            // Every shared collection is emptied first, and the rows are then added from scratch.
            LauncherModel.itemsById.clear();
            LauncherModel.allItems.clear();
            LauncherModel.pendingItems.clear();
            LauncherModel.folders.clear();
            LauncherModel.cachedItemsMap.clear();
            LauncherModel.screenIds.clear();
            Cursor c = resolver.query(FavoritesContract.FAVORITES_CONTENT_URI, null, null, null, null);
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing,
                // which ends the load.
                int idIndex = c.getColumnIndexOrThrow("_id");
                int intentIndex = c.getColumnIndexOrThrow("intent");
                int titleIndex = c.getColumnIndexOrThrow("title");
                int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
                int iconIndex = c.getColumnIndexOrThrow("icon");
                int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
                int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
                int containerIndex = c.getColumnIndexOrThrow("container");
                int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
                int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
                int providerIndex = c.getColumnIndexOrThrow("appWidgetProvider");
                int screenIndex = c.getColumnIndexOrThrow("screen");
                int cellXIndex = c.getColumnIndexOrThrow("cellX");
                int cellYIndex = c.getColumnIndexOrThrow("cellY");
                int spanXIndex = c.getColumnIndexOrThrow("spanX");
                int spanYIndex = c.getColumnIndexOrThrow("spanY");
                UserCompat user = UserCompat.myUser();
                // A stop ends the loop at the next row; the rows read so far stay in the maps.
                while (!stopped && c.moveToNext()) {
                    long id = c.getLong(idIndex);
                    int itemType = c.getInt(itemTypeIndex);
                    long container = c.getLong(containerIndex);
                    ItemInfo item;
                    switch (itemType) {
                        case 0:
                        case 1: {
                            Intent intent;
                            // A row whose intent string cannot be parsed is deleted after the
                            // cursor closes.
                            try {
                                intent = Intent.parseUri(c.getString(intentIndex), 0);
                            } catch (URISyntaxException | NullPointerException e) {
                                itemsToRemove.add(id);
                                continue;
                            }
                            // Type 0 is resolved against the installed app for the current user;
                            // type 1 is built from the row's own stored icon and title.
                            ShortcutInfo info = itemType == 0
                                    ? model.getShortcutInfoForUser(packageManager, intent, user, context, c, iconIndex,
                                            titleIndex, false, false)
                                    : LauncherModel.getShortcutInfoFromCursorOf(model, c, context, iconTypeIndex,
                                            iconPackageIndex, iconResourceIndex, iconIndex, titleIndex, intent);
                            if (info == null) {
                                // The app is gone from the device
                                itemsToRemove.add(id);
                                continue;
                            }
                            info.intent = intent;
                            if (itemType == 0 && c.getInt(iconTypeIndex) == 1) {
                                // An icon set in the icon editor stands in the item's row.
                                android.graphics.Bitmap icon = FeatureFlags.decodeIconFromCursor(c, iconIndex, context);
                                if (icon != null) {
                                    info.setIcon(icon);
                                    info.customIcon = true;
                                }
                            }
                            // Only type 1 rows have their stored icon queued for checking against
                            // cachedItemsMap.
                            if (itemType == 1) {
                                model.queueIconToBeChecked(LauncherModel.cachedItemsMap, info, c, iconIndex);
                            }
                            item = info;
                            break;
                        }
                        case 2:
                        case -4: {
                            // getOrCreate reuses a folder that an earlier row for one of its items
                            // already created, so the order of rows does not matter; the title is
                            // set either way.
                            FolderInfo folder = itemType == 2 ? LauncherModel.getOrCreateFolder(LauncherModel.folders, id)
                                    : LauncherModel.getOrCreateSpecialFolder(LauncherModel.folders, id);
                            folder.title = c.getString(titleIndex);
                            item = folder;
                            break;
                        }
                        case 4:
                        case 5: {
                            int appWidgetId = c.getInt(appWidgetIdIndex);
                            String provider = c.getString(providerIndex);
                            // Only type 4 rows with a provider string get a ComponentName; all
                            // other widget rows are built from their id and type.
                            LauncherAppWidgetInfo widget = itemType == 4 && provider != null
                                    ? new LauncherAppWidgetInfo(appWidgetId, ComponentName.unflattenFromString(provider))
                                    : new LauncherAppWidgetInfo(appWidgetId, itemType);
                            // Widgets go to pendingItems and are later bound one by one, never
                            // through allItems.
                            LauncherModel.pendingItems.add(widget);
                            item = widget;
                            break;
                        }
                        default:
                            // Rows of any other itemType are skipped: neither stored nor deleted.
                            continue;
                    }
                    item.id = id;
                    item.container = container;
                    item.screenId = c.getInt(screenIndex);
                    item.cellX = c.getInt(cellXIndex);
                    item.cellY = c.getInt(cellYIndex);
                    // A stored span of 0 or less becomes 1, so every item covers at least one
                    // cell.
                    item.spanX = Math.max(1, c.getInt(spanXIndex));
                    item.spanY = Math.max(1, c.getInt(spanYIndex));
                    // Every loaded item, widgets included, can be found by id.
                    LauncherModel.itemsById.put(id, item);
                    if (item instanceof LauncherAppWidgetInfo) {
                        continue;
                    }
                    // Desktop (-100) and dock (-101) items are bound directly. A shortcut in any
                    // other container joins the folder with that id, which is created empty if the
                    // folder's own row has not come yet.
                    if (container == -100L || container == -101L) {
                        LauncherModel.allItems.add(item);
                    } else if (item instanceof ShortcutInfo) {
                        LauncherModel.getOrCreateFolder(LauncherModel.folders, container).add((ShortcutInfo) item);
                    }
                }
            } finally {
                c.close();
            }
            // Deletions run only after the cursor has been closed.
            for (long id : itemsToRemove) {
                resolver.delete(FavoritesContract.getFavoritesUri(id, false), null, null);
            }
            LauncherModel.screenIds.addAll(LauncherModel.loadWorkspaceScreens(context).values());
            // For example, desktop items on screens 3, 1 and 3 give the ordered set [1, 3], which
            // is then saved as the screen order.
            if (LauncherModel.screenIds.isEmpty()) {
                // No screen rows yet: the screens are the ones the desktop items stand on
                TreeSet<Long> screens = new TreeSet<>();
                for (ItemInfo item : (ArrayList<ItemInfo>) LauncherModel.allItems) {
                    if (item.container == -100L) {
                        screens.add(item.screenId);
                    }
                }
                LauncherModel.screenIds.addAll(screens);
                model.updateWorkspaceScreenOrder(context, LauncherModel.screenIds);
            }
            // A desktop item the grid no longer holds takes the first free cell from its page on,
            // else the first cell of a new page
            DeviceProfile grid = CommonUtils.getLauncherComponent();
            for (ItemInfo item : (ArrayList<ItemInfo>) LauncherModel.allItems) {
                // Only desktop items are checked; dock and folder items keep their cells.
                if (item.container == -100L
                        && (item.cellX + item.spanX > grid.rowCount || item.cellY + item.spanY > grid.columnCount)) {
                    Pair space = LauncherModel.findNextAvailableIconSpace(context, model.getScreenIndex(item.screenId),
                            LauncherModel.screenIds);
                    // Null means there is no free cell from that page onward, so a new screen one
                    // above the largest id is added; screens [1, 3] give 4, and the item goes to
                    // cell (0, 0) from the zeroed int[2].
                    if (space == null) {
                        // screenIds cannot be empty here, because either loadWorkspaceScreens
                        // filled it or it was built from the desktop items, this one among them.
                        space = new Pair<>((Long) Collections.max(LauncherModel.screenIds) + 1, new int[2]);
                        LauncherModel.screenIds.add(space.first);
                        model.updateWorkspaceScreenOrder(context, LauncherModel.screenIds);
                    }
                    int[] cell = (int[]) space.second;
                    // Both cases write the new place through moveItemInDatabase.
                    LauncherModel.moveItemInDatabase(context, item, -100L, (Long) space.first, cell[0], cell[1]);
                }
            }
        }
        // The folder index is rebuilt after the lock is released, from the maps just filled.
        model.rebuildFolderIndex();
    }

    private void bindWorkspace(int page) {
        // callbacks is a weak reference; if the launcher is collected or absent, nothing is bound.
        final Callbacks oldCallbacks = model.callbacks == null ? null : model.callbacks.get();
        if (oldCallbacks == null) {
            Log.w("Launcher.Model", "LoaderTask running with no launcher");
            return;
        }
        ArrayList items;
        HashMap folders;
        ArrayList widgets;
        synchronized (LauncherModel.lock) {
            // Copies are taken under the lock, so the bind runnables work on a fixed snapshot
            // while the loader may keep changing the model.
            items = new ArrayList<>(LauncherModel.allItems);
            folders = new HashMap<>(LauncherModel.folders);
            widgets = new ArrayList<>(LauncherModel.pendingItems);
        }
        // The posts run in this order: ItemRunnable, the items, the folders, each widget, then
        // DeferredUpdateRunnable with the page.
        runOnMainThread(new ItemRunnable(this, oldCallbacks));
        runOnMainThread(new ItemsBindRunnable(this, oldCallbacks, items));
        runOnMainThread(new DispatchMapRunnable(this, oldCallbacks, folders));
        for (Object widget : widgets) {
            runOnMainThread(new DispatchAppWidgetRunnable(this, oldCallbacks, (LauncherAppWidgetInfo) widget));
        }
        runOnMainThread(new DeferredUpdateRunnable(this, oldCallbacks, page));
    }

    private void loadAllApps() {
        final Callbacks oldCallbacks = model.callbacks == null ? null : model.callbacks.get();
        if (oldCallbacks == null) {
            return;
        }
        // The list is rebuilt from scratch, across every user profile.
        model.allAppsList.clear();
        for (UserCompat user : model.profileCache.getUserProfiles()) {
            for (LauncherActivityInfoCompat info : model.profileHelper.getActivityList(null, user)) {
                model.allAppsList.add(new AppInfo(context, info, user, model.iconHelper));
            }
        }
        // The added list is copied and then cleared, so the next change reports only apps that are
        // new since this load.
        ArrayList<AppInfo> added = new ArrayList<>(model.allAppsList.added);
        model.allAppsList.added.clear();
        LauncherModel.handAppsToSearch(context, added);
        runOnMainThread(new AllAppsBindWithPrefsTask(this, oldCallbacks, added));
        // loadFinished is set as soon as the bind is posted; from the loader thread, that is
        // before the bind has run on the main thread.
        LauncherModel.loadFinished = true;
    }

    private void bindAllApps() {
        final Callbacks oldCallbacks = model.callbacks == null ? null : model.callbacks.get();
        if (oldCallbacks == null) {
            return;
        }
        // A copy of data is bound, so later changes to the model's list do not reach the launcher
        // during the bind.
        runOnMainThread(new AppsBindRunnable(this, oldCallbacks, new ArrayList<>(model.allAppsList.data)));
    }

    void dumpState() {
        Log.d("Launcher.Model", "loadingWorkspace=" + loadingWorkspace + " stopped=" + stopped + " launching="
                + launching);
    }
}
