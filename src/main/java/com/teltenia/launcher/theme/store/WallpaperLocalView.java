/*
 * Tab view that lists wallpapers held on the device and turns wallpapers bundled in installed
 * third-party theme packages into local ones. onRestore registers a receiver for the install
 * update broadcast, starts a refresh runnable on a new thread and wires the photo grid to its
 * adapter and item listeners; onLoad later unregisters that receiver. loadThemePackages fills
 * wallpaperItems from several theme intent queries, and extractThemeWallpapers copies each
 * package's wallpaper drawable to a cache file, saves it through WallpaperCropperActivity and,
 * when any save succeeds, sends the same broadcast the receiver listens for. The hosting context
 * must be an Activity.
 */
package com.teltenia.launcher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;

import com.teltenia.launcher.WallpaperPickerActivity;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.theme.store.model.ThemeWallpaperInfo;
import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <b>描述: </b>本地壁纸<br>
 */
public class WallpaperLocalView extends TabView {

    /**
     * Theme packages found by loadThemePackages, one ThemeWallpaperInfo per package name.
     */
    List wallpaperItems;
    private GridView gridView;
    Activity activity ;
    WallpaperAdapter adapter ;
    List wallpaperPaths;
    ColorDrawable placeholderDrawable ;
    /**
     * Field initializers run after the super constructor and before the constructor body, so this
     * receiver exists by the time onRestore registers it.
     */
    BroadcastReceiver installReceiver = new WallpaperLocalReceiver(this);

    @Override
    public void onRestore(Bundle savedInstanceState) {
        // Registered here and unregistered in onLoad, so each onRestore call pairs with one
        // onLoad.
        activity.registerReceiver(this.installReceiver , new IntentFilter("action_theme_install_update"));
        new Thread(new WallpaperLocalRefreshRunnable(this)).start();
        this.wallpaperPaths = WallpaperFiles.listThumbs();
        this.placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));
        this.gridView = (GridView) findViewById(R.id.photo_grid);
         adapter = new WallpaperAdapter(this , null);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this.itemClickListener);
        this.gridView.setOnItemLongClickListener(this.itemLongClickListener);
    }

    public WallpaperLocalView(Context context) {
        super(context);
        // Throws ClassCastException unless the context is an Activity, which is needed to register
        // receivers and start activities.
        activity = (Activity) context;
        inflateLayout();
    }

    public WallpaperLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        inflateLayout();
    }

    public WallpaperLocalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        inflateLayout();
    }

    /**
     * Inflates into this view itself, so findViewById in onRestore can reach photo_grid.
     */
    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        inflater.inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    @Override
    protected void onLoad() {
        // Nulling the field makes a second onLoad skip unregistering, since unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        if (installReceiver != null) {
            activity.unregisterReceiver(installReceiver);
            installReceiver = null;
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        // Request code 1 is used both for results reaching this view and for the cropper started
        // below, so the cropper's result can re-enter this method.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (imageReturnedIntent == null) {
                    return;
                }
                // An order extra of finish closes the hosting activity; WallpaperViewPagerActivity
                // sends this extra back when its own child asks to finish.
                if (imageReturnedIntent.getStringExtra("order") != null && imageReturnedIntent.getStringExtra("order").equals("finish")) {
                    activity.finish();
                } else {
                    if (imageReturnedIntent.getData() == null) {
                        return;
                    }
                    // Any other result carrying an image Uri is handed to the cropper.
                    Intent intent = new Intent(activity, WallpaperCropperActivity.class);
                    intent.setData(imageReturnedIntent.getData());
                    activity.startActivityForResult(intent, 1);
                }
            }
        }

    }

    protected void openWallpaperPicker() {
        // The explicit component routes the set-wallpaper action only to this app's
        // WallpaperPickerActivity instead of letting the system choose.
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        intent.setComponent(new ComponentName(this.activity.getPackageName(), WallpaperPickerActivity.class.getName()));
        this.activity.startActivity(intent);
    }

    /**
     * Precondition: wallpaperItems is non-null, as loadThemePackages ensures. A package already
     * present is skipped, so one answering several theme queries is added once with the label from
     * its first match; for example a package matching both org.adw.launcher.THEMES and
     * com.anddoes.launcher.THEME yields one item.
     */
    final void collectPackages(PackageManager packageManager, List info) {
        for (int i = 0; i < info.size(); i ++) {
            ResolveInfo temp = (ResolveInfo)info.get(i);
            String url = temp.activityInfo.packageName;
            if (!isContain(this.wallpaperItems, url)) {
                ThemeWallpaperInfo item = new ThemeWallpaperInfo();
                item.name = temp.activityInfo.loadLabel(packageManager).toString();
                item.url = temp.activityInfo.packageName;
                // The author field holds the cache file path, baseDir + Cache/ + label + .jpg,
                // which extractThemeWallpapers writes to and saves from.
                item.author = new StringBuilder(WallpaperFiles.baseDir + "Cache/").append(item.name).append(".jpg").toString();
                this.wallpaperItems.add(item);
            }
        }
    }
    /**
     * Linear scan comparing package names with TextUtils.equals, which also treats two nulls as
     * equal.
     */
    private boolean isContain(List list, String url) {
        Iterator<ThemeWallpaperInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            ThemeWallpaperInfo item = iterator.next();
            if (TextUtils.equals(item.url, url)) {
                return true;
            }
        }
        return false;
    }

    // Collects installed theme packages of the supported launcher formats
    static void loadThemePackages(WallpaperLocalView view) {
        // Clearing rather than replacing keeps the same list object when one already exists.
        if (view.wallpaperItems != null) {
            view.wallpaperItems.clear();
        } else {
            view.wallpaperItems = new ArrayList();
        }
        // Any failure, including running out of memory, ends the remaining queries but keeps the
        // items already collected.
        try {
            PackageManager packageManager = view.activity.getPackageManager();
            view.collectPackages(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
            view.collectPackages(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
            view.collectPackages(packageManager, packageManager.queryIntentActivities(new Intent("com.teltenia.launcher.themes"), 0));
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory("com.fede.launcher.THEME_ICONPACK");
            view.collectPackages(packageManager, packageManager.queryIntentActivities(intent, 0));
            Intent intent2 = new Intent(Intent.ACTION_MAIN);
            intent2.addCategory("com.anddoes.launcher.THEME");
            view.collectPackages(packageManager, packageManager.queryIntentActivities(intent2, 0));
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    // Copies the wallpaper drawable of each theme package to its cache file and installs it
    static void extractThemeWallpapers(WallpaperLocalView view) {
        boolean installed = false;
        // Precondition: wallpaperItems is set, normally by loadThemePackages; a null list throws
        // NullPointerException here.
        for (ThemeWallpaperInfo item : (List<ThemeWallpaperInfo>) view.wallpaperItems) {
            boolean copied = false;
            InputStream input = null;
            OutputStream fileOutput = null;
            BufferedOutputStream output = null;
            try {
                // Resources of the theme package, read through a package context; a package that
                // is no longer installed throws and is logged below.
                Resources resources = view.activity.createPackageContext(item.url, Context.CONTEXT_IGNORE_SECURITY).getResources();
                // The string resource theme_wallpaper names a drawable in the same package; an id
                // of 0 means not found, so a miss at either step skips the package.
                int nameId = resources.getIdentifier("theme_wallpaper", "string", item.url);
                if (nameId > 0) {
                    int drawableId = resources.getIdentifier(resources.getString(nameId), "drawable", item.url);
                    if (drawableId > 0) {
                        input = resources.openRawResource(drawableId);
                        fileOutput = new FileOutputStream(new File(item.author));
                        output = new BufferedOutputStream(fileOutput);
                        // Both loops copy one byte per call; the first runs while at least 1024
                        // bytes are reported available, and the second continues until read
                        // returns -1, so together they copy the whole stream.
                        while (input.available() >= 1024) {
                            output.write(input.read());
                        }
                        int read;
                        while ((read = input.read()) != -1) {
                            output.write(read);
                        }
                        // Set only after the full copy; any exception leaves it false so no
                        // partial file is saved.
                        copied = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
                // The buffered stream closes before the file stream so its pending bytes are
                // flushed into the file.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                    }
                }
                if (fileOutput != null) {
                    try {
                        fileOutput.close();
                    } catch (IOException e) {
                    }
                }
            }
            // saveImage runs only for a complete copy, and one success is enough to broadcast
            // afterward.
            if (copied && WallpaperCropperActivity.saveImage(view.activity, Uri.fromFile(new File(item.author)), true)) {
                installed = true;
            }
        }
        if (installed) {
            // This is the action the view's own installReceiver registers for in onRestore.
            view.activity.sendBroadcast(new Intent("action_theme_install_update"));
        }
    }

    static void pickWallpaper(WallpaperLocalView view) {
        // Style 0 opens the app's own picker, style 1 shows the system chooser of set-wallpaper
        // handlers, and any other value does nothing.
        int mode = LauncherPrefs.getWallpaperStyle(view.activity);
        if (mode == 0) {
            view.openWallpaperPicker();
        } else if (mode == 1) {
            Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
            view.activity.startActivity(Intent.createChooser(intent, view.activity.getString(R.string.select_wallpaper)));
        }
    }

    /**
     * Created during field initialization, before any constructor body, so onRestore can attach
     * both listeners to the grid.
     */
    private AdapterView.OnItemClickListener itemClickListener = new WallpaperItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new WallpaperItemLongClickListener(this);
}
