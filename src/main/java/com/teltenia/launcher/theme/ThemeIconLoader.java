/*
 * Loads an icon theme's data and composes themed icon bitmaps. setTheme is the entry point. It
 * resets the per-theme state and picks the package whose resources are read, plus an appfilter
 * resource name. The colour theme is built from shared preferences. Other themes go through a
 * package context, then the theme's drawable list in forward mode, or the appfilter otherwise. The
 * appfilter comes from a compiled XML resource, with a DOM parse of an asset or raw file as
 * fallback. The getters read that state, and the static composeIcon and applyMask layer back,
 * icon, mask and overlay bitmaps.
 */
package com.teltenia.launcher.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.teltenia.launcher.IconCache2;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.theme.filter.FilterSelector;
import com.teltenia.launcher.theme.filter.base.BitmapFilter;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads a theme's appfilter.xml
 */
public class ThemeIconLoader {

    /**
     * Context used for every resource lookup. setTheme sets it to a context of the theme package,
     * or to the caller's context for built-in and colour themes.
     */
    private Context context;
    /**
     * Package whose drawables and XML are resolved. Built-in themes use the launcher's own
     * package, and installed themes use the theme package.
     */
    private String packageName;
    /**
     * Theme id last passed to setTheme. Passing the same id again returns at once, without
     * resetting or reloading anything.
     */
    private String themeName;

    /**
     * The key direction follows reverseMapping: component to drawable name when true, drawable
     * name to component when false. Keys and values are Strings.
     */
    private HashMap drawableMap; // //component:drawbleName
    /**
     * Filled only in forward mode from the theme's "drawable" XML. Item entries are drawable
     * names, and category titles are stored with a "<>" prefix, in file order.
     */
    private ArrayList drawableNames;
    /**
     * Maps a component string to the drawable-name prefix of its day-of-month calendar icons.
     */
    private HashMap prefixMap; // //component:prefix

    /**
     * Used only by the asset or raw fallback parse in loadAppFilter. It stays null if the factory
     * cannot create a builder.
     */
    private DocumentBuilder documentBuilder;

    /**
     * Caches the background chosen for each first character of a component string, so components
     * sharing that character get the same background until setTheme clears the cache.
     */
    private HashMap backCache;
    /**
     * Null means no backgrounds are loaded yet for this theme. Both loaders fill the list only
     * while it is null, so the first source wins.
     */
    private ArrayList iconBacks;

    /**
     * Same first-character cache as backCache, for the overlay drawables.
     */
    private HashMap uponCache;
    private ArrayList iconUpons;

    /**
     * Created lazily the first time a random background or overlay has to be picked.
     */
    private Random random;

    /**
     * Scale for the app icon inside its background. setTheme resets it to 1.0, and the theme's
     * scale element or the colour-theme preference can replace it.
     */
    private float iconScale = 1.0f;

    /**
     * Mask whose opaque pixels are cut out of the icon. It is loaded only while null, so the first
     * mask found for a theme is kept.
     */
    private Drawable iconMask;
    private boolean reverseMapping;

    /**
     * Set only on the colour-theme path of setTheme; other themes leave the previous value.
     */
    private BitmapFilter iconPack;

    /**
     * @param reverse Usually Simple Name -> Component Name, but when this flag is true it's
     * Component Name -> Simple Name
     */
    public ThemeIconLoader(boolean reverse) {
        // Turning off external entities keeps the DOM fallback from pulling in outside content.
        // Parsers that reject these features are still used, just without them.
        try {
            DocumentBuilderFactory documentBuilderInstance = DocumentBuilderFactory.newInstance();
            try {
                documentBuilderInstance.setFeature("http://xml.org/sax/features/external-general-entities", false);
                documentBuilderInstance.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // the parser does not support these features
            }
            // If this fails, documentBuilder stays null and any later fallback parse cannot run.
            documentBuilder = documentBuilderInstance.newDocumentBuilder();
        }catch (ParserConfigurationException ex){

        }
        reverseMapping = reverse;
    }

    /**
     * Clears both maps, then tries the compiled XML resource named filterName. Only if that throws
     * does it fall back to parsing appfilter.xml with DOM. Backgrounds, overlays and the mask are
     * only added while their fields are still null.
     */
    private void loadAppFilter(String filterName) throws IOException, SAXException {

        // The maps are reused across themes by clearing them, so entries from the previous theme
        // never survive a reload.
        if (drawableMap == null) {
            drawableMap = new HashMap(20);
        } else {
            drawableMap.clear();
        }

        if (prefixMap == null) {
            prefixMap = new HashMap(20);
        } else {
            prefixMap.clear();
        }

        // When getIdentifier finds no such XML resource it returns 0. getXml(0) then throws
        // Resources.NotFoundException, and control lands in the fallback below.
        try {
            parseAppFilter(filterName);
        } catch (Exception ex){
            // Sources are tried in order: appfilter.xml in the assets of the current context, then
            // a raw resource named "appfilter" in packageName.
            InputStream appFilter = null;
            try {
                //fallback to appfilter.xml in the assets
                appFilter = context.getAssets().open("appfilter.xml");
            } catch (Exception e){
                try{
                    int resId = context.getResources().getIdentifier("appfilter", "raw", packageName);
                    appFilter = context.getResources().openRawResource(resId);
                }catch (Exception e2){

                }
            }
            // With neither source available the maps stay empty and nothing else is loaded.
            if (appFilter == null) {
                return;
            }
            Document document = documentBuilder.parse(appFilter);
            Element elementRoot = document.getDocumentElement();
            NodeList listItems = elementRoot.getElementsByTagName("item");
            // DOM getAttribute returns an empty string for a missing attribute, so an item without
            // a component or drawable is stored under or with "".
            for (int i = 0; i < listItems.getLength(); i++) {
                Element eachItem = (Element) listItems.item(i);
                String componentName = eachItem.getAttribute("component");
                String drawableName = eachItem.getAttribute("drawable");
                if (reverseMapping) {
                    drawableMap.put(componentName, drawableName);
                } else {
                    drawableMap.put(drawableName, componentName);
                }
            }

            // Only the first calendar element is read. It adds one entry per day: prefix "cal_"
            // gives cal_1 to cal_31. In reverse mode all 31 puts hit the same key, so only prefix
            // plus "31" remains.
            NodeList calendars = elementRoot.getElementsByTagName("calendar");
            if (calendars.getLength() > 0) {
                Element calendar = (Element) calendars.item(0);
                String componentName = calendar.getAttribute("component");
                String prefix = calendar.getAttribute("prefix");
                prefixMap.put(componentName, prefix);
                for (int j = 1; j <= 31; j++) {
                    if (reverseMapping) {
                        drawableMap.put(componentName, prefix + j);
                    } else {
                        drawableMap.put(prefix + j, componentName);
                    }
                }
            }

            NodeList iconbacks = elementRoot.getElementsByTagName("iconback");
            // The list is filled only while it is still null; setTheme resets it when the theme
            // changes.
            if (iconbacks.getLength() > 0&&iconBacks == null) {
                iconBacks = new ArrayList(4);
                PackageManager packageManager = context.getPackageManager();
                Resources resources = null;
                try {
                    resources = packageManager.getResourcesForApplication(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                }
                // Every attribute of the first iconback element is read as a drawable name,
                // whatever the attribute is called. Names that do not resolve give null from
                // loadDrawable and are skipped.
                final Element first = (Element) iconbacks.item(0);
                final NamedNodeMap attributes = first.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++){
                    final Node backItemNode = attributes.item(i);
                    String drawableName = first.getAttribute(backItemNode.getNodeName());
                    int id = resources.getIdentifier(drawableName, "drawable", packageName);
                    Drawable drawable = loadDrawable(resources, id);
                    if (drawable != null) {
                        iconBacks.add(drawable);
                    }
                }
            }

            NodeList iconUpon = elementRoot.getElementsByTagName("iconupon");
            if (iconUpon.getLength() > 0&&iconUpons == null) {
                iconUpons = new ArrayList(4);
                PackageManager packageManager = context.getPackageManager();
                Resources resources = null;
                try {
                    resources = packageManager.getResourcesForApplication(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                }
                // Same attribute-by-attribute loading as for iconback, into the overlay list.
                final Element first = (Element) iconUpon.item(0);
                final NamedNodeMap attributes = first.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++){
                    final Node backItemNode = attributes.item(i);
                    String drawableName = first.getAttribute(backItemNode.getNodeName());
                    int id = resources.getIdentifier(drawableName, "drawable", packageName);
                    Drawable drawable = loadDrawable(resources, id);
                    if (drawable != null) {
                        iconUpons.add(drawable);
                    }
                }
            }

            NodeList iconMask = elementRoot.getElementsByTagName("iconmask");
            if (iconMask.getLength() > 0&&this.iconMask == null) {
                PackageManager packageManager = context.getPackageManager();
                Resources resources = null;
                try {
                    resources = packageManager.getResourcesForApplication(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                }
                // Only the value of the first attribute of the first iconmask element is used as
                // the mask drawable name.
                final Element first = (Element) iconMask.item(0);
                String drawableName = first.getAttribute(first.getAttributes().item(0).getNodeName());
                int id = resources.getIdentifier(drawableName, "drawable", packageName);
                this.iconMask = loadDrawable(resources, id);
            }

            NodeList iconScale = elementRoot.getElementsByTagName("scale");
            // getElementsByTagName never returns null. With no scale element, item(0) is null and
            // the exception is caught, as is an unparsable value, so the current iconScale stays.
            if (iconScale != null) {
                try {
                    final Element first = (Element) iconScale.item(0);
                    String value = first.getAttribute(first.getAttributes().item(0).getNodeName());
                    this.iconScale = Float.parseFloat(value);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Appends today's day of month to the component's prefix: prefix "cal_" on the 7th gives
     * "cal_7". The name is returned only if that drawable exists in packageName, and the component
     * must match the string stored in prefixMap.
     */
    public String findCalendarIcon(String component) {
        if (prefixMap != null) {
            String prefix = (String) prefixMap.get(component);
            if (prefix != null) {
                String date = prefix;
                try {
                    date += Calendar.getInstance().get(Calendar.DATE);
                } catch (Exception e) {
                    date = prefix + "31";
                }
                int id = context.getResources().getIdentifier(date, "drawable", packageName);
                if (id > 0) {
                    return date;
                }
            }
        }
        return null;
    }

    /**
     * Must be called before the getters return theme data. Changing the theme clears the scale,
     * backgrounds, overlays, mask and both caches, so the loaders below refill them.
     */
    public void setTheme(Context context, String themePkg) throws IOException,
            SAXException {
        if (TextUtils.equals(themeName, themePkg)) {
            return;
        } else {
            themeName = themePkg;
            iconScale = 1.0f;
            iconBacks = null;
            iconUpons = null;
            iconMask = null;
            if (backCache != null) {
                backCache.clear();
            }
            if (uponCache != null) {
                uponCache.clear();
            }
        }

        // The resource loaded is "appfilter" plus a suffix chosen below, such as
        // appfilter_android_square.
        String filterName = "appfilter";
        // The built-in L theme, and any id that is neither an installed package nor one of the
        // listed built-in ids, falls back to the launcher's own package and appfilter_android_l.
        if (themePkg.equalsIgnoreCase("com.teltenia.launcher.androidL" )|| (!AppLaunchUtils.isPackageInstalled(context, themePkg)
            && !themePkg.equals("com.teltenia.launcher.androidS10")
            && !themePkg.equals("com.teltenia.launcher.rounded.squre")
            && !themePkg.equals("com.teltenia.launcher.squre")
            && !themePkg.equals("native")
            && !themePkg.equals("com.teltenia.launcher.androidS8")
            && !themePkg.equals("com.teltenia.launcher.androidS8.unity")
            && !themePkg.equals("com.teltenia.launcher.androidN_1")&&
            !themePkg.equalsIgnoreCase("com.teltenia.launcher.colortheme")))
        {
            //reset to default icons
            packageName = context.getPackageName();
            //all built icon put in this pack
            filterName += "_android_l";
        } else {

            // Each listed built-in id keeps the launcher's own package and picks its own appfilter
            // suffix. Both S8 ids share one file.
            if (themePkg.equalsIgnoreCase("com.teltenia.launcher.squre")) {
                packageName = context.getPackageName();
                filterName += "_android_square";
            } else if (themePkg.equalsIgnoreCase("com.teltenia.launcher.rounded.squre")) {
                packageName = context.getPackageName();
                filterName += "_android_rs";
            }else if (themePkg.equalsIgnoreCase("com.teltenia.launcher.androidS10")) {
                packageName = context.getPackageName();
                filterName += "_android_s10";
            }else if (themePkg.equalsIgnoreCase("com.teltenia.launcher.androidN_1")) {
                packageName = context.getPackageName();
                filterName += "_android_n_1";
            } else if (themePkg.equalsIgnoreCase("com.teltenia.launcher.androidS8")||
                    themePkg.equalsIgnoreCase("com.teltenia.launcher.androidS8.unity")) {
                packageName = context.getPackageName();
                filterName += "_android_s8";
            }else if (themePkg.equalsIgnoreCase("com.teltenia.launcher.colortheme")){
                packageName = context.getPackageName();
                this.context = context;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                iconScale = sp.getFloat("pref_color_app_icon_scale", 0.85f);
                iconBacks = new ArrayList<>(10);
                iconUpons = new ArrayList<>(10);
                final Resources resources = this.context.getResources();

                BitmapFilter filter = new FilterSelector(this.context).getFilter();
                iconPack = filter;

                //mask
                String iconMask = sp.getString("pref_color_theme_mask", "none");
                if (!TextUtils.equals(iconMask, "none")) {
                    int mask = resources.getIdentifier(iconMask, "drawable", packageName);
                    this.iconMask =context.getResources().getDrawable(mask);
                }

                //colored background
                int color = sp.getInt("pref_color_theme_color", -1);
                boolean isColorMultiple = sp.getBoolean("pref_color_theme_color_random", false);
                // In multi-colour mode the first background uses presetColors[0], and each later
                // pass takes presetColors[(i + 1) % 10]. The ten backgrounds therefore cycle
                // through preset colours 0 to 9.
                if (isColorMultiple){
                    color = ColorThemeConfigActivity.presetColors[0];
                }
                String iconBelow = sp.getString("pref_color_theme_below", "none");
                if (!TextUtils.equals(iconBelow, "none")) {
                    int below = resources.getIdentifier(iconBelow, "drawable", packageName);
                    // Ten tinted copies of the same base texture are made so getBackDrawable can
                    // pick among them. A texture that is not a BitmapDrawable adds nothing.
                    for (int i = 0; i < 10; i++){
                        Drawable belowDrawable = resources.getDrawable(below);
                        if (belowDrawable != null && belowDrawable instanceof BitmapDrawable) {
                            Bitmap icon = ((BitmapDrawable) belowDrawable).getBitmap();
                            final int resultWidth = icon.getWidth();
                            final int resultHeight = icon.getHeight();

                            Rect textureRect = new Rect(0, 0, resultWidth,
                                    resultHeight);

                            // The mask is cut from the texture before tinting. The texture fills
                            // its own full rect here, so nothing is scaled. If the mask is not a
                            // bitmap, the exception is printed and the texture stays unmasked.
                            if (this.iconMask != null) {
                                try {
                                    Bitmap mask = ((BitmapDrawable) this.iconMask).getBitmap();
                                    icon = applyMask(icon, mask, textureRect);
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }

                            }

                            Bitmap result = Bitmap.createBitmap(resultWidth, resultHeight,
                                    Bitmap.Config.ARGB_8888);

                            final Canvas targetCanvas = new Canvas(result);
                            targetCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                                    | Paint.FILTER_BITMAP_FLAG));
                            Paint paint = new Paint();
                            // MULTIPLY multiplies each texture pixel by the chosen colour, so
                            // white areas take the colour and dark areas stay dark.
                            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                            targetCanvas.drawBitmap(icon, textureRect,
                                    textureRect, paint);
                            iconBacks.add(new BitmapDrawable(resources, result));

                            // In single-colour mode each next background gets a colour derived by
                            // ColorThemeConfigActivity.blendAlpha from the previous one.
                            if (isColorMultiple){
                                color = ColorThemeConfigActivity.presetColors[(i + 1) % 10];
                            }else {
                                color = ColorThemeConfigActivity.blendAlpha(color);
                            }
                        }
                    }
                }
                //pattern
                String iconUpon = sp.getString("pref_color_theme_upon", "none");
                if (!TextUtils.equals(iconUpon, "none")) {
                    int upon = resources.getIdentifier(iconUpon, "drawable", packageName);
                    this.iconUpons.add(resources.getDrawable(upon));
                }
                return;
            } else {//choose themePkg icons
                // Any other installed package is used as the theme package with the plain
                // "appfilter" resource.
                packageName = themePkg;
            }
        }

        // If the package context cannot be created, this.context keeps its previous value. The
        // caller's context is used only when none was set before.
        try {
            this.context = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (this.context == null) {
            this.context = context;
        }

        // In forward mode a theme's drawable list takes priority. If it yields any names, the
        // appfilter is not loaded, and drawableMap keeps its earlier contents.
        if (!reverseMapping) {
            if (drawableNames == null) {
                drawableNames = new ArrayList();
            } else {
                drawableNames.clear();
            }
            try {
                loadDrawableNames();
            } catch (Exception e) {
            }

            if (drawableNames != null && drawableNames.size() != 0) {
                return;
            }
        }
        // Reached in reverse mode, or in forward mode when no drawable names were found.
        loadAppFilter(filterName);
    }

    /**
     * maybe there need a Apply Mask or not
     *
     * @param back        The icon background
     * @param icon        app Icon
     * @param upon        floating background
     * @param mask        mask cut out of the scaled app icon
     * @param scaleFactor app Icon scale
     * @return result
     */
    public static Bitmap composeIcon(Bitmap back, Bitmap icon, Bitmap upon, Bitmap mask, float scaleFactor) {
        // The result has the icon's size. The back is stretched over it, the scaled icon is
        // centred, and the overlay is stretched on top. A 192x192 icon at scale 0.75 gives a 144
        // px icon in dstRect (24, 24, 168, 168). The icon is recycled before returning, so callers
        // must not use it afterwards. A missing back returns upon as it is, which may be null.
        if (back == null || back.isRecycled()) {
            return upon;
        }
        if (icon == null || icon.isRecycled()) {
            return null;
        }
        if (upon != null && upon.isRecycled()) {
            return null;
        }
        final int resultWidth = icon.getWidth();
        final int resultHeight = icon.getHeight();
        Bitmap result = Bitmap.createBitmap(resultWidth, resultHeight,
                Bitmap.Config.ARGB_8888);

        final Canvas targetCanvas = new Canvas(result);
        targetCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();

        final int backWidth = back.getWidth();
        final int backHeight = back.getHeight();
        // The int cast truncates. A scale above 1 makes dstRect larger than the result, so the
        // icon is cropped at the edges.
        final int iconWidth = (int) (icon.getWidth() * scaleFactor);
        final int iconHeight = (int) (icon.getHeight() * scaleFactor);
        Rect backRect = new Rect(0, 0, backWidth,
                backHeight);

        Rect iconRect = new Rect(0, 0, resultWidth, resultHeight);
        Rect srcRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());

        Rect dstRect = new Rect(
                (resultWidth - iconWidth) / 2,
                (resultHeight - iconHeight) / 2,
                (resultWidth + iconWidth) / 2,
                (resultHeight + iconHeight) / 2);

        targetCanvas.drawBitmap(back, backRect, iconRect, paint);
        // When a mask is applied, applyMask returns a full-size bitmap that already holds the icon
        // scaled into dstRect. It is drawn over iconRect. Without a mask the original icon is
        // drawn straight into dstRect.
        Bitmap iii = applyMask(icon, mask, dstRect);
        Rect realDst = iii != icon ? iconRect : dstRect;
        targetCanvas.drawBitmap(iii, srcRect, realDst, paint);
        // 如果在裁剪之前图片回收了，那么realDst = dstRect

        if (upon != null) {
            final int uponWidth = upon.getWidth();
            final int uponHeight = upon.getHeight();
            Rect uponRect = new Rect(0, 0, uponWidth,
                    uponHeight);
            // The overlay is stretched to the full result, whatever its own size.
            targetCanvas.drawBitmap(upon, uponRect, iconRect, paint);
        }

        // This also recycles the icon when applyMask returned it unchanged, which is safe because
        // it has already been drawn.
        if (!icon.isRecycled()) {
            icon.recycle();
        }

        return result;
    }

    /**
     * Returns the icon unchanged when there is no usable mask. Otherwise it builds a new bitmap of
     * the icon's size, draws the icon into dstRect, and stretches the mask over the whole bitmap
     * with DST_OUT. DST_OUT keeps destination pixels only where the mask is transparent, so opaque
     * mask areas are erased. The input icon is neither changed nor recycled.
     */
    private static Bitmap applyMask(Bitmap icon, Bitmap mask, Rect dstRect) {
        if (icon == null || mask == null || mask.isRecycled()) {
            return icon;
        }
        final int resultWidth = icon.getWidth();
        final int resultHeight = icon.getHeight();
        Bitmap result = Bitmap.createBitmap(resultWidth, resultHeight,
                Bitmap.Config.ARGB_8888);

        final Canvas targetCanvas = new Canvas(result);
        targetCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();

        final int maskWidth = mask.getWidth();
        final int maskHeight = mask.getHeight();
        targetCanvas.drawBitmap(icon, new Rect(0, 0, resultWidth, resultHeight), dstRect, paint);

        Rect maskRect = new Rect(0, 0, maskWidth,
                maskHeight);

        Rect resRect = new Rect(0, 0, resultWidth,
                resultHeight);

        // The result must keep its alpha channel, or the erased pixels would not stay transparent.
        result.setHasAlpha(true);
        paint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.DST_OUT));
        targetCanvas.drawBitmap(mask, maskRect, resRect, paint);

        return result;
    }

    /**
     * Parse the appfilter xml resource of the theme package
     */
    private void parseAppFilter(String fileName) {
        Resources resources = context.getResources();

        int appFilterId = resources.getIdentifier(fileName, "xml", packageName);

        XmlResourceParser parserAppFilter = context.getResources().getXml(appFilterId);

        int eventType;
        try {
            // The first next() moves past START_DOCUMENT to the first real event.
            parserAppFilter.next();
            eventType = parserAppFilter.getEventType();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        while (eventType != XmlPullParser.END_DOCUMENT) {
            try {
                String name = parserAppFilter.getName();
                if (eventType == XmlPullParser.START_TAG && name != null) {
                    if (name.equals("item")) {
                        String componentName = parserAppFilter.getAttributeValue(null, "component");
                        String drawableName = parserAppFilter.getAttributeValue(null, "drawable");
                        if (reverseMapping) {
                            drawableMap.put(componentName, drawableName);
                        } else {
                            drawableMap.put(drawableName, componentName);
                        }
                    } else if (name.equals("iconback")) {
                        if (iconBacks == null) {
                            // Each attribute value of the iconback tag is a drawable name,
                            // resolved against packageName. Unresolvable names are skipped.
                            int count = parserAppFilter.getAttributeCount();
                            iconBacks = new ArrayList(count);
                            for (int i = 0; i < count; i++) {
                                int resId = resources.getIdentifier(parserAppFilter.getAttributeValue(i), "drawable", packageName);
                                Drawable drawable = loadDrawable(resources, resId);
                                if (drawable != null) {
                                    iconBacks.add(drawable);
                                }
                            }
                        }
                    } else if (name.equals("iconupon")) {
                        if (iconUpons == null) {
                            int count = parserAppFilter.getAttributeCount();
                            iconUpons = new ArrayList(count);
                            for (int i = 0; i < count; i++) {
                                int resId = resources.getIdentifier(parserAppFilter.getAttributeValue(i), "drawable", packageName);
                                Drawable drawable = loadDrawable(resources, resId);
                                if (drawable != null) {
                                    iconUpons.add(drawable);
                                }
                            }
                        }
                    } else if (name.equals("iconmask")) {
                        if (iconMask == null) {
                            // Only the first attribute's value is taken as the mask name. A later
                            // iconmask tag is ignored once a mask is loaded.
                            int resId = resources.getIdentifier(parserAppFilter.getAttributeValue(0), "drawable", packageName);
                            iconMask = loadDrawable(resources, resId);
                        }
                    } else if (name.equals("scale")) {
                        // A value that cannot be parsed leaves iconScale as it was.
                        String value = parserAppFilter.getAttributeValue(0);
                        try {
                            iconScale = Float.parseFloat(value);
                        } catch (Exception e) {}
                    } else if (name.equals("calendar")) {
                        // Unlike the DOM path, every calendar tag is handled here, each adding 31
                        // day entries and its own prefix.
                        String componentName = parserAppFilter.getAttributeValue(null, "component");
                        String prefix = parserAppFilter.getAttributeValue(null, "prefix");
                        prefixMap.put(componentName, prefix);
                        for (int i = 1; i <= 31; i++) {
                            if (reverseMapping) {
                                drawableMap.put(componentName, prefix + i);
                            } else {
                                drawableMap.put(prefix + i, componentName);
                            }
                        }
                    }
                }
                eventType = parserAppFilter.next();
            } catch (Exception e) {
                try {
                    eventType = parserAppFilter.next();
                } catch (Exception e2) {
                    return;
                }
            }
        }
    }

    /**
     * Reads the theme's XML resource named "drawable" into drawableNames, which setTheme has
     * already created or cleared. Item drawables and category markers ("<>" plus the title) go
     * into one list in document order. A missing resource throws from getXml, and setTheme
     * swallows that.
     */
    private void loadDrawableNames() {
        Resources resources = context.getResources();
        int drawableId = resources.getIdentifier("drawable", "xml", packageName);
        XmlResourceParser parseDrawables = context.getResources().getXml(drawableId);
        int eventType;
        try {
            parseDrawables.next();
            eventType = parseDrawables.getEventType();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        while (eventType != XmlPullParser.END_DOCUMENT) {
            try {
                String name = parseDrawables.getName();
                if (eventType == XmlPullParser.START_TAG && name != null) {
                    if (name.equals("item")) {
                        drawableNames.add(parseDrawables.getAttributeValue(null, "drawable"));
                    } else if (name.equals("category")) {
                        drawableNames.add("<>" + parseDrawables.getAttributeValue(null, "title"));
                    }
                }
                eventType = parseDrawables.next();
            } catch (Exception ignored) {
                try {
                    eventType = parseDrawables.next();
                } catch (Exception e2) {
                    return;
                }
            }
        }
    }

    /**
     * Returns null when the id does not resolve, for example id 0 from a failed getIdentifier.
     * Callers skip null.
     */
    public Drawable loadDrawable(Resources resource, int id) {
        Drawable d = null;
        try {
            d = resource.getDrawable(id);
        } catch (Resources.NotFoundException e) {
        }
        return d;
    }

    public HashMap getDrawableMap() {
        return drawableMap;
    }

    /**
     * The component is looked up by its toString() form, so the calendar entry in prefixMap must
     * have been stored under that same string.
     */
    public boolean hasCalendarIcon(ComponentName component) {
        return prefixMap != null
                && prefixMap.get(component.toString()) != null;
    }

    /**
     * The meaning of model depends on reverseMapping: a component string in reverse mode, a
     * drawable name otherwise.
     */
    public String getDrawableName(String model) {
        if (drawableMap == null)
            return null;

        if (drawableMap.containsKey(model)) {
            return (String) drawableMap.get(model);
        }

        return null;
    }

    public ArrayList getDrawableNames() {
        return drawableNames;
    }

    /**
     * Groups components by their first character; a null or empty component uses 'a'. With several
     * backgrounds, one is picked at random and cached, so "com.x" and "com.y" share the same
     * background. With a single background it is returned directly without caching.
     */
    public Drawable getBackDrawable(String component) {
        char c = 'a';
        if (!TextUtils.isEmpty(component)) {//the component may be null
            c = component.charAt(0);
        }

        if (backCache == null){
            backCache = new HashMap();
        }
        Drawable result = (Drawable) backCache.get(String.valueOf(c));
        if(result != null){
            return result;
        }

        if (iconBacks == null) {
            return null;
        }
        int size = iconBacks.size();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            return (Drawable) iconBacks.get(0);
        } else {
            if (random == null) {
                random = new Random();
            }
            int index = random.nextInt(size);
            result = (Drawable) iconBacks.get(index);
            backCache.put(String.valueOf(c), result);
            return result;
        }
    }

    public BitmapFilter getIconPack (){
        return iconPack;
    }

    public Drawable getIconMask() {
        return iconMask;
    }

    /**
     * Same first-character grouping, random pick and caching as getBackDrawable, applied to the
     * overlays.
     */
    public Drawable getUponDrawable(String component) {
        char c = 'a';
        if (!TextUtils.isEmpty(component)) {
            c = component.charAt(0);
        }

        if (uponCache == null){
            uponCache = new HashMap();
        }
        Drawable result = (Drawable) uponCache.get(String.valueOf(c));
        if(result != null){
            return result;
        }

        if (iconUpons == null) {
            return null;
        }
        int size = iconUpons.size();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            return (Drawable) iconUpons.get(0);
        } else {
            if (random == null) {
                random = new Random();
            }
            int index = random.nextInt(size);
            result = (Drawable) iconUpons.get(index);
            uponCache.put(String.valueOf(c), result);
            return result;
        }
    }

    public float getIconScale() {
        return iconScale;
    }

    /**
     * Looks up the app-drawer entry by its fixed key in the theme package. In reverse mode that
     * key is a component, so the value is a drawable name. If the name does not resolve,
     * IconCache2 loads the "allapps" drawable from the current theme file instead.
     */
    public Drawable getAppDrawerIcon() {
        if (drawableMap != null && drawableMap.get(":LAUNCHER_ACTION_APP_DRAWER") != null) {
            Resources resources = context.getResources();
            int id = resources.getIdentifier((String) drawableMap.get(":LAUNCHER_ACTION_APP_DRAWER"), "drawable", packageName);
            if (id > 0) {
                return loadDrawable(resources, id);
            } else {
                return IconCache2.loadThemeDrawable("allapps", LauncherPrefs.getThemeFileName(LauncherApplication.getAppContext()));
            }
        }
        return null;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Maps four dock apps to the launcher's own phone, contacts, SMS and browser icons. Each
     * preference holds "package;class". A value without ';' throws, and the catch then skips every
     * later mapping. In reverse mode an entry is added only if the component has none, and the SMS
     * and browser entries are skipped for the two listed components. In forward mode the four
     * drawable keys are always overwritten.
     */
    public void fillDefaultComponents() {
        if (drawableMap == null)
            return;
        try {
            String phone = LauncherPrefs.getMissedCallDockApp(context);
            String[] phoneNames = phone.split(";");
            ComponentName missedCallCompenent = new ComponentName(phoneNames[0], phoneNames[1]);
            String contact = LauncherPrefs.getMissedContactDockApp(context);
            String[] contactNames = contact.split(";");
            ComponentName missedContactCompenent = new ComponentName(
                    contactNames[0], contactNames[1]);
            String sms = LauncherPrefs.getUnreadSmsDockApp(context);
            String[] smsNames = sms.split(";");
            ComponentName unreadSmsCompenent = new ComponentName(smsNames[0], smsNames[1]);
            String unreadChrome = LauncherPrefs.getMissedBrowserDockApp(context);
            String[] unreadChromeNames = unreadChrome.split(";");
            ComponentName unreadChromeCompenent = new ComponentName(
                    unreadChromeNames[0], unreadChromeNames[1]);

            if (reverseMapping) {
                if (!drawableMap.containsKey(missedCallCompenent.toString())) {
                    drawableMap.put(missedCallCompenent.toString(), "l_theme_phone");
                }
                if (!drawableMap.containsKey(missedContactCompenent.toString())) {
                    drawableMap.put(missedContactCompenent.toString(), "l_theme_contacts");
                }
                if (!drawableMap.containsKey(unreadSmsCompenent.toString())
                        && !unreadSmsCompenent.toString().contains(
                        "com.google.android.talk")) {
                    drawableMap.put(unreadSmsCompenent.toString(), "l_theme_sms");
                }
                if (!drawableMap.containsKey(unreadChromeCompenent.toString())
                        && !unreadChromeCompenent.toString().contains(
                        "com.google.android.apps.chrome.Main")) {
                    drawableMap.put(unreadChromeCompenent.toString(), "l_theme_browser");
                }
            } else {
                drawableMap.put("l_theme_phone", missedCallCompenent.toString());
                drawableMap.put("l_theme_contacts", missedContactCompenent.toString());
                drawableMap.put("l_theme_sms", unreadSmsCompenent.toString());
                drawableMap.put("l_theme_browser", unreadChromeCompenent.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * True once any mask has been loaded, from the appfilter or from the colour-theme preference.
     */
    public boolean hasIconMask() {
        return iconMask != null;
    }
}
