/*
 * Edits the title and icon of a launcher item (shortcut, app or folder) through a dialog, keeping
 * the pending edit in instance fields between calls. showEditDialog records the item and builds
 * the text field and icon view; crop results, picker output and raw bytes all end in
 * setIconBitmap, which shows the bitmap and flags the icon as edited. saveIcon then writes the
 * pending title and icon to the item database, the icon caches and matching workspace views, while
 * resetItemIcon drops a stored custom icon. showEditDialog has to run first, because the item and
 * icon view it sets are read by the other methods.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import lib.dialogs.core.Dialog2;
import lib.dialogs.core.DialogBuilder;
import lib.dialogs.core.Theme;
import app.launcher.util.CommonUtils;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.compat.UserCompat;
import com.teltenia.launcher.desktop.IconCache;
import com.teltenia.launcher.util.ComponentKey;
import com.teltenia.launcher.util.PinyinConverter;

import app.ads.BitmapUtils;
import search.label.index.LabelIndex;
import search.label.index.LabelTokenizer;
import com.teltenia.launcher.util.Slog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IconEditor {
    LayoutInflater inflater;

    /**
     * Item being edited; set by showEditDialog and read by every save, reset and crop path.
     */
    ItemInfo item;
    Launcher launcher;
    /**
     * Cache whose entries saveIcon refreshes by component key and resetItemIcon clears by package.
     */
    private IconCache2 iconCache;
    /**
     * Where the edit was started; APPS_CUSTOMIZE hides the default-icon checkbox, saves the icon
     * file for shortcuts and makes saveIcon push the icon to the model.
     */
    private LauncherState2 containerType = LauncherState2.WORKSPACE;
    /**
     * Output file of the latest crop; applyCroppedIcon reads it back when the crop result carries
     * no Uri.
     */
    private String cropPath;
    View itemView;
    String title;
    /**
     * Title restored when the dialog reopens while a custom icon is still pending.
     */
    String customTitle;
    /**
     * Last bitmap accepted by setIconBitmap; a folder opened without an icon reuses it.
     */
    Bitmap customIcon;
    ImageView iconView;
    /**
     * Icon of the component or package, shown when no custom icon is pending.
     */
    Bitmap defaultIcon;
    /**
     * Request to restore the default icon; seeds the checkbox and makes saveIcon write title and
     * icon even when neither edited flag is set.
     */
    boolean useDefaultIcon;
    /**
     * When true, applyCroppedIcon turns the decoded bitmap into a circle; showIconOptions clears
     * it before each menu.
     */
    boolean cropToCircle = false;
    /**
     * saveIcon returns without writing unless one of these or useDefaultIcon is set.
     */
    boolean iconEdited, titleEdited;
    /**
     * When true, cropIcon decodes and resizes the picture itself instead of starting a crop
     * activity.
     */
    boolean useDirectCrop = false;
    /**
     * Current edit dialog; dismissDialog closes it and builds a fresh one.
     */
    Dialog2 dialog;

    public IconEditor(Launcher launcher, View itemView, IconCache2 iconCache,
                      LauncherState2 containerType) {
        this.launcher = launcher;
        this.itemView = itemView;
        this.containerType = containerType;
        // Inflater used by showEditDialog to build the dialog's content view.
        this.inflater = (LayoutInflater) this.launcher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.iconCache = iconCache;
    }

    /**
     * Stretches origin to exactly newWidth × newHeight without keeping the aspect ratio, e.g.
     * 96×48 to 48×48 uses factors 0.5 and 1.0; returns null for a null origin.
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) return null;
        int height = origin.getHeight();
        int width = origin.getWidth();
        float sx = (float) newWidth / width;
        float sy = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * Accepts a new icon only for shortcuts, apps and folders; a null bitmap or any other item
     * type leaves the view and flags unchanged.
     */
    void setIconBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        if (item instanceof ShortcutInfo || item instanceof AppInfo || item instanceof FolderInfo) {
            iconView.setImageBitmap(bitmap);
            iconEdited = true;
            customIcon = bitmap;
        }
    }

    /**
     * Builds a time-stamped PNG path under external storage into cropPath, then either decodes the
     * picture directly or asks a crop activity to write its result there.
     */
    public void cropIcon(Uri uri) {
        SimpleDateFormat timeFormatter = new SimpleDateFormat(
                "yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);

        String cropFilePath =
                Environment.getExternalStorageDirectory().getPath() + "/KKLauncher/.cropicon";
        cropPath = CommonUtils.concatStrStrBuilder(cropFilePath, "/kklauncher_").append(timeFormatter
                .format(new Date())).append(".png").toString();
        // Creates the output folder the first time, so the file stream and the crop activity have
        // somewhere to write.
        File kkdir = new File(cropFilePath);
        if (!kkdir.exists()) {
            kkdir.mkdirs();
        }

        if (useDirectCrop) {
            Bitmap myBitmap = null;
            FileOutputStream b = null;
            try {
                // Decodes the picture sampled toward the app icon size and writes it as PNG to
                // cropPath; when decoding fails nothing is compressed and the later setIconBitmap
                // ignores the null.
                int size = (int) launcher.getResources().getDimension(R.dimen.app_icon_size);
                // Resolves a content Uri to a file path through the media store, since the decoder
                // takes a path.
                String path = getPathFromUri(uri);
                myBitmap = BitmapUtils.decodeSampled(path, size, size);
                if (myBitmap != null) {
                    myBitmap = FeatureFlags.getIconIfSized(myBitmap, launcher);
                }
                b = new FileOutputStream(cropPath);
                if (myBitmap != null) {
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
                }
                b.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (b != null) b.close();
                } catch (IOException e) {
                }
            }
            // Runs after the stream is closed, so the file is complete before the icon is shown.
            setIconBitmap(myBitmap);
        } else {
            // Requests a square crop box at the icon size with PNG output written to cropPath; 15
            // is the request code the activity result comes back with.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// 裁剪框比例
            intent.putExtra("aspectY", 1);
            int size = (int) launcher.getResources().getDimension(R.dimen.app_icon_size);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("scale", true);
            intent.putExtra("output", Uri.fromFile(new File(cropPath)));
            intent.putExtra("outputFormat", "PNG");// 图片格式
            if (launcher instanceof Launcher) {
                FeatureFlags.startActivitySafely(launcher, intent, 15);
            }
        }
    }

    /**
     * Closes a showing dialog and rebuilds it for the same item; a folder passes a null icon, so
     * showEditDialog falls back to customIcon and the pending edit reappears.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            showEditDialog(item, null);
        }
    }

    /**
     * Replaces search index entries for the item's package: removes the old ones, converts the
     * title to pinyin, splits it into tokens and adds one entry per token. For an item that is
     * neither shortcut nor app, package_name stays null.
     */
    private void refreshIconLabels(ItemInfo item, String title) {
        String package_name = null;
        if (item instanceof ShortcutInfo) {
            ShortcutInfo _info = (ShortcutInfo) item;
            package_name = _info.getPackageName();
        } else if (item instanceof AppInfo) {
            AppInfo _info = (AppInfo) item;
            package_name = _info.componentName.getPackageName();
        }
        LabelIndex pinyin_db = LabelIndex.getInstance(launcher);
        pinyin_db.remove(package_name);
        PinyinConverter pinyinConverter = PinyinConverter
                .getInstance();
        String pinyin = pinyinConverter.toPinyin(title)
                .toString().trim();
        ArrayList<String> pinyinList = LabelTokenizer.tokenize(pinyin);
        for (int i = 0; i < pinyinList.size(); i++) {
            LabelIndex.getInstance(launcher).add(title, package_name,
                    pinyinList.get(i));
        }
    }

    /**
     * Persists the pending edit; returns at once without an item, or when neither title nor icon
     * changed and no default reset was asked for.
     */
    public void saveIcon(String title) {
        if (item == null) return;
        if (!titleEdited && !iconEdited && !useDefaultIcon) return;

        Bitmap iconBitmap = null;
        if (item instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) item;
            if (iconEdited || useDefaultIcon) {
                // Copies the shown bitmap into a mutable ARGB_8888 bitmap for the item; the cast
                // expects the icon view to hold a BitmapDrawable.
                iconBitmap = ((BitmapDrawable) iconView.getDrawable()).getBitmap();
                if (iconBitmap == null) return;
                iconBitmap = iconBitmap.copy(Bitmap.Config.ARGB_8888, true);
                info.setIcon(iconBitmap);
            }

            // The name, database and view updates below run only when the item is shown by a
            // BubbleTextView; otherwise only the icon set above changes.
            if (itemView != null && itemView instanceof BubbleTextView) {
                item.title = title;
                ((BubbleTextView) itemView).applyWorkspaceItem(
                        (ShortcutInfo) item, null);
                String packageName = ((ShortcutInfo) item).getPackageName();
                String className = ((ShortcutInfo) item).getClassName();
                // The result, kept in renamed, gates the title and icon database writes below.
                boolean renamed = IconCache.getInstance(launcher).putIconName(packageName, className, title);
                if (renamed && titleEdited) {
                    // The component's cached label takes the stored name, as a reload reads it.
                    iconCache.updateEntry(new ComponentKey(item.getIntent().getComponent(), UserCompat.myUser()), null, title);
                }

                // items without a component still count as renamed for own or tel links
                if (packageName.equals("") && className.equals("")) {
                    boolean isRename = false;
                    Intent intent = item.getIntent();
                    Uri queryUri = intent.getData();
                    if (queryUri != null) {
                        String scheme = queryUri.getScheme();
                        String host = queryUri.getHost();
                        if (TextUtils.equals(scheme,
                                launcher.getPackageName())
                                || TextUtils.equals(host,
                                launcher.getPackageName()) || TextUtils.equals(scheme, "tel"))
                            isRename = true;
                    }
                    if (isRename) {
                        renamed = true;
                    }
                }
                // Holds only the columns that changed: the title for a rename or reset, the icon
                // fields for an icon change or reset.
                ContentValues v = new ContentValues();
                if ((renamed && titleEdited) || useDefaultIcon) {
                    v.put("title", title);
                }

                if ((renamed && iconEdited) || useDefaultIcon) {
                    Drawable icon = iconView.getDrawable();
                    if (icon != null) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                        Bitmap savedBitmap = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        // The icon file is stored by package and class only for a default reset or
                        // when editing from the apps list.
                        if (useDefaultIcon
                                || containerType == LauncherState2.APPS_CUSTOMIZE)
                            IconCache.saveIcon(savedBitmap, packageName, className);

                        byte[] data = ItemInfo.flattenBitmap(savedBitmap);
                        // A reset or an icon that cannot be flattened stores iconType 0 and copies
                        // these values to every workspace view with the same intent; otherwise
                        // iconType 1 with the flattened bytes.
                        if (useDefaultIcon || data == null) {
                            v.put("iconType", 0);
                            Workspace w = launcher.getWorkspace();
                            if (w != null) {
                                List<View> sameVis = w.getItemViews(item.getIntent());
                                // An exception on one view, such as a tag that is not a
                                // ShortcutInfo, is swallowed so the remaining views still update.
                                for (int j = 0; j < sameVis.size(); j++) {
                                    try {
                                        View vt = sameVis.get(j);
                                        ShortcutInfo v_info = (ShortcutInfo) vt.getTag();
                                        LauncherModel.updateItemInDatabaseHelper(launcher, v, v_info);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else {
                            v.put("iconType", 1);
                            v.put("icon", data);
                        }

                    }

                }
                // Writes the collected values for the edited item itself, after any copies to
                // matching views.
                LauncherModel.updateItemInDatabaseHelper(launcher, v, item);
                if (((BubbleTextView) itemView).isCustomAllApps()) {
                    ((BubbleTextView) itemView).setAllAppsIcon(false, null);
                }

            }
        } else if (item instanceof AppInfo) {
            // App branch: the icon goes to the icon file and cache, and the title is not written
            // to the item database here.
            if (iconEdited || useDefaultIcon) {
                iconBitmap = ((BitmapDrawable) iconView.getDrawable()).getBitmap();
                if (iconBitmap == null) return;
                iconBitmap = iconBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            String packageName = ((AppInfo) item).componentName.getPackageName();
            String className = ((AppInfo) item).componentName.getClassName();
            boolean renamed = IconCache.getInstance(launcher).putIconName(packageName, className, title);
            // Unlike shortcuts, an app with empty package and class is never treated as renamed.
            if (packageName.equals("") && className.equals("")) {
                renamed = false;
            }
            ContentValues v = new ContentValues();
            if ((renamed && iconEdited) || useDefaultIcon) {
                Drawable icon = iconView.getDrawable();
                if (icon != null) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                    Bitmap savedBitmap = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    IconCache.saveIcon(savedBitmap, packageName, className);

                    // Matching workspace shortcuts get iconType 0 so they take the icon from the
                    // cache instead of stored bytes.
                    v.put("iconType", 0);

                    Workspace w = launcher.getWorkspace();
                    if (w != null) {
                        List<View> sameVis = w.getItemViews(item.getIntent());
                        for (int j = 0; j < sameVis.size(); j++) {
                            try {
                                View vt = sameVis.get(j);
                                ShortcutInfo v_info = (ShortcutInfo) vt.getTag();
                                LauncherModel.updateItemInDatabaseHelper(launcher, v, v_info);
                            } catch (Exception e) {
                            }
                        }
                    }
                }

            }
        }

        ComponentName component = item.getIntent().getComponent();
        // Runs for a default reset on a shortcut, or for any app: the runtime cache entry and
        // every BubbleTextView with the same intent get the new bitmap and title; iconBitmap is
        // null when only the title changed.
        if (useDefaultIcon && item instanceof ShortcutInfo || item instanceof AppInfo) {
            ComponentKey key = new ComponentKey(component, UserCompat.myUser());
            iconCache.updateEntry(key, iconBitmap, title);
            Workspace w = launcher.getWorkspace();
            if (w != null) {
                List<View> sameVis = w.getItemViews(item.getIntent());
                for (int j = 0; j < sameVis.size(); j++) {
                    if (sameVis.get(j) != null
                            && sameVis.get(j) instanceof BubbleTextView) {
                        BubbleTextView vt = (BubbleTextView) sameVis.get(j);
                        vt.applyTaggedIcon(iconBitmap, title);
                    }
                }
            }
        }
        // A reset or an apps-list edit also updates the model's component icon and notifies the
        // launcher.
        if (useDefaultIcon || containerType == LauncherState2.APPS_CUSTOMIZE) {
            launcher.getModel().updateComponentIcon(component, iconBitmap, title);
            launcher.onIconChanged();
        }
    }

    /**
     * Sets iconType 0 for a shortcut or folder so the stored custom icon stops being used; for
     * shortcuts it also deletes the saved icon file and the cache rows for the package, using
     * empty names when there is no component. ProcessKiller is posted 200 ms later on the current
     * thread's looper.
     */
    final void resetItemIcon() {
        ContentValues v = new ContentValues();
        if (item instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) item;
            ComponentName component = info.getIntent().getComponent();
            v.put("iconType", 0);
            LauncherModel.updateItemInDatabaseHelper(launcher, v, item);

            String packageName = "";
            String className = "";
            if (component != null) {
                packageName = component.getPackageName();
                className = component.getClassName();
            }
            IconCache.getInstance(launcher).deleteIcon(packageName, className);
            iconCache.removeIconsFromDatabase(packageName, item.user);

        } else if (item instanceof FolderInfo) {
            v.put("iconType", 0);
            LauncherModel.updateItemInDatabaseHelper(launcher, v, item);
        }
        new Handler().postDelayed(new ProcessKiller(this), 200);
    }

    /**
     * A folder opened without an icon falls back to customIcon, and the call returns with no
     * dialog if that is missing or recycled.
     */
    public void showEditDialog(ItemInfo info, Bitmap folderIcon) {
        if (info instanceof FolderInfo && folderIcon == null) {
            if (customIcon == null || customIcon.isRecycled()) return;
            folderIcon = customIcon;
        }
        item = info;
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.edit_info_view, null);
        final EditText editText = (EditText) content.findViewById(R.id.info_edit_text);
        final CheckBox checkBox = content.findViewById(R.id.checkbox);
        // The default-icon checkbox is hidden when editing from the apps list, for a folder with
        // an icon, for a shortcut without component, and for type-1 items that have a component.
        if (containerType == LauncherState2.APPS_CUSTOMIZE || item instanceof FolderInfo && folderIcon != null
                || item instanceof ShortcutInfo && ((ShortcutInfo) item).getIntent().getComponent() == null
                || item.itemType == 1 && item.getIntent().getComponent() != null) {
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setChecked(useDefaultIcon);
        checkBox.setOnCheckedChangeListener(new DefaultIconCheckListener(this));
        iconView = (ImageView) content.findViewById(R.id.info_icon);
        iconView.setOnClickListener(new IconClickListener(this, editText));
        if (item instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;
            ComponentName component = new ComponentName(shortcutInfo.getPackageName(), shortcutInfo.getClassName());
            IconCache2 iconCache = LauncherAppState.getInstance().getIconCache();
            // Default for a shortcut: the cached component bitmap, else its icon resource scaled
            // to the custom icon's size or to the current icon's size.
            defaultIcon = iconCache.getBitmapForComponent(component);
            if (defaultIcon == null) {
                String iconRes = LauncherModel.getIconResource(launcher, item.id);
                if (!TextUtils.isEmpty(iconRes)) {
                    Resources res = launcher.getResources();
                    // With no type or package given, getIdentifier expects a full
                    // package:type/name string and returns 0 when it is not found.
                    int id = res.getIdentifier(iconRes, null, null);
                    Drawable icon = LauncherAppState.getInstance().getIconCache().getDrawableForResource(res, id);
                    if (icon != null && icon instanceof BitmapDrawable) {
                        defaultIcon = ((BitmapDrawable) icon).getBitmap();
                        if (customIcon != null) {
                            defaultIcon = scaleBitmap(defaultIcon, customIcon.getWidth(), customIcon.getHeight());
                        } else {
                            defaultIcon = scaleBitmap(defaultIcon, shortcutInfo.getIcon(iconCache).getWidth(), shortcutInfo.getIcon(iconCache).getHeight());
                        }
                    }
                }
            }
            // After reopening with a pending custom icon, the saved customTitle is restored.
            // The pending custom icon is shown again in that case.
            if (iconEdited && customIcon != null && !customIcon.isRecycled() && customTitle != null) {
                editText.setText(customTitle);
                if (defaultIcon == null) {
                    iconView.setImageBitmap(customIcon);
                } else {
                    iconView.setImageBitmap(customIcon);
                }
            } else {
                // No pending custom icon: shows the item's own title, and the default icon when
                // one was found, else the current icon.
                editText.setText(shortcutInfo.title);
                if (defaultIcon == null) {
                    iconView.setImageBitmap(shortcutInfo.getIcon(iconCache));
                } else {
                    iconView.setImageBitmap(defaultIcon);
                }
            }
        } else if (item instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) item;
            PackageManager pm = launcher.getPackageManager();
            PackageInfo pi = null;
            try {
                // An unknown package logs and leaves defaultIcon as it was.
                pi = pm.getPackageInfo(appInfo.componentName.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (pi != null) {
                // Default for an app: the package's application icon converted to a bitmap.
                defaultIcon = FeatureFlags.createIconBitmap(pi.applicationInfo.loadIcon(pm), launcher);
            }


            if (iconEdited && customIcon != null && !customIcon.isRecycled() && customTitle != null) {
                editText.setText(customTitle);
                if (defaultIcon == null) {
                    iconView.setImageBitmap(customIcon);
                } else {
                    iconView.setImageBitmap(customIcon);
                }
            } else {
                // Without a pending edit, shows the app's title and its default icon, falling back
                // to the app's current bitmap.
                editText.setText(appInfo.title);
                if (defaultIcon == null) {
                    iconView.setImageBitmap(appInfo.iconBitmap);
                } else {
                    iconView.setImageBitmap(defaultIcon);
                }
            }
        } else if (item instanceof FolderInfo) {
            FolderInfo folderInfo = (FolderInfo) item;
            // A folder shows the given icon only if it is usable; its title always comes from the
            // folder.
            if (folderIcon != null && !folderIcon.isRecycled()) iconView.setImageBitmap(folderIcon);
            editText.setText(folderInfo.title);
        }
        DialogBuilder builder = new DialogBuilder(launcher);
        builder.title(R.string.quickmenu_edit_dialog_title);
        builder.positiveText(R.string.confirm);
        builder.theme(Theme.LIGHT);
        builder.negativeText(R.string.cancel);
        builder.customView(content, true);
        // Every dismissal, whether confirmed or cancelled, notifies the launcher.
        builder.dismissListener((DialogInterface.OnDismissListener) dialog -> launcher.onEditDialogDismissed());
        // The callback gets the text field so the buttons can read what was typed.
        builder.callback(new RenameDialogCallback(this, editText));
        builder.cancelable(true);
        dialog = builder.build();
        // Records the title as first shown, before any typing.
        title = editText.getText().toString();
        dialog.show();
    }

    public void setIconFromBytes(byte[] data) {
        // Undecodable bytes give a null bitmap, which setIconBitmap ignores.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        setIconBitmap(bitmap);
    }

    /**
     * Shows a seven-entry menu of icon sources; entries are added by index 0 to 6, so their order
     * is the order of the menu rows.
     */
    public void showIconOptions() {
        DialogBuilder builder = new DialogBuilder(launcher);
        final ArrayList<String> items = new ArrayList<String>(3);
        items.add(0, launcher.getString(R.string.crop_icon_as_circle));
        items.add(1, launcher.getString(R.string.fill_icon_as_circle));
        items.add(2, launcher.getString(R.string.icon_packages));
        items.add(3, launcher.getString(R.string.crop_picture_as_circle));
        items.add(4, launcher.getString(R.string.crop_picture_as_square));
        items.add(5, launcher.getString(R.string.crop_picture_no_crop));
        items.add(6, launcher.getString(R.string.reset_default));
        TextArrayAdapter adapter = new TextArrayAdapter(this, launcher, R.layout.add_list_item, items);
        final ListView listView = new ListView(launcher);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(params);
        float density = launcher.getResources().getDisplayMetrics().density;
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // Clears both crop flags so each menu starts from a square, activity-based crop until a
        // choice sets them again.
        cropToCircle = false;
        useDirectCrop = false;
        builder.title(R.string.select_other_launcher_icon);
        builder.theme(Theme.LIGHT);
        ThemeEditorMenuListener menuListeners = new ThemeEditorMenuListener(this);
        builder.adapter(adapter, menuListeners);
        builder.cancelable(true);
        builder.show();
    }

    /**
     * With a Uri, decodes that file sampled to icon size; without one, reads the crop activity's
     * output from cropPath. A failed decode shows a toast and changes nothing.
     */
    public void applyCroppedIcon(Uri data) {
        Bitmap bitmap;
        if (data != null) {
            Slog.log("change_icon", "change_icon_01");
            int size = (int) launcher.getResources().getDimension(R.dimen.app_icon_size);
            bitmap = BitmapUtils.decodeSampled(data.getPath(), size, size);
            if (bitmap != null) {
                Slog.log("change_icon", "change_icon_02");
                bitmap = FeatureFlags.getIconIfSized(bitmap, launcher);
            } else {
                Slog.log("change_icon", "change_icon_03");
            }
        } else {
            Slog.log("change_icon", "change_icon_04");
            bitmap = BitmapUtils.decode(cropPath);
        }

        if (bitmap == null) {
            Slog.log("change_icon", "change_icon_05");
            Toast.makeText(launcher, R.string.invalid_file, Toast.LENGTH_SHORT).show();
            return;
        }

        // A circle request rounds the bitmap; a failed conversion returns and keeps the previous
        // icon.
        if (cropToCircle) {
            bitmap = BitmapUtils.toCircle(bitmap);
            if (bitmap == null) return;
        }
        setIconBitmap(bitmap);
    }

    /**
     * Reads the media DATA column from the first row for a queryable Uri; when the resolver
     * returns no cursor it falls back to the Uri's own path, and a missing column logs and returns
     * null.
     */
    public String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = launcher.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            return uri.getPath();
        }

        return path;
    }

}
