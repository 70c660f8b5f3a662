/*
 * Backs a list of theme items for either the installed or the online theme screen, choosing the
 * row layout by the online flag and shrinking the image area on small screens. A row's picture can
 * come from several sources: a preview drawable or app icon from the theme package, a thumbnail
 * file on disk, a remote URL loaded by Picasso, or a bundled preview for built-in themes. Decoded
 * bitmaps go into a per-package cache of one-element arrays that the preview and thumbnail loaders
 * share. Icons get a background colour that cycles through four values but stays fixed per
 * position. The name, new/hot badges, prime badge and applied marker are set from the item's
 * fields.
 */
package com.teltenia.launcher.theme.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.model.ThemeWallpaperInfo;
import com.teltenia.launcher.util.LauncherFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeListAdapter extends BaseAdapter {
    /**
     * Drawable names tried in this order in a theme package that declares no theme_preview1
     * string; the first one that resolves wins.
     */
    public static final String[] PREVIEW_NAMES = new String[]{"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
    private final String[] COLORS = new String[]{"#74cdff", "#eaf48d", "#fec44b", "#eaa3ff"};
    /**
     * Maps a package name to a one-element Bitmap array; an entry whose slot is null is decoded
     * again on the next request.
     */
    private HashMap bitmapCache;
    /**
     * Packages whose cached bitmap is their app icon, so later rows show it with the same centred
     * layout and background colour.
     */
    private ArrayList cachedPackages;
    private String color;
    /**
     * Maps a row position to its chosen colour string, so a row keeps its colour when it is
     * rebound.
     */
    private HashMap colorByPosition;
    private Context context;
    /**
     * Index into COLORS, advanced after each new assignment and wrapped from 3 back to 0.
     */
    private int currentColor = 0;
    protected LayoutInflater inflater;
    private List items;
    private boolean online = false;
    private PackageManager pManager;
    /**
     * Set only on small screens and read only in the small-screen branches of getView.
     */
    private Resources resources;

    /**
     * Returns the cached preview for a package, or resolves and decodes one. A context is created
     * for the theme package; for a name with no installed package, such as native, the adapter's
     * own context is used instead. Returns null when the list has been released or no drawable is
     * found.
     */
    private Bitmap loadPreview(String pkg) {
        Bitmap[] value = (Bitmap[]) this.bitmapCache.get(pkg);
        Context targetContext = null;
        if (value == null || value[0] == null) {
            if (this.items == null) {
                return null;
            }
            try {
                targetContext = this.context.createPackageContext(pkg, 2);
            } catch (PackageManager.NameNotFoundException e) {
                targetContext = this.context;
            }
            if (targetContext == null) {
                return null;
            }
            // A fresh holder is cached before decoding; if no drawable is found it stays empty, so
            // the lookup repeats on the next call.
            value = new Bitmap[1];
            this.bitmapCache.put(pkg, value);
        }
        if (value[0] == null) {
            int id = 0;
            Resources res = targetContext.getResources();
            // Built-in themes map to drawables named in this app's package, looked up through the
            // target context's resources.
            if (pkg.equals("native")) {
                id = res.getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
            } else if (pkg.equals("com.teltenia.launcher.androidL")) {
                id = res.getIdentifier("theme_preview_android_l", "drawable", this.context.getPackageName());
            } else if (pkg.equals("com.teltenia.launcher.androidN_1") || pkg.equals("com.teltenia.launcher.androidS8") || pkg.equals("com.teltenia.launcher.androidS8.unity")) {
                id = res.getIdentifier("theme_preview_android_n_1", "drawable", this.context.getPackageName());
            } else if (pkg.equals("com.teltenia.launcher.colortheme")) {
                id = res.getIdentifier("theme_preview_color", "drawable", this.context.getPackageName());
            } else if (pkg.equals("com.teltenia.launcher.androidS10")) {
                id = res.getIdentifier("theme_preview_android_s10", "drawable", this.context.getPackageName());
            } else if (pkg.equals("com.teltenia.launcher.rounded.squre")) {
                id = res.getIdentifier("theme_preview_android_rounded_squre", "drawable", this.context.getPackageName());
            } else if (pkg.equals("com.teltenia.launcher.squre")) {
                id = res.getIdentifier("theme_preview_android_squre", "drawable", this.context.getPackageName());
            } else {
                res = targetContext.getResources();
                // A theme package may name its preview through a theme_preview1 string resource
                // whose value is the drawable name.
                int stringid = res.getIdentifier("theme_preview1", "string", targetContext.getPackageName());
                if (stringid > 0) {
                    id = res.getIdentifier(res.getString(stringid), "drawable", targetContext.getPackageName());
                } else {
                    id = 0;
                }
                if (id == 0) {
                    for (int i = 0; i < PREVIEW_NAMES.length; i++) {
                        id = res.getIdentifier(PREVIEW_NAMES[i], "drawable", targetContext.getPackageName());
                        if (id > 0) {
                            break;
                        }
                    }
                }
            }
            if (id == 0) {
                return value[0];
            }
            int reqw = 360;
            int reqh = 640;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // The first pass reads only the dimensions, without allocating pixels.
            BitmapFactory.decodeResource(res, id, o);
            int oheight = o.outHeight;
            int owidth = o.outWidth;
            float inSampleSize = 1.0f;
            // The factor grows by 10% until half the height is at most 640 or half the width is at
            // most 360, then is truncated to int. For a 2880x5120 source, the halves 1440 and 2560
            // need a factor of at least 4; 1.1 to the 15th is about 4.18, so 4 is used. For
            // 1080x1920 the loop stops near 1.61, which truncates to 1.
            if (oheight > reqh || owidth > reqw) {
                int halfHeight = oheight / 2;
                int halfWidth = owidth / 2;
                while (halfHeight / inSampleSize > reqh && halfWidth / inSampleSize > reqw) {
                    inSampleSize = (float) (((double) inSampleSize) * 1.1d);
                }
            }
            o.inSampleSize = (int) inSampleSize;
            o.inJustDecodeBounds = false;
            value[0] = BitmapFactory.decodeResource(res, id, o);
        }
        return value[0];
    }

    /**
     * The resources field is captured only on small screens because only those branches resize the
     * image area.
     */
    public ThemeListAdapter(Context context, List items) {
        this.context = context;
        if (ThemeTabActivity.isSmallScreen) {
            this.resources = this.context.getResources();
        }
        this.colorByPosition = new HashMap();
        this.bitmapCache = new HashMap();
        this.cachedPackages = new ArrayList();
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.pManager = context.getPackageManager();
    }

    /**
     * Clears every item's fields and empties the list object that was passed to the constructor,
     * then drops the reference; afterwards getCount returns 0.
     */
    public void release() {
        this.context = null;
        this.inflater = null;
        for (ThemeWallpaperInfo item : (List<ThemeWallpaperInfo>) this.items) {
            item.name = null;
            item.url = null;
            item.author = null;
            item.selected = false;
            item.status = 0;
            item.progress = 0;
        }
        this.items.clear();
        this.items = null;
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public Object getItem(int position) {
        return (ThemeWallpaperInfo) this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        int dimensionPixelSize;
        FrameLayout fl;
        ViewGroup.LayoutParams lp;
        // A new row is inflated from the online or installed layout; on small screens its
        // image_zone frame is resized from the small-screen dimens.
        if (v == null) {
            if (this.online) {
                v = this.inflater.inflate(R.layout.theme_list_themeonline_item, parent, false);
                if (ThemeTabActivity.isSmallScreen) {
                    fl = (FrameLayout) v.findViewById(R.id.image_zone);
                    lp = fl.getLayoutParams();
                    lp.width = this.resources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_widget_small);
                    dimensionPixelSize = this.resources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_height_small);
                    lp.height = dimensionPixelSize;
                    fl.setLayoutParams(lp);
                }
            } else {
                v = this.inflater.inflate(R.layout.theme_list_item, parent, false);
                if (ThemeTabActivity.isSmallScreen) {
                    fl = (FrameLayout) v.findViewById(R.id.image_zone);
                    lp = fl.getLayoutParams();
                    lp.width = this.resources.getDimensionPixelSize(R.dimen.theme_list_img_widget_small);
                    dimensionPixelSize = this.resources.getDimensionPixelSize(R.dimen.theme_list_img_height_small);
                    lp.height = dimensionPixelSize;
                    fl.setLayoutParams(lp);
                }
            }
        }
        ThemeWallpaperInfo info = (ThemeWallpaperInfo) this.items.get(position);
        TextView name = (TextView) v.findViewById(R.id.theme_name);
        ImageView image = (ImageView) v.findViewById(R.id.image_view);
        ImageView applyIcon = (ImageView) v.findViewById(R.id.apply_icon);
        try {
            // Removes a colour background left by a previous item when the row is recycled.
            if (image.getBackground() != null) {
                image.setBackground(null);
            }
            Drawable drawable;
            // An item not marked installed first tries a package preview; if there is none, the
            // package's app icon is shown centred on a colour.
            if (!info.installed) {
                Bitmap bt = loadPreview(info.url);
                if (bt != null) {
                    // A cached bitmap that is really the app icon is shown the way it was when
                    // first loaded: centred on the row's colour.
                    if (this.cachedPackages.contains(info.url)) {
                        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        // A colour is assigned the first time a position is seen, using a counter
                        // shared with the icon branch. For example, positions 0 to 4 seen in order
                        // get indices 0, 1, 2, 3, 0.
                        if (this.colorByPosition.get(position) == null) {
                            this.color = this.COLORS[this.currentColor];
                            this.colorByPosition.put(position, this.color);
                            if (this.currentColor < 3) {
                                this.currentColor++;
                            } else {
                                this.currentColor = 0;
                            }
                        } else {
                            this.color = (String) this.colorByPosition.get(position);
                        }
                        image.setBackgroundColor(Color.parseColor(this.color));
                    }
                    image.setImageBitmap(bt);
                } else if (this.pManager != null) {
                    try {
                        ApplicationInfo applicationInfo = this.pManager.getPackageInfo(info.url, 0).applicationInfo;
                        if (applicationInfo != null) {
                            drawable = applicationInfo.loadIcon(this.pManager);
                            if (drawable != null) {
                                if (this.colorByPosition.get(position) == null) {
                                    this.color = this.COLORS[this.currentColor];
                                    this.colorByPosition.put(position, this.color);
                                    if (this.currentColor < 3) {
                                        this.currentColor++;
                                    } else {
                                        this.currentColor = 0;
                                    }
                                } else {
                                    this.color = (String) this.colorByPosition.get(position);
                                }
                                image.setBackgroundColor(Color.parseColor(this.color));
                                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                image.setImageDrawable(drawable);
                                // Only bitmap icons are cached; marking the package lets the
                                // preview path above reuse them with the same styling.
                                if (drawable instanceof BitmapDrawable) {
                                    this.bitmapCache.put(info.url, new Bitmap[]{((BitmapDrawable) drawable).getBitmap()});
                                    this.cachedPackages.add(info.url);
                                }
                            } else {
                                image.setImageResource(R.color.default_list_background_color);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    image.setImageResource(R.color.default_list_background_color);
                }
            }
            RequestCreator load;
            int iconid;
            // This second step may overwrite the picture set above. For an item not installed, a
            // thumbnail file at the path in the author field wins; otherwise a remote image from
            // the description field is used, and then a bundled preview for built-in packages.
            if (LauncherFiles.fileExists(info.author) && !info.installed) {
                showThumbnail(image, info, position);
            } else if (info.description != null) {
                load = Picasso.with(this.context).load(info.description);
                load.placeholder(R.color.default_list_background_color);
                load.into(image, null);
            } else {
                Context context = null;
                String str2 = info.url;
                switch (str2) {
                    case "native":
                        iconid = this.context.getResources().getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
                        context = this.context;
                        break;
                    case "com.teltenia.launcher.androidL":
                        iconid = this.context.getResources().getIdentifier("theme_preview_android_l", "drawable", this.context.getPackageName());
                        context = this.context;
                        break;
                    case "com.teltenia.launcher.androidN_1":
                        iconid = this.context.getResources().getIdentifier("theme_preview_android_n_1", "drawable", this.context.getPackageName());
                        context = this.context;
                        break;
                    case "com.teltenia.launcher.androidS8":
                        iconid = this.context.getResources().getIdentifier("theme_preview_s8", "drawable", this.context.getPackageName());
                        context = this.context;
                        break;
                    case "com.teltenia.launcher.androidS8.unity":
                        iconid = this.context.getResources().getIdentifier("theme_preview_s8_unity", "drawable", this.context.getPackageName());
                        context = this.context;
                        break;
                    case "com.teltenia.launcher.colortheme":
                        iconid = this.context.getResources().getIdentifier("theme_preview_color", "drawable", this.context.getPackageName());
                        context = this.context;
                        break;
                    default:
                        iconid = 0;
                        break;
                }
                // only the built-in themes have a bundled preview to load
                if (context != null) {
                    load = Picasso.with(context).load(iconid);
                    load.placeholder(R.color.default_list_background_color);
                    load.into(image, null);
                }
            }
        } catch (OutOfMemoryError e2) {
            System.gc();
            image.setImageResource(R.color.default_list_background_color);
        } catch (Exception e3) {
            image.setImageResource(R.color.default_list_background_color);
        }
        name.setText(info.name);
        int status = info.status;
        View flag = v.findViewById(R.id.new_icon);
        View flag2 = v.findViewById(R.id.hot_icon);
        // Status 1 shows the new badge, status 2 the hot badge, and any other value hides both.
        switch (status) {
            case 1:
                flag.setVisibility(View.VISIBLE);
                flag2.setVisibility(View.GONE);
                break;
            case 2:
                flag.setVisibility(View.GONE);
                flag2.setVisibility(View.VISIBLE);
                break;
            default:
                flag.setVisibility(View.GONE);
                flag2.setVisibility(View.GONE);
                break;
        }
        v.setTag(info.url);
        View prime;
        if (this.online) {
            // In online mode the progress field acts as a flag: exactly 1 shows the prime badge.
            int isfree = info.progress;
            prime = v.findViewById(R.id.prime_icon);
            if (isfree == 1) {
                prime.setVisibility(View.VISIBLE);
            } else {
                prime.setVisibility(View.GONE);
            }
        }
        if (info.selected) {
            applyIcon.setVisibility(View.VISIBLE);
            applyIcon.setImageResource(R.drawable.theme_apply_icon);
        } else {
            applyIcon.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Decodes a downloaded thumbnail file, sampled toward 360x640, into the cache slot keyed by
     * the package of the item at that position. A file that fails to decode is deleted so it is
     * not read again; a bitmap already cached is returned without touching the file.
     */
    private Bitmap loadThumbnail(int position, String dstFile) {
        String key = ((ThemeWallpaperInfo) this.items.get(position)).url;
        Bitmap[] value = (Bitmap[]) this.bitmapCache.get(key);
        if (value == null) {
            value = new Bitmap[1];
            this.bitmapCache.put(key, value);
        }
        if (value[0] == null) {
            value[0] = BitmapUtils.decodeSampled(dstFile, 360, 640);
            if (value[0] == null) {
                try {
                    new File(dstFile).delete();
                } catch (Exception e) {
                }
            }
        }
        return value[0];
    }

    /**
     * Shows the thumbnail from the path in the author field. If decoding fails, the default colour
     * is shown and the file is removed; out-of-memory falls back to the default colour in the same
     * way.
     */
    private void showThumbnail(ImageView image, ThemeWallpaperInfo info, int position) {
        try {
            Bitmap bt = loadThumbnail(position, info.author);
            if (bt == null) {
                image.setImageResource(R.color.default_list_background_color);
                LauncherFiles.deleteFile(info.author);
            } else {
                image.setImageDrawable(new BitmapDrawable(bt));
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            image.setImageResource(R.color.default_list_background_color);
        }
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
