/*
 * Wallpaper chooser screen built on the crop activity. init fills a horizontal strip with tiles
 * for the system default wallpaper, up to three extra app drawables, bundled wallpapers,
 * adapter-provided wallpapers and third-party pickers, plus an image-picker tile showing the
 * newest photo. Each tile is tagged with a WallpaperPickerSource whose previewView points back at
 * it, and shared click and long-click listeners act on the tiles. Images picked from the gallery
 * come back through onActivityResult and become tiles whose URIs are kept in tileUris, so they
 * survive state save and restore. The strip's bottom padding follows the system inset passed in by
 * WallpaperRootView.
 */
package com.teltenia.launcher;

import android.animation.LayoutTransition;
import android.app.ActionBar;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.launcher.util.CommonUtils;

import com.android.colorpicker.ColorPickerPreference;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.wallpaper.TransparentWpaperService;

import stats.tracking.events.Analytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class WallpaperPickerActivity extends WallpaperCropActivity {
    View applicationAndThemeIcon;
    View cropViewContainer;
    View liveWallpaperIcon;
    LinearLayout liveWallpaperList;
    LinearLayout masterWallpaperList;
    RelativeLayout backIcon;
    boolean cropRequested;
    boolean ignoreNextTap;
    /**
     * True while the main strip is shown; onBackPressed uses it to choose between returning to the
     * strip and leaving the activity.
     */
    boolean inMainView;
    LinearLayout thirdPartyWallpaperList;
    LinearLayout wallpaperList;
    HorizontalScrollView wallpaperScrollContainer;
    View wallpaperStrip;
    private View colorWallpaperIcon;
    View colorWallpaperPreview;
    private View transportAndLiveWallpaperIcon;
    private View moreWallpaperIcon;
    /**
     * URIs of tiles added through addTile, in the order they were added; saved in
     * onSaveInstanceState and replayed on restore.
     */
    ArrayList tileUris = new ArrayList<Uri>();
    ActionMode actionMode;
    ActionMode.Callback actionModeCallback;
    /**
     * Live wallpaper recorded by loadCurrentWallpaperInfo; null if a static wallpaper was set then
     * or the method never ran. Compared against when request 7 returns.
     */
    private WallpaperInfo currentWallpaperInfo;
    FrameLayout imagePickerTile;
    View.OnLongClickListener tileLongClickListener;
    View.OnClickListener tileClickListener;
    private WallpaperAdapter wallpaperAdapter;
    /**
     * Request code checked in onRequestPermissionsResult before opening the transparent live
     * wallpaper; stays 0 unless changed elsewhere.
     */
    int permissionRequestCode = 0;



    /**
     * Adds a tile for a user-chosen image at the front of the strip and then runs the click
     * listener on it, so the new image is acted on at once. A failed thumbnail decode is only
     * logged, and the tile is still added without an image.
     */
    private void addTile(Uri uri) {
        tileUris.add(uri);
        final FrameLayout tile = (FrameLayout) getLayoutInflater().inflate(
                R.layout.wallpaper_picker_item, wallpaperList, false);
        styleTile(tile);
        ImageView image = (ImageView) tile.findViewById(R.id.wallpaper_image);

        final Resources res = this.getResources();
        Point thumbSize = getThumbnailSize(res);
        Bitmap thumb = decodeThumbnail(
                thumbSize, this, uri, null, null, 0, getImageRotation(this, uri), false);
        if (thumb != null) {
            image.setImageBitmap(thumb);
            Drawable thumbDrawable = image.getDrawable();
            thumbDrawable.setDither(true);
        } else {
            CommonUtils.logError("Error loading thumbnail for uri=", uri, "Launcher.WallpaperPickerActivity");
        }
        wallpaperList.addView(tile, 0);
        final WallpaperPickerSource source = new WallpaperUriSource(uri);
        tile.setTag(source);
        source.previewView = tile;
        tile.setOnLongClickListener(tileLongClickListener);
        updateAccessibilityNames();
        tile.setOnClickListener(tileClickListener);
        tileClickListener.onClick(tile);
    }

    /**
     * Decodes an image scaled for a thumbnail box from the first non-null of uri or
     * compressedData, falling back to the resource res/resId. The source size is rotated first, so
     * the scale fits the image as it will be shown. Returns null if the size can't be read, either
     * side is zero, or decoding fails.
     */
    static Bitmap decodeThumbnail(
            Point thumbSize, Context context, Uri uri, byte[] compressedData,
            Resources res, int resId, int rotation, boolean leftAligned) {
        int width = thumbSize.x;
        int height = thumbSize.y;
        final BitmapTask bitmapTask;
        if (uri != null) {
            bitmapTask = new BitmapTask(context, uri, null, rotation, width, height, false, true, null);
        } else if (compressedData != null) {
            bitmapTask =
                    new BitmapTask(context, compressedData, null, rotation, width,height, false, true, null);
        } else {
            bitmapTask =
                    new BitmapTask(context, res, resId, null, rotation, width, height, false, true, null);
        }
        Point bounds = bitmapTask.getImageSize();
        if (bounds == null || bounds.x == 0 || bounds.y == 0) {
            return null;
        }
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(rotation);
        // Example: for a 4000x3000 source at rotation 90, mapPoints gives (-3000, 4000), and the
        // absolute values 3000x4000 are the upright size handed to computeScale.
        float[] dimensions = new float[] { bounds.x, bounds.y };
        rotateMatrix.mapPoints(dimensions);
        dimensions[0] = Math.abs(dimensions[0]);
        dimensions[1] = Math.abs(dimensions[1]);
        bitmapTask.scale =
                WallpaperCropActivity.computeScale(
                (int) dimensions[0], (int) dimensions[1], width, height,
                leftAligned);
        if (bitmapTask.decode()) {
            return bitmapTask.bitmap;
        }
        return null;
    }

    // The first pass counts the croppable tiles, the second labels each one with its position and the total.
    final void updateAccessibilityNames() {
        // Scans master_wallpaper_list, not the wallpaperList field. A child whose tag is not a
        // WallpaperPickerSource is treated as a nested LinearLayout whose own children each carry
        // a source, so every leaf tag must be a source or the cast fails.
        LinearLayout wallpaperList = ((LinearLayout) findViewById(R.id.master_wallpaper_list));
        Resources res = getResources();
        final int MY_WALLPAPERS = 0;
        final int OTHER_WALLPAPERS = 1;
        ArrayList<Integer> scanList = new ArrayList<>();
        scanList.add(MY_WALLPAPERS);
        scanList.add(OTHER_WALLPAPERS);
        int totalWallpapers = 0;
        for (int listIndex = 0; listIndex < scanList.size(); listIndex++) {
            final int list = scanList.get(listIndex);
            final int wallpaperCount = wallpaperList.getChildCount();
            int numWallpapers = 0;
            View wallpaperTile = null;
            for (int wallpaperIndex = 0; wallpaperIndex < wallpaperCount; wallpaperIndex++) {
                wallpaperTile = wallpaperList.getChildAt(wallpaperIndex);
                int startIndex = wallpaperIndex;
                int endIndex = wallpaperIndex + 1;
                LinearLayout tileGroup = wallpaperList;
                if (!(wallpaperTile.getTag() instanceof WallpaperPickerSource)) {
                    tileGroup = (LinearLayout) wallpaperTile;
                    startIndex = 0;
                    endIndex = tileGroup.getChildCount();
                }
                for (int i = startIndex; i < endIndex; i++) {
                    WallpaperPickerSource source =
                            (WallpaperPickerSource) tileGroup.getChildAt(i).getTag();
                    // Only croppable sources are counted or labelled. Example: with three
                    // croppable tiles, the first pass sets totalWallpapers to 3 and the second
                    // labels them as 1, 2 and 3 of 3, in child order across all groups.
                    if (source.supportsCrop()) {
                        if (list == MY_WALLPAPERS) {
                            totalWallpapers++;
                        } else if (list == OTHER_WALLPAPERS) {
                            numWallpapers++;
                            if (source.supportsCrop()) {
                                String name = res.getString(R.string.wallpaper_accessibility_name, numWallpapers,
                                        totalWallpapers);
                                source.previewView.setContentDescription(name);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void init() {
        setContentView(R.layout.wallpaper_picker);
        inMainView = true;
        backIcon = (RelativeLayout) findViewById(R.id.back_icon);
        LinearLayout wallpaperIcon = (LinearLayout) findViewById(R.id.wallpaper_icon);
        applicationAndThemeIcon = findViewById(R.id.application_and_theme_icon);
        liveWallpaperIcon = findViewById(R.id.live_wallpaper_icon);
        colorWallpaperIcon = findViewById(R.id.color_wallpaper_icon);
        transportAndLiveWallpaperIcon= findViewById(R.id.transport_and_live_wallpaper_icon);
        moreWallpaperIcon = findViewById(R.id.more_wallpaper_icon);
        colorWallpaperPreview  = findViewById(R.id.color_wallpaper_preview);
        cropView = (CropView) findViewById(R.id.cropView);
        findViewById(R.id.loading);
        wallpaperScrollContainer = (HorizontalScrollView) findViewById(
                R.id.wallpaper_scroll_container);
        wallpaperStrip = findViewById(R.id.wallpaper_strip);
        cropView.setTouchListener(new CropTouchCallback(this));
        tileClickListener = new TileClickListener(this);
        tileLongClickListener = new TileLongClickListener(this);

        // Starts empty and is replaced by the bundled list only when the resource package
        // resolves.
        ArrayList<ResourceWallpaperSource> wallpapers = new ArrayList<>(24);
        Pair<ApplicationInfo, Integer> wallpaperPair = getWallpaperPackagePair();
        if (wallpaperPair != null) {
            try {
                Resources res =
                        getPackageManager().getResourcesForApplication(wallpaperPair.first);
                wallpapers = loadBundledWallpapers(res, wallpaperPair.first.packageName,
                        wallpaperPair.second);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        ResourceWallpaperSource defaultWallpaper = null;
        Bitmap thumb = null;
        Resources systemRes = Resources.getSystem();
        // Framework drawable id of the system default wallpaper; getIdentifier gives 0 if there is
        // none.
        int resId = systemRes.getIdentifier("default_wallpaper", "drawable", "android");
        // Thumbnail cache in the app's files directory: decoded once, written as JPEG at quality
        // 95, then read back from the file on later launches.
        File defaultWallpaperFile = new File(getFilesDir(), "default_thumb.jpg");
        boolean defaultWallpaperExists = false;
        if (defaultWallpaperFile.exists()) {
            thumb = BitmapFactory.decodeFile(defaultWallpaperFile.getAbsolutePath());
            defaultWallpaperExists = true;
        } else {
            Resources res = getResources();
            Point thumbSize = getThumbnailSize(res);
            int rotation = getResourceRotation(res, resId);
            Bitmap fullSize = decodeThumbnail(
                    thumbSize, this, null, null, systemRes, resId, rotation, false);
            if (fullSize != null) {
                try {
                    defaultWallpaperFile.createNewFile();
                    FileOutputStream fos = openFileOutput(defaultWallpaperFile.getName(),
                            Context.MODE_PRIVATE);
                    fullSize.compress(Bitmap.CompressFormat.JPEG, 95 /* quality */, fos);
                    fos.close();
                    thumb = fullSize;
                    defaultWallpaperExists = true;
                } catch (IOException e) {
                    Log.e("Launcher.WallpaperPickerActivity", "Error while writing default wallpaper thumbnail to file " + e);
                    // A partly written file is removed, so the next launch decodes again instead
                    // of reading a broken cache.
                    defaultWallpaperFile.delete();
                }
            }
        }
        // The default tile is added only when a thumbnail was read from the cache or freshly made.
        if (defaultWallpaperExists) {
            defaultWallpaper = new ResourceWallpaperSource(systemRes, resId,
                    new BitmapDrawable(thumb));
        }

        if (defaultWallpaper != null) {
            wallpapers.add(0, defaultWallpaper);
        }

        ArrayList<ResourceWallpaperSource> extraWallpapers = new ArrayList<ResourceWallpaperSource>();
        String extraName;
        Resources res0 = getResources();
        // Checks three candidates, indices 0 to 2, in this app's drawables; each has its own
        // extra_thumb<i>.jpg cache, handled the same way as the default one.
        for (int i = 0; i <= 2; i++) {
            extraName = CommonUtils.concatStrInt("extra_wallpaper", i);
            int rescId = res0.getIdentifier(extraName, "drawable", getPackageName());
            boolean wallpaperExists = false;
            File f = new File(getFilesDir(), "extra_thumb" + i + ".jpg");
            if (!f.exists()) {
                Resources res = getResources();
                Point thumbSize = getThumbnailSize(res);
                int rotation = getResourceRotation(res, rescId);
                Bitmap fullSize = decodeThumbnail(
                        thumbSize, this, null, null, res0, rescId, rotation, false);
                if (fullSize != null) {
                    try {
                        f.createNewFile();
                        FileOutputStream fos = openFileOutput(f.getName(),
                                Context.MODE_PRIVATE);
                        fullSize.compress(Bitmap.CompressFormat.JPEG, 95 /* quality */, fos);
                        fos.close();
                        wallpaperExists = true;
                        thumb = fullSize;
                    } catch (IOException e) {
                        Log.e("Launcher.WallpaperPickerActivity", "Error while writing default wallpaper thumbnail to file " + e);
                        f.delete();
                    }
                }
            } else {
                wallpaperExists = true;
                thumb = BitmapFactory.decodeFile(f.getAbsolutePath());
            }
            if (wallpaperExists) {
                extraWallpapers.add(new ResourceWallpaperSource(res0, rescId, new BitmapDrawable(thumb)));
            }
        }


        // Example: with default D, extras E0 and E1, and bundled B1 and B2, the list becomes D,
        // E0, E1, B1, B2.
        if (extraWallpapers.size() != 0) {
            // 添加自定义壁纸到列表中，需要在默认壁纸和应用内置壁纸之间
            for (int i = 1; i <= extraWallpapers.size(); i++) {
                wallpapers.add(i, extraWallpapers
                        .get(i - 1));
            }
        }


        wallpaperList = (LinearLayout) findViewById(R.id.wallpaper_list);
        WallpaperListAdapter ImageAdapter = new WallpaperListAdapter(this, wallpapers);
        // Built-in tiles go in first at index 0 onward, and the click handler runs on the first
        // one.
        addAdapterItems(wallpaperList, ImageAdapter, false, true);
        wallpaperAdapter = new WallpaperAdapter(this);
        wallpaperAdapter.refresh();
        // These are also inserted from index 0, so they sit before the built-in tiles and get
        // long-click handling. Their first item is clicked after the built-in one, so it is the
        // last tile clicked when this adapter is not empty.
        addAdapterItems(wallpaperList, this.wallpaperAdapter, true, true);

        liveWallpaperList = (LinearLayout) findViewById(R.id.live_wallpaper_list);
        LiveWallpaperAdapter liveWallpaperAdapter = new LiveWallpaperAdapter(this);
        // No tiles are added here; only an observer is registered on the live wallpaper adapter.
        liveWallpaperAdapter.registerDataSetObserver(new AdapterObserver(
                this, liveWallpaperAdapter));
        thirdPartyWallpaperList = (LinearLayout) findViewById(R.id.third_party_wallpaper_list);
        ThirdPartyAdapter adapter = new ThirdPartyAdapter(this);
        // Third-party entries get neither long-click handling nor an automatic click.
        addAdapterItems(thirdPartyWallpaperList, adapter, false, false);


        masterWallpaperList = (LinearLayout) findViewById(R.id.master_wallpaper_list);
        imagePickerTile = (FrameLayout) getLayoutInflater().inflate(
                R.layout.wallpaper_picker_image_picker_item, masterWallpaperList, false);
        styleTile(imagePickerTile);
        masterWallpaperList.addView(imagePickerTile,0);
        // When the media store has a photo, its thumbnail fills the tile, with a translucent gray
        // drawn over it.
        if (getLastPhotoThumbnail() != null) {
            ImageView img = (ImageView) imagePickerTile.findViewById(R.id.wallpaper_image);
            img.setImageBitmap(getLastPhotoThumbnail());
            img.setColorFilter(this.getResources().getColor(R.color.wallpaper_picker_translucent_gray), PorterDuff.Mode.SRC_ATOP);
        }
        ImagePickerSource imagePickerSource = new ImagePickerSource();
        imagePickerTile.setTag(imagePickerSource);
        imagePickerSource.previewView = imagePickerTile;
        imagePickerTile.setOnClickListener(tileClickListener);
        imagePickerSource.previewView = imagePickerTile;
        // Run again now that the image picker tile is in place.
        updateAccessibilityNames();

        initRtlScroll();
        // Removed tiles vanish without an animation of their own, while their neighbours close the
        // gap over 200 ms with no start delay.
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(200);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        transition.setAnimator(LayoutTransition.DISAPPEARING, null);
        wallpaperList.setLayoutTransition(transition);
        final ActionBar actionBar = getActionBar();
        actionBar.setCustomView(R.layout.actionbar_set_wallpaper);
        actionBar.getCustomView().setOnClickListener(new WallpaperColorClickListener(this, actionBar));
        actionModeCallback = new WallpaperActionModeCallback(this);
        transportAndLiveWallpaperIcon.setOnClickListener(new WallpaperPermissionClickListener(this));
        moreWallpaperIcon.setOnClickListener(new OpenWallpaperStoreListener(this));
        colorWallpaperIcon.setOnClickListener(new WallpaperPickerClickListener(this));
        applicationAndThemeIcon.setOnClickListener(new WallpaperPickerCloseListener(this));
        liveWallpaperIcon.setOnClickListener(new WallpaperPanelHideListener(this));
        backIcon.setOnClickListener(new WallpaperPanelShowListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] results) {
        // A grant for permissionRequestCode opens the transparent wallpaper service as a live
        // wallpaper; a denial does nothing.
        if (requestCode == permissionRequestCode) {
            if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
              AppLaunchUtils.openLiveWallpaper(this, TransparentWpaperService.class);
            }
        }
        // Request 6: after a grant, init runs again once hasPermission confirms it; a denial shows
        // a toast and closes the picker.
        if (requestCode == 6) {
            if (results.length > 0 && results[0]
                    == PackageManager.PERMISSION_GRANTED) {
                if (hasPermission()) {
                    init();
                }
            } else {
                Toast.makeText(this, "Please allow permission for wallpaper!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
    @Override
    public boolean isRotationAllowed() {
        // Rotation is allowed by the resource flag or by Launcher's global rotation setting.
        return getResources().getBoolean(R.bool.allow_rotation) || Launcher.rotationEnabled;
    }

    /**
     * Inflates each adapter row without a recycled view and inserts it at index i. The adapter's
     * items keep their order but land ahead of any children already in viewGroup. Each row is
     * tagged with its source, and the source points back at the row. Every row must be a
     * FrameLayout and every getItem result a WallpaperPickerSource.
     */
    void addAdapterItems(ViewGroup viewGroup, BaseAdapter adapter, boolean addLongClickListener, boolean autoSelectFirstItem) {
        for (int i = 0; i < adapter.getCount(); i++) {
            FrameLayout item = (FrameLayout) adapter.getView(i, null, viewGroup);
            viewGroup.addView(item, i);
            WallpaperPickerSource source = (WallpaperPickerSource) adapter.getItem(i);
            item.setTag(source);
            source.previewView = item;
            if (addLongClickListener) {
                item.setOnLongClickListener(tileLongClickListener);
            }
            item.setOnClickListener(tileClickListener);
            if (i == 0 && autoSelectFirstItem) {
                tileClickListener.onClick(item);
            }
        }
    }

    /**
     * Inflates a picker tile only when there is no view to reuse, restyles it and turns on
     * dithering for the thumbnail. A null thumb leaves whatever image the reused view already had.
     */
    public static View createTileView(LayoutInflater layoutInflater, View convertView, ViewGroup parent, Drawable thumb) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.wallpaper_picker_item, parent, false);
        }
        FrameLayout frame = (FrameLayout) convertView;
        styleTile(frame);
        ImageView image = (ImageView) frame.findViewById(R.id.wallpaper_image);
        if (thumb != null) {
            image.setImageDrawable(thumb);
            thumb.setDither(true);
        }
        return convertView;
    }

    /**
     * Reads wallpaper names from the string array in the given package's resources. An entry is
     * kept only when both a drawable of that name and one with a _small suffix exist; for example,
     * entry forest needs forest and forest_small. A missing full image is logged, and a missing
     * thumbnail is skipped silently.
     */
    private ArrayList loadBundledWallpapers(Resources asset, String packageName, int stringArray) {
        ArrayList wallpapers = new ArrayList<ResourceWallpaperSource>(24);
        String[] entries = asset.getStringArray(stringArray);
        for (String entry: entries) {
            int wallpaperId = asset.getIdentifier(entry, "drawable", packageName);
            if (wallpaperId != 0) {
                int thumbnailId = asset.getIdentifier(entry + "_small", "drawable", packageName);
                if (thumbnailId != 0) {
                    wallpapers
                            .add(new ResourceWallpaperSource(asset, wallpaperId, asset.getDrawable(thumbnailId)));
                }
            } else {
                Log.e("Launcher.WallpaperPickerActivity", "Couldn't find wallpaper " + entry);
            }
        }
        return wallpapers;
    }

    /**
     * Zeroes the frame's padding and wraps its current foreground in ZeroPaddingLevelDrawable.
     */
    static void styleTile(FrameLayout frameLayout) {
        frameLayout.setPadding(0, 0, 0, 0);
        Drawable foreground = frameLayout.getForeground();
        frameLayout.setForeground(new ZeroPaddingLevelDrawable(foreground));
    }

    /**
     * Thumbnail box in pixels from the wallpaperThumbnailWidth and wallpaperThumbnailHeight
     * dimensions; used by the thumbnail decodes in addTile and init.
     */
    private static Point getThumbnailSize(Resources res) {
        return new Point(
                res.getDimensionPixelSize(R.dimen.wallpaperThumbnailWidth),
                res.getDimensionPixelSize(R.dimen.wallpaperThumbnailHeight));
    }

    /**
     * Only right-to-left layouts get a global layout listener on the scroller; left-to-right
     * layouts need no setup.
     */
    final void initRtlScroll() {
        final HorizontalScrollView scroller = (HorizontalScrollView) findViewById(
                R.id.wallpaper_scroll_container);
        final int direction = scroller.getLayoutDirection();
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            final ViewTreeObserver observer = scroller.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new RtlScrollListener(this, scroller));
            return;
        }
    }

    /**
     * Receives the bottom system-window inset from WallpaperRootView; the fractional part is
     * dropped.
     */
    public void setBottomPadding(float  bottom) {
        wallpaperStrip.setPadding(0, 0, 0, (int) bottom);
    }

    public CropView getCropView() {
        return cropView;
    }

    public WallpaperAdapter getWallpaperAdapter() {
        return wallpaperAdapter;
    }

    /**
     * Queries external images newest first by DATE_TAKEN, with LIMIT 1 appended to the sort clause
     * so one row comes back, and returns that image's MINI_KIND thumbnail. Returns null when the
     * query yields no cursor or no rows.
     */
    protected Bitmap getLastPhotoThumbnail() {
        Cursor c = MediaStore.Images.Media.query(
                getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DATE_TAKEN, },
                null, null,
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC LIMIT 1");
        Bitmap thumb = null;
        if (c != null){
            if (c.moveToNext()) {
                int id = c.getInt(0);
                thumb = MediaStore.Images.Thumbnails.getThumbnail(
                        getContentResolver(), id, MediaStore.Images.Thumbnails.MINI_KIND, null);
            }
            c.close();
        }
        return thumb;
    }

    /**
     * Resolves the package that owns R.array.wallpapers and pairs its ApplicationInfo with that
     * array id for loadBundledWallpapers; null when the package can't be found.
     */
    public Pair<ApplicationInfo, Integer> getWallpaperPackagePair() {
        String packageName = getResources().getResourcePackageName(R.array.wallpapers);
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, 0);
            return new Pair<ApplicationInfo, Integer>(info, R.array.wallpapers);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void loadCurrentWallpaperInfo() {
        // getWallpaperInfo is null when the current wallpaper is not a live one.
        currentWallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
    }

    /**
     * Builds a standalone color picker preference keyed pref_desktop_kk_color_wallpaper, seeded
     * with the saved color and allowing alpha and hex entry, then opens its dialog. Changes are
     * reported to WallpaperColorPrefListener.
     */
    protected void setupColorPicker() {
        ColorPickerPreference pref = new ColorPickerPreference(this);
        pref.setKey("pref_desktop_kk_color_wallpaper");
        pref.setAlphaSliderEnabled(true);
        pref.setHexValueEnabled(true);
        pref.onColorChanged(LauncherPrefs.getDesktopKkColorWallpaper(this));
        pref.showDialog();
        pref.setOnPreferenceChangeListener(new WallpaperColorPrefListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean finishActivityWhenDone = false;
        // Request 5 with RESULT_OK adds the returned image as a tile. Every other result falls
        // through to the branch below, where only requests 6 and 7 can close the picker.
        if (requestCode == 5 &&
                resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                this.addTile(data.getData());
            }
        } else {
            if (requestCode == 6) {
                finishActivityWhenDone = true;
            }
            if (requestCode == 7) {
                // Request 7 closes the picker only if a live wallpaper is now set and it differs
                // from the stored one. Example: stored null, now live wallpaper X, so the picker
                // closes; stored X and still X, so it stays open.
                WallpaperManager wpm = WallpaperManager.getInstance(this);
                WallpaperInfo oldLiveWallpaperInfo = currentWallpaperInfo;
                WallpaperInfo newLiveWallpaperInfo = wpm.getWallpaperInfo();
                if (newLiveWallpaperInfo == null) {
                    return;
                }
                if (oldLiveWallpaperInfo != null) {
                    if (oldLiveWallpaperInfo.getComponent().equals(
                            newLiveWallpaperInfo.getComponent())) {
                        return;
                    }
                }
                finishActivityWhenDone = true;
            }
            if (finishActivityWhenDone) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the secondary view re-adds the image picker tile at the front. It must have been
        // removed from masterWallpaperList beforehand, since a view can have only one parent.
        if (!inMainView) {
            backIcon.setVisibility(View.GONE);
            liveWallpaperList.setVisibility(View.GONE);
            thirdPartyWallpaperList.setVisibility(View.GONE);
            masterWallpaperList.addView(imagePickerTile,0);
            wallpaperList.setVisibility(View.VISIBLE);
            applicationAndThemeIcon.setVisibility(View.VISIBLE);
            liveWallpaperIcon.setVisibility(View.VISIBLE);
            inMainView = true;
        } else  {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends this app's process, so static state does not carry over to the next launch.
        Process.killProcess(Process.myPid());
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Replays each saved URI through addTile, which adds it to tileUris again and clicks it.
        // Because each tile goes in at the front, the restored tiles keep their saved order, and
        // the last URI is the last one clicked.
        ArrayList<Uri> uris =
                savedInstanceState.getParcelableArrayList("TEMP_WALLPAPER_TILES");
        for (Uri uri: uris) {
            addTile(uri);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the user-added tile URIs are saved.
        outState.putParcelableArrayList("TEMP_WALLPAPER_TILES", tileUris);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.logEvent(getApplicationContext(), "WallpaperCropOrPick", "WallpaperPickerActivity_onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        wallpaperStrip = findViewById(R.id.wallpaper_strip);
        // Restores full opacity and visibility if the strip was left partly faded.
        if (wallpaperStrip != null && wallpaperStrip.getAlpha() < 1) {
            wallpaperStrip.setAlpha(1);
            wallpaperStrip.setVisibility(View.VISIBLE);
        }
    }
}
