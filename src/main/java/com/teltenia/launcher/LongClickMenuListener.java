/*
 * Handles the choice made in an item's long-press popup menu, acting on the workspace, item and
 * view captured when the listener is built. The package name is resolved once from the item, and
 * the menu id then picks one action: sharing the APK, opening system app details, requesting
 * uninstall, opening a store page, removing the item, editing it, opening a gestures dialog,
 * resizing a widget, or opening a widget's settings. Most actions also log an analytics event
 * whose label depends on the item's container or type.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.teltenia.ad.billing.PrimeManager;
import stats.tracking.events.Analytics;
import com.teltenia.kkwidget.clock.ClockSettingActivity;
import com.teltenia.kkwidget.freestyle.FreeStyleSettingActivity;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.SearchStyleActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.widget.PopupHandle;
import com.teltenia.launcher.widget.PopupMenuListener;
import com.example.search.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

class LongClickMenuListener implements PopupMenuListener {
    final ItemInfo item;
    final Workspace workspace;
    final View view;

    @Override
    public void onMenuItemSelected(PopupHandle popupHandle, int menuId, View view, Object obj) {
        // pkgName stays null for folders, widgets and any other item type, and also when resolving
        // it throws. The share, app-details, uninstall and store actions then do nothing.
        String pkgName = null;
        // The cast happens before the switch for every menu id. Cases 108 and 109 read dragData
        // from it directly, so they need a non-null obj.
        DragItemInfo dragItemInfo = (DragItemInfo)obj;
        try {
            if (item instanceof AppInfo) {
                pkgName = ((AppInfo) item).componentName.getPackageName();
            } else if (item instanceof ShortcutInfo) {
                pkgName = ((ShortcutInfo) item).getPackageName();
            } else if (item instanceof ComponentItemInfo) {
                pkgName = ((ComponentItemInfo) item).componentName.getPackageName();
            }
        } catch (Exception ignore) {
        }
        switch (menuId){
            case 106: {
                if (pkgName != null) {
                    CharSequence label = null;
                    if (item instanceof AppInfo) {
                        label = ((AppInfo) item).title;
                    } else if (item instanceof ShortcutInfo) {
                        label = ((ShortcutInfo) item).title;
                    }
                    Context context = workspace.launcher;
                    PackageManager pm = context.getPackageManager();
                    String pathString = "";
                    try {
                        // The installed APK path comes from the package's sourceDir. If the lookup
                        // throws, the share step below is skipped because no file exists at that
                        // path.
                        PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                        pathString = pi.applicationInfo.sourceDir;
                    } catch (Exception ignore) {
                    }
                    File file = new File(pathString);
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    if (file.exists()) {
                        try {
                            boolean canRead = file.canRead();
                            String log_message = "shareApp: " + file.getPath() + " flag:" + canRead;
                            sendIntent.setType("application/vnd.android.package-archive");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri apk = FileProvider.getUriForFile(context.getApplicationContext(),
                                        "com.teltenia.launcher.coom.fileProvider",
                                        file);
                                sendIntent.putExtra(Intent.EXTRA_STREAM, apk);
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getPath()));
                            }
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Send file...");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Send file...");
                            Intent content = Intent.createChooser(sendIntent, "Share File");
                            context.startActivity(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The share event is logged whenever the package name is known, whether or not
                    // the file existed or the chooser started.
                    if (item.container == -100) {
                        Analytics.logEvent(workspace.launcher, "LongClickMenu", "Share_Desktop");
                    } else if (item.container == -101) {
                        Analytics.logEvent(workspace.launcher, "LongClickMenu", "Share_Dock");
                    }
                }
                break;
            }
            case 101: {
                if (pkgName != null) {
                    Launcher launcher = workspace.launcher;
                    Intent appPkgInfoIntent = new Intent();
                    appPkgInfoIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: scheme URI selects which app's system details screen opens.
                    // NEW_TASK is added because the intent may leave the launcher's task.
                    appPkgInfoIntent.setData(Uri.fromParts("package", pkgName, null));
                    appPkgInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.startActivitySafely(launcher, appPkgInfoIntent);
                    if (item.container == -100) {
                        Analytics.logEvent(workspace.launcher, "LongClickMenu", "AppInfo_Desktop");
                    } else if (item.container == -101) {
                        Analytics.logEvent(workspace.launcher, "LongClickMenu", "AppInfo_Dock");
                    }
                }
                break;
            }
            case 103: {
                if(pkgName != null) {
                    Uri packageUri = Uri.parse("package:" + pkgName);
                    // ACTION_DELETE with a package: URI asks the system to confirm and uninstall
                    // that package.
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                    AppUtils.startActivitySafely(workspace.launcher, uninstallIntent);
                    if (item.container == -100) {
                        Analytics.logEvent(workspace.launcher, "LongClickMenu", "Uninstall_Desktop");
                    } else if (item.container == -101) {
                        Analytics.logEvent(workspace.launcher, "LongClickMenu", "Uninstall_Dock");
                    }
                }
                break;
            }
            case 110: {
                if (pkgName != null) {
                    Context applicationContext = workspace.launcher;
                    try {
                        if (!TextUtils.isEmpty(pkgName)) {
                            Uri uri = Uri.parse("market://details?id=" + pkgName);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // The intent is limited to one package. If that app is missing, the
                            // exception is swallowed and the menu choice does nothing, with no
                            // analytics event.
                            intent.setPackage("com.android.vending");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            applicationContext.startActivity(intent);
                        }
                    } catch (Exception ignore) {
                    }
                }
                break;
            }
            case 102: {
                boolean isFolderPreviewStyle = false;
                if (item instanceof FolderInfo) {
                    // For a FolderInfo of type -4, a stored app list with any non-null entry opens
                    // edit mode instead of removing the folder. An empty list, or one with only
                    // null entries, lets the folder be removed like any other item.
                    if (item.itemType == -4) {
                        ArrayList backups = AppLaunchUtils.parseComponentList(LauncherPrefs.getPrivateFolderApps(workspace.launcher));
                        if (!backups.isEmpty()) {
                            boolean isFolderEmpty = true;
                            for (int i = 0; i < backups.size(); i++) {
                                if (backups.get(i) != null) {
                                    isFolderEmpty = false;
                                    break;
                                }
                            }
                            if (isFolderEmpty) {
                                isFolderPreviewStyle = false;
                            } else {
                                EditModePagedView.showEditMode(workspace.launcher);
                                isFolderPreviewStyle = true;
                            }
                        } else {
                            isFolderPreviewStyle = false;
                        }
                    }
                }
                if (isFolderPreviewStyle) {
                    break;
                }
                // The view is detached from its cell layout and unregistered as a drop target, so
                // it no longer takes drops after it leaves the screen.
                CellLayout parent = workspace.getParentCellLayoutForView(view);
                if (parent != null) {
                    parent.removeView(view);
                }
                if (view instanceof DropTarget) {
                    workspace.dragController.removeDropTarget((DropTarget) view);
                }

                // ignoreChanges is cleared while the hotseat is refreshed and realigned, then set
                // back, so the layout changes caused by the removal are not ignored. The saved
                // count is the column count in landscape and the row count otherwise, keyed by the
                // current dock page's id (1000, 1100 or 1200).
                if (parent instanceof HotseatCellLayout) {
                    workspace.ignoreChanges = false;
                    workspace.refreshLayout();

                    long profileId = workspace.cellCounts.screenId;
                    final Context context = workspace.getContext();
                    int hotseatItemCount = workspace.isLandscape ? workspace.cellCounts.getCountX() : workspace.cellCounts.getCountY();
                    LauncherPrefs.setDockIconCount(context, profileId, hotseatItemCount);
                    workspace.realignHotseat((HotseatCellLayout) parent);
                    workspace.ignoreChanges = true;
                }
                Launcher launcher = workspace.launcher;
                ItemInfo itemInfo = item;
                // When no item was captured, the item is taken from the drag data instead.
                if (itemInfo == null) {
                    itemInfo = (ItemInfo) dragItemInfo.dragData;
                }
                // Shortcuts, folders and widgets each have their database row deleted. Folders are
                // also removed from the launcher. Widgets are removed from the launcher and then
                // have their id released on a separate thread, which starts only when a widget
                // host exists.
                if (DeleteDropTarget.isWorkspaceShortcut(dragItemInfo)) {
                    LauncherModel.deleteItemFromDatabase(launcher, itemInfo);
                } else if (DeleteDropTarget.isWorkspaceFolder(dragItemInfo)) {
                    FolderInfo folderInfo = (FolderInfo) itemInfo;
                    launcher.removeFolder(folderInfo);
                    LauncherModel.deleteItemFromDatabase(launcher, folderInfo);
                } else if (DeleteDropTarget.isWorkspaceWidget(dragItemInfo)) {
                    launcher.removeAppWidget((LauncherAppWidgetInfo) itemInfo);
                    LauncherModel.deleteItemFromDatabase(launcher, itemInfo);
                    LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) itemInfo;
                    LauncherAppWidgetHost widgetHost = launcher.getAppWidgetHost();
                    if (widgetHost != null) {
                        AppWidgetRemoveThread removeWidgetThread = new AppWidgetRemoveThread("deleteAppWidgetId", widgetHost, widgetInfo, launcher);
                        removeWidgetThread.start();
                    }
                }
                // Folder types are checked first, so a removed folder logs Remove_Folder whatever
                // its container is.
                if (itemInfo.itemType == 2 || itemInfo.itemType == -4) {
                    Analytics.logEvent(workspace.launcher, "LongClickMenu", "Remove_Folder");
                } else if (itemInfo.container == -100) {
                    Analytics.logEvent(workspace.launcher, "LongClickMenu", "Remove_Desktop");
                } else if (itemInfo.container == -101) {
                    Analytics.logEvent(workspace.launcher, "LongClickMenu", "Remove_Dock");
                }
                break;
            }
            case 105: {
                // Every type except the two folder types is handled here and breaks. Folders go on
                // below to build a snapshot bitmap for the edit dialog.
                if (item.itemType != 2 && item.itemType != -4) {
                    // A widget with id 8081 opens the search style screen instead of the generic
                    // edit dialog.
                    if (item instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) item).appWidgetId == 8081) {
                        try {
                            Intent intentSearch = new Intent(workspace.launcher, SearchStyleActivity.class);
                            workspace.launcher.startActivity(intentSearch);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        workspace.launcher.createEditDialog(this.view, LauncherState2.WORKSPACE).showEditDialog(item, null);
                    }

                    if (item.container == -100) {
                        Analytics.logEvent(workspace.launcher, "LongClickMenu", "Edit_Desktop");
                    } else if (item.container == -101) {
                        Analytics.logEvent(workspace.launcher, "LongClickMenu", "Edit_Dock");
                    }
                    break;
                }
                // folders are edited with a snapshot of their current icon
                Bitmap folderBg = null;
                FolderInfo info = (FolderInfo)item;
                // A custom icon is used as it stands. Otherwise the bitmap depends on the folder's
                // type and preview settings.
                if(info.hasCustomIcon){
                    folderBg = info.customPreview;
                } else {
                    if(info.itemType == 2){
                        if(info.usePreviewStyle) {
                            Drawable drawable = null;
                            final int styleIndex = LauncherPrefs.getFolderPreviewStyleIndex(workspace.launcher);
                            // Style indexes 1 to 5 pick a specific overlay; any other index,
                            // including 0, falls back to the stack overlay.
                            switch (styleIndex) {
                                case 1:
                                    drawable = workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_fan);
                                    break;
                                case 2:
                                    drawable = workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2);
                                    break;
                                case 3:
                                    drawable = workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2x3);
                                    break;
                                case 4:
                                    drawable = workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_grid3);
                                    break;
                                case 5:
                                    drawable = workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_line);
                                    break;
                                default:
                                    drawable = workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_stack);
                                    break;
                            }
                            Bitmap bgBitmap = drawable != null ? ((BitmapDrawable)drawable).getBitmap() : null;
                            ImageView imageView = (ImageView)this.view.findViewById(R.id.preview_background);
                            Drawable previewDrawable = imageView.getDrawable();
                            if(previewDrawable != null){
                                Bitmap bitmap = ((BitmapDrawable)previewDrawable).getBitmap();
                                // A new bitmap of the same size and config is made, so the overlay
                                // is drawn onto a copy and the ImageView's own bitmap is left
                                // unchanged.
                                folderBg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                                Canvas canvas = new Canvas(folderBg);
                                canvas.drawBitmap(bitmap, new Matrix(), null);
                                canvas.drawBitmap(bgBitmap, 0, 0, null);
                            } else {
                                // With no preview background, the style overlay alone is used.
                                folderBg = bgBitmap;
                            }
                        } else {
                            if(this.view instanceof FolderIcon){
                                Drawable folderDrawable = ((FolderIcon)this.view).getPreviewDrawable(workspace.launcher);
                                if(folderDrawable != null){
                                    folderBg = ((FastBitmapDrawable)folderDrawable).getBitmap();
                                }
                            }
                        }
                    }else if (info.itemType == -4){
                        ImageView imageView = (ImageView)this.view.findViewById(R.id.preview_background);
                        Drawable previewDrawable = imageView.getDrawable();
                        if(previewDrawable != null){
                           folderBg = ((BitmapDrawable)previewDrawable).getBitmap();
                        }
                    }
                }

                // The edit dialog and its analytics event happen only when a usable bitmap was
                // found. Otherwise choosing Edit on this folder does nothing.
                if (folderBg != null && !folderBg.isRecycled()) {
                    workspace.launcher.createEditDialog(this.view,LauncherState2.WORKSPACE).showEditDialog(item, folderBg);
                    Analytics.logEvent(workspace.launcher, "LongClickMenu", "Edit_Folder");
                }
               break;
            }
            case 107: {
                if (!PrimeManager.isPrime(workspace.launcher)) {
                    SettingsActivity.logPrimeFeature("Launcher.Workspace", "Gestures", workspace.launcher);
                    workspace.launcher.createGestureDialog(item).showDialog();
                }
                // The analytics event is logged whether or not the dialog opened, and a folder
                // type takes precedence over the container.
                if (item.itemType == 2 || item.itemType == -4) {
                    Analytics.logEvent(workspace.launcher, "LongClickMenu", "Gestures_Folder");
                } else if (item.container == -101) {
                    Analytics.logEvent(workspace.launcher, "LongClickMenu", "Gestures_Dock");
                } else if (item.container == -100) {
                    Analytics.logEvent(workspace.launcher, "LongClickMenu", "Gestures_Desktop");
                }
                break;
            }
            case 104: {
                // The resize frame is attached to the current cell layout. Views of any other
                // class get no frame, but the event is still logged.
                if (view instanceof LauncherWidgetHostView) {
                    workspace.launcher.getWidgetResizer().showResizeFrame(item, (LauncherWidgetHostView) view, workspace.getCurrentCellLayout());
                } else if (view instanceof TouchFrameLayout) {
                    workspace.launcher.getWidgetResizer().showResizeFrame(item, (TouchFrameLayout) view, workspace.getCurrentCellLayout());
                }
                Analytics.logEvent(workspace.launcher, "LongClickMenu", "Resize_Widget");
                break;
            }
            case 108: {
                LauncherAppWidgetInfo appWidgetInfo = (LauncherAppWidgetInfo) dragItemInfo.dragData;
                // Settings open only for the widget id 8091, and the item's long id is narrowed to
                // int for the launch.
                if (appWidgetInfo != null && appWidgetInfo.appWidgetId == 8091) {
                    FreeStyleSettingActivity.launchSettings(workspace.launcher, (int) appWidgetInfo.id);
                }
                break;
            }
            case 109: {
                LauncherAppWidgetInfo appWidgetInfo2 = (LauncherAppWidgetInfo) dragItemInfo.dragData;
                // Only a widget with id 8090 opens the clock settings.
                if (appWidgetInfo2 != null && appWidgetInfo2.appWidgetId == 8090) {
                    ClockSettingActivity.start(workspace.launcher, 102, false);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The workspace, item and view are captured once, and every menu action reads these fields
     * rather than the handle or view passed to onMenuItemSelected.
     */
    LongClickMenuListener(Workspace workspace, ItemInfo info, View view) {
        this.workspace = workspace;
        this.item = info;
        this.view = view;
    }
}
