/*
 * Binds launcher items (apps, shortcuts, widget sections) to a TextView that shows an icon
 * drawable above or beside a label. Each apply method sets the icon, text, padding and tag, then
 * calls loadIcon, which asks IconCache2 for a better icon while the tagged item still uses a
 * low-res one. onItemInfoChanged re-runs the matching apply method when that same item object
 * changes. Touch, focus and pressed-state changes build or drop shadowCache, an outlined bitmap of
 * the icon area, and invalidateParentCache tells the enclosing CellLayout to highlight this view
 * only while that bitmap exists. When customAllApps is set, the icon is swapped for a
 * theme-dependent all-apps drawable.
 */
package com.teltenia.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import app.launcher.util.CommonUtils;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.LauncherFiles;
import com.teltenia.launcher.widget.WidgetSectionInfo;

public class BubbleTextView extends TextView implements TagUpdateListener, CellLayout.HighlightSource {
    /**
     * Read from attribute index 5 of the styleable; when true the icon goes in the start/left
     * compound slot instead of the top one.
     */
    private final boolean iconOnLeft;
    /**
     * While true, leaving the pressed state does not throw away shadowCache; focus resets it to
     * false.
     */
    private boolean keepCache;

    /**
     * Starts at -1 so that the first onSetAlpha call always reaches super.
     */
    private int lastAlpha = -1;

    /**
     * A non-null value is what makes invalidateParentCache ask the parent CellLayout to highlight
     * this view.
     */
    private Bitmap shadowCache;
    /**
     * Reused for every outline bitmap; createShadowBitmap detaches it from the bitmap when done.
     */
    private final Canvas cacheCanvas = new Canvas();

    private final Rect drawingRect = new Rect();
    private boolean drawShadow = true;

    /**
     * Only setIconDrawable updates this; apply paths that call setCompoundDrawables directly leave
     * it as it was.
     */
    private Drawable iconDrawable;
    /**
     * Null means drawableStateChanged loads the normal all-apps drawable from the current theme
     * and keeps it here.
     */
    private Drawable allAppsDrawable;
    /**
     * Filled once, on the first pressed state, and reused after that.
     */
    private Drawable allAppsPressedDrawable;
    private boolean customAllApps;

    /**
     * Records whether the view was already pressed at ACTION_DOWN, so the pressed branch of
     * drawableStateChanged does not invalidate the parent a second time.
     */
    private boolean pressedDown;

    /**
     * Captured at construction and drawn by hand in draw, with bounds refreshed lazily.
     */
    private Drawable background;
    /**
     * Set by setFrame when the frame moves or resizes, and cleared by draw after it resizes the
     * background.
     */
    private boolean boundsChanged;
    private LongPressHelper2 longPressHelper;

    /**
     * Pending high-res icon request; loadIcon cancels it before issuing a new one.
     */
    private CallbackCanceller iconLoadRequest;

    /**
     * Last color given to setTextColor, restored when setTextVisible(true) is called.
     */
    private int textColor;
    private IconOutlineHelper outlineHelper;

    /**
     * All four outline colors start as the same resource color in the constructor.
     */
    private int outlineColor;
    private int pressedOutlineColor;
    private int focusOutlineColor;
    private int drawOutlineColor;
    Resources resources = getResources();
    int[] location = new int[2];
    boolean hovered = false;

    public BubbleTextView(Context context) {
        this(context, null, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The styled attributes are read from the given attrs and default style.
        TypedArray a = context.obtainStyledAttributes(attrs, LauncherStyleable.bubbleTextView, defStyle, 0);
        iconOnLeft = a.getBoolean(5, false);

        longPressHelper = new LongPressHelper2(this);
        // The background is kept in a field because draw paints it itself and verifyDrawable must
        // recognise it.
        background = getBackground();

        outlineHelper = IconOutlineHelper.obtain(getContext());

        outlineColor = getContext().getResources().getColor(R.color.outline_color);
        pressedOutlineColor = outlineColor;
        focusOutlineColor = pressedOutlineColor;
        drawOutlineColor = focusOutlineColor;

        // Default text shadow; draw resets the paint shadow before each pass.
        setShadowLayer(4, 0, 2, 0xDD000000);
    }

    /**
     * Draws the icon part of this view into a new bitmap that is shadowSize larger in each
     * dimension, then has outlineHelper add the outline. The supplied canvas is reused and detached
     * from the bitmap again before returning.
     */
    private Bitmap createShadowBitmap(Canvas mCanvas, int mOutlineColorNormal, int mOutlineColorPress){
        // Half of shadowSize becomes a margin on each side: for a 100x120 view with shadowSize 8,
        // the bitmap is 108x128 and the view is drawn at offset (4, 4).
        int shadowSize = outlineHelper.shadowSize;
        Bitmap bitmap = null;

        // Falls back to RGB_565; an allocation error leaves the bitmap null
        try {
            try {
                bitmap = Bitmap.createBitmap(
                        this.getWidth()+shadowSize,
                        this.getHeight()+shadowSize,
                        Bitmap.Config.ARGB_8888);
            }
            catch (Exception err){
                bitmap = Bitmap.createBitmap(
                        this.getWidth()+shadowSize,
                        this.getHeight()+shadowSize,
                        Bitmap.Config.RGB_565);
            }
        }
        catch (Error memErr){
        }

        // With a null bitmap from a failed allocation, setBitmap clears the canvas's target
        // instead.
        Canvas canvas = mCanvas;
        canvas.setBitmap(bitmap);

        Rect r = drawingRect;
        getDrawingRect(r);
        int pad = 0;
        try {
            pad = getExtendedPaddingTop();
        }
        catch (Exception e){}
        // The clip ends 3 pixels above the top of the first text line, so only the icon area
        // reaches the bitmap.
        r.bottom = pad - 3 + getLayout().getLineTop(0);
        canvas.save();
        float wScale = getScaleX();
        float hScale = getScaleY();
        // Scaling around the bitmap centre carries the view's current scaleX and scaleY into the
        // snapshot.
        canvas.scale(wScale, hScale, (this.getWidth()+shadowSize)/2, (this.getHeight()+shadowSize)/2);
        canvas.translate(-getScrollX()+shadowSize/2, -getScrollY()+shadowSize/2);
        canvas.clipRect(r);
        draw(canvas);
        canvas.restore();
        outlineHelper.applyOutline(bitmap, canvas, mOutlineColorPress, mOutlineColorNormal,2);
        // Detaching here means the shared canvas does not keep the returned bitmap reachable.
        canvas.setBitmap(null);
        return bitmap;
    }

    public void applyAppInfo(AppInfo info) {
        Bitmap icon = info.iconBitmap;

        // Icon type 2 is used both for the drawable and for the bounds size set on the next line.
        Drawable iconDrawable = FeatureFlags.createScaledIconDrawable(getContext(),icon,2);

        setIconDrawable(iconDrawable, (int) (FeatureFlags.iconBitmapWidth * FeatureFlags.getScaleForSize(getContext(),2)));

        setText(info.title);

        // super.setTag bypasses this class's setTag override and its LauncherModel item check.
        super.setTag(info);

        // Runs after the tag is set, because loadIcon decides from getTag whether a higher-res
        // icon is needed.
        loadIcon();
    }

    /**
     * A size of -1 leaves the drawable's bounds as they are. On API 17 and later the relative
     * setter puts a left icon on the start side, which flips under right-to-left layout. Returns
     * the same drawable it was given.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Drawable setIconDrawable(Drawable iconDrawable, int size) {
        this.iconDrawable = iconDrawable;
        if(size != -1) {
            this.iconDrawable.setBounds(0, 0, size, size);
        }
        if (iconOnLeft){
            if(FeatureFlags.isApi17) {
                setCompoundDrawablesRelative(this.iconDrawable, null, null, null);
            }else{
                setCompoundDrawables(this.iconDrawable, null, null, null);
            }
        } else{
            setCompoundDrawables(null, this.iconDrawable, null, null);
        }
        return iconDrawable;
    }

    /**
     * Dropping the cache and then notifying the parent makes the CellLayout clear its highlight of
     * this view.
     */
    void clearCache(){
        shadowCache=null;
        invalidateParentCache();
    }

    /**
     * A transparent ColorDrawable only reserves icon space: with iconBitmapWidth 48 and scale 1.5
     * the slot becomes 72 pixels square. Padding is applied only when LauncherAppState.getInstance
     * returns an instance.
     */
    public void setIconScale(float scale) {
        final Drawable emptyDrawable = new ColorDrawable(0);
        setIconDrawable(emptyDrawable,
                (int) (FeatureFlags.iconBitmapWidth*scale));
        LauncherAppState app = LauncherAppState.getInstance();
        if ((app != null)) {
            applyDeviceProfilePadding(app.getDynamicGrid().getDeviceProfile());
        }
    }

    public void scheduleHint(final Context context){
        if(!AppLaunchUtils.isPrimeActive(context)) {
            // Unless isPrimeActive is true, a VisibilityPoller for this view runs 5000 ms later.
            postDelayed(new VisibilityPoller(this), 5000);
        }
    }

    /**
     * Needs a ShortcutInfo tag; with no tag nothing changes, and a null icon updates only the
     * label. Container -101 selects icon type 3, any other container type 1, and the new icon is
     * also stored on the tag.
     */
    public void applyTaggedIcon(Bitmap icon, String label) {
        ShortcutInfo tagIn = (ShortcutInfo)getTag();
        if(tagIn == null) {
            return;
        }

        if(icon != null) {
            DeviceProfile profile = CommonUtils.getLauncherComponent();
            Drawable iconDraw = FeatureFlags.createScaledIconDrawable(
                    getContext(), icon, tagIn.container == -101? 3:1);
            setCompoundDrawables(null, iconDraw, null, null);

            applyDeviceProfilePadding(profile);

            tagIn.setIcon(icon);
        }
        setText(label);
    }

    /**
     * Landscape profiles get no padding; otherwise (overviewSpacing3 - cellSize) / 2.1 is
     * truncated, so 120 and 80 give 40 / 2.1 = 19.04, that is 19 pixels. The result is negative
     * when overviewSpacing3 is smaller than cellSize.
     */
    public void applyDeviceProfilePadding(DeviceProfile profile) {
        setCompoundDrawablePadding(profile.isLandscape ? 0 : (int) ((profile.overviewSpacing3 - profile.cellSize) / 2.1f));
    }

    @Override
    public void onItemInfoChanged(ItemInfo info){
        // The test is by reference, so an equal but different ItemInfo object is ignored.
        if(getTag() != info) {
            return;
        } else {
            // Cleared before re-applying so the next loadIcon does not cancel the request that has
            // just delivered; a new request follows only if the item still uses a low-res icon.
            iconLoadRequest = null;
            if (info instanceof AppInfo) {
                applyAppInfo((AppInfo) info);
            } else if (info instanceof ShortcutInfo) {
                applyWorkspaceItem((ShortcutInfo) info, LauncherAppState.getInstance().getIconCache());
            } else if (info instanceof WidgetSectionInfo) {
                applyWidgetSectionInfo((WidgetSectionInfo) info);
            }
        }
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    /**
     * Unlike applyDeviceProfilePadding, the divisor is 2 and landscape is not special-cased: 120
     * and 80 give 20 pixels. The tag goes through the overriding setTag and its model check.
     */
    public void applySectionInfo(AppInfo info) {
        Bitmap icon = info.iconBitmap;
        DeviceProfile grid = CommonUtils.getLauncherComponent();
        Drawable iconDraw = FeatureFlags.createScaledIconDrawable(getContext(),icon,5);
        setCompoundDrawables(null, iconDraw, null, null);

        int padding = (int) ((grid.overviewSpacing3 - grid.cellSize) / 2f);
        setCompoundDrawablePadding(padding);

        setText(info.title);
        setTag(info);
        loadIcon();
    }

    public void applyWidgetSectionInfo(WidgetSectionInfo applicationInfo) {
        // The icon is sized from a dimension resource, not from the icon scale.
        setIconDrawable(FeatureFlags.toFastDrawable(applicationInfo.icon), (int)getResources().getDimension(R.dimen.widget_section_icon_size));
        setText(applicationInfo.title);
        setTextColor(getResources().getColor(R.color.widgets_view_section_text_color));
        // With no description the previous one stays on the view.
        if (applicationInfo.contentDescription != null){
            setContentDescription(applicationInfo.contentDescription);
        }
        super.setTag(applicationInfo);

        loadIcon();
    }

    /**
     * Like applyTaggedIcon but needs no tag, always uses icon type 1 and leaves the tag untouched.
     */
    public void applyIconAndLabel(Bitmap icon, String label) {
        if(icon != null) {
            DeviceProfile profile = CommonUtils.getLauncherComponent();
            Drawable iconDraw = FeatureFlags.createScaledIconDrawable(getContext(),icon, 1);
            setCompoundDrawables(null, iconDraw, null, null);

            applyDeviceProfilePadding(profile);
        }
        setText(label);
    }

    public void applyWorkspaceItem(ShortcutInfo item, IconCache2 iconCache) {
        Bitmap icon = item.getIcon(iconCache);
        DeviceProfile profile = CommonUtils.getLauncherComponent();
        Context context = getContext();
        // Container -101 gives icon type 3, -100 gives type 1, and any other container type 4.
        int iconCorner = (item.container == -101)? 3:(item.container == -100)? 1:4;
        setCompoundDrawables(null, FeatureFlags.createScaledIconDrawable(context,icon,iconCorner), null, null);
        applyDeviceProfilePadding(profile);
        setText(item.title);
        setTag(item);
        loadIcon();
    }

    /**
     * Same steps as applyWorkspaceItem, but the caller chooses the icon type.
     */
    public void applyWorkspaceItemSized(ShortcutInfo item, IconCache2 iconCache, final int iconType) {
        Bitmap icon = item.getIcon(iconCache);
        DeviceProfile profile = CommonUtils.getLauncherComponent();
        setCompoundDrawables(null, FeatureFlags.createScaledIconDrawable(getContext(), icon, iconType), null, null);
        applyDeviceProfilePadding(profile);
        setText(item.title);
        setTag(item);
        loadIcon();
    }

    public void setShadowEnabled(boolean enabled) {
        drawShadow = enabled;
        // The paint's shadow is cleared whatever the argument is; when drawShadow is true, draw
        // sets a new shadow on each pass anyway.
        getPaint().clearShadowLayer();
        invalidate();
    }

    public void setAllAppsIcon(final boolean custom, final Drawable allAppsDrawable) {
        customAllApps = custom;
        this.allAppsDrawable = allAppsDrawable;
        // The given drawable is scaled in place with icon type 3; passing null makes
        // drawableStateChanged load one from the theme.
        if (this.allAppsDrawable != null) {
            FeatureFlags.applyIconScale(getContext(),this.allAppsDrawable,3);
        }
    }

    void setKeepCache(boolean keepCache) {
        this.keepCache = keepCache;
        // Turning keepCache off also drops the bitmap immediately, and the parent is told either
        // way.
        if (!keepCache) {
            shadowCache = null;
        }
        invalidateParentCache();
    }

    public Bitmap getShadowBitmap(){
        // When customAllApps is set and the theme package is one of the four listed names, no
        // outline bitmap is handed out even if one is cached.
        if (customAllApps && (LauncherPrefs.getThemePackageName(getContext()).equals(
                "com.teltenia.launcher.androidL") ||
                LauncherPrefs.getThemePackageName(getContext()).equals(
                        "com.teltenia.launcher.androidN_1") ||
                TextUtils.equals(
                        LauncherPrefs.getThemePackageName(getContext()), "com.teltenia.launcher.androidS8") ||
                TextUtils.equals(
                        LauncherPrefs.getThemePackageName(getContext()), "com.teltenia.launcher.androidS8.unity"))){
            return null;
        }
        return shadowCache;
    }

    public void setTextVisible(boolean visible) {
        if (visible) {
            // super.setTextColor is used so that textColor keeps the visible color for later.
            super.setTextColor(textColor);
        } else {
            super.setTextColor(resources.getColor(android.R.color.transparent));
        }
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        longPressHelper.cancelLongPress();
    }

    public int getShadowMargin() {
        // Matches the shadowSize / 2 offset at which createShadowBitmap draws the view.
        return outlineHelper.shadowSize /2;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!drawShadow) {
            super.draw(canvas);
            return;
        }

        // The stored background is drawn by hand here, shifted by the scroll offset so it stays
        // fixed to the view.
        final Drawable background = this.background;
        if (background != null) {
            final int scrollX = getScrollX();
            final int scrollY = getScrollY();

            if (boundsChanged) {
                background.setBounds(0, 0,  getRight() - getLeft(), getBottom() - getTop());
                boundsChanged = false;
            }

            // The bitwise OR is zero only when both scroll values are zero.
            if ((scrollX | scrollY) == 0) {
                background.draw(canvas);
            } else {
                canvas.translate(scrollX, scrollY);
                background.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }

        final int color = getCurrentTextColor();
        // Transparent text, as set by setTextVisible(false), gets a single pass with no shadow.
        if (color == getResources().getColor(android.R.color.transparent)) {
            getPaint().clearShadowLayer();
            super.draw(canvas);
            return;
        } else {
            // First pass: the whole view with a soft shadow of radius 4, offset 2 pixels down.
            getPaint().setShadowLayer(4.0f, 0.0f, 2.0f, 0xDD000000);
            super.draw(canvas);
        }

        canvas.save();
        int pad = 0; try{pad=getExtendedPaddingTop();} catch (Exception e){}
        // The clip starts below the extended top padding, so the second pass only repaints the
        // text area and the icon is drawn once.
        canvas.clipRect(getScrollX(), getScrollY() + pad,
                getScrollX() + getWidth(),
                getScrollY() + getHeight(), Region.Op.INTERSECT);

        // Second pass: a tighter 1.75-radius glow with no offset, painted over the first pass's
        // text.
        getPaint().setShadowLayer(1.75f, 0.0f, 0.0f, 0xCC000000);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void drawableStateChanged() {
        Drawable d;
        // The pressed branch only swaps in a pressed all-apps icon; the outline bitmap for touches
        // is built in onTouchEvent.
        if (isPressed()) {
            if (!pressedDown) {
                invalidateParentCache();
            }
            if (customAllApps && allAppsDrawable == null) {
                if (allAppsPressedDrawable == null) {
                    String pkgName = LauncherPrefs.getThemePackageName(getContext());
                    String fileName = LauncherPrefs.getThemeFileName(getContext());
                    d = null;
                    // A theme file is tried only when the theme package is not installed and a
                    // theme file name is set; otherwise, or if the file is missing, a built-in
                    // drawable is chosen by package name.
                    if (!AppLaunchUtils.isPackageInstalled(getContext(), pkgName) &&
                            !TextUtils.isEmpty(fileName)) {
                        String filePath = LauncherPrefs.themePlayDirectory
                                + fileName + "/allapps_pressed.png";
                        if (LauncherFiles.fileExists(filePath)) {
                            d = new BitmapDrawable(filePath);
                            FeatureFlags.applyIconScale(getContext(),d, 3);
                        }
                    }
                    if (d == null) {
                        if (TextUtils.equals(pkgName, "com.teltenia.launcher.androidL") ||
                                TextUtils.equals(pkgName, "com.teltenia.launcher.androidN_1")) {
                            d = getContext().getResources().getDrawable(R.drawable.l_allapps);
                            FeatureFlags.applyIconScale(getContext(),d, 3);
                        } else if (
                                TextUtils.equals(
                                        pkgName,
                                        "com.teltenia.launcher.androidS8") ||
                                TextUtils.equals(
                                        pkgName,
                                        "com.teltenia.launcher.androidS8.unity")) {
                            d = getContext().getResources().getDrawable(R.drawable.s8_theme_ic_allapps);
                            FeatureFlags.applyIconScale(getContext(),d, 3);

                        } else {
                            d = getContext().getResources().getDrawable(R.drawable.l_allapps);
                            FeatureFlags.applyIconScale(getContext(),d, 3);
                        }
                    }
                    allAppsPressedDrawable = d;
                }
                setCompoundDrawables(null, allAppsPressedDrawable, null,
                        null);
            }
        } else {
            // oldValue and newValue detect a cache that went from present to absent, so the parent
            // can drop its highlight.
            final boolean oldValue = shadowCache == null;

            if (!keepCache) {
                shadowCache = null;
            }

            // Focus builds a fresh bitmap with the focus colors and turns keepCache off.
            if (isFocused()) {
                if (getLayout() == null) {
                    // The layout can be null here if there is a pending layout request.
                    shadowCache = null;
                } else {
                    shadowCache = createShadowBitmap(cacheCanvas, focusOutlineColor, drawOutlineColor);
                }
                keepCache = false;
                invalidateParentCache();
            }
            final boolean newValue = shadowCache == null;
            if (!oldValue && newValue) {
                invalidateParentCache();
            }
            if (customAllApps) {
                if (allAppsDrawable == null) {
                    String pkgName = LauncherPrefs.getThemePackageName(getContext());
                    String fileName = LauncherPrefs.getThemeFileName(getContext());
                    d = null;
                    // Same lookup order as the pressed branch, but reading allapps.png and keeping
                    // the result in allAppsDrawable.
                    if (!AppLaunchUtils.isPackageInstalled(getContext(), pkgName) &&
                            !TextUtils.isEmpty(fileName)) {
                        String filePath = LauncherPrefs.themePlayDirectory + fileName+"/allapps.png";
                        if (LauncherFiles.fileExists(filePath)) {
                            d = new BitmapDrawable(filePath);
                            FeatureFlags.applyIconScale(getContext(),d, 3);
                        }
                    }
                    if (d == null) {
                        if (TextUtils.equals(pkgName, "com.teltenia.launcher.androidL") ||
                                TextUtils.equals(pkgName, "com.teltenia.launcher.androidN_1")) {
                            d = getContext().getResources().getDrawable(R.drawable.l_allapps);
                            FeatureFlags.applyIconScale(getContext(),d, 3);
                        } else if (
                                TextUtils.equals(
                                        pkgName,
                                        "com.teltenia.launcher.androidS8") ||
                                        TextUtils.equals(
                                                pkgName,
                                                "com.teltenia.launcher.androidS8.unity")) {
                            d = getContext().getResources().getDrawable(R.drawable.s8_theme_ic_allapps);
                            FeatureFlags.applyIconScale(getContext(),d, 3);

                        } else {
                            d = getContext().getResources().getDrawable(R.drawable.l_allapps);
                            FeatureFlags.applyIconScale(getContext(),d, 3);
                        }
                    }
                    allAppsDrawable = d;
                }
                setCompoundDrawables(null, allAppsDrawable, null,
                        null);
            }
        }

        // The stored background gets the current drawable state so draw shows its pressed or
        // focused look.
        final Drawable background = this.background;
        if (background != null && background.isStateful()) {
            background.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

    public boolean isCustomAllApps() {
        return customAllApps;
    }

    void invalidateParentCache() {
        // Only a CellLayoutChild parent is handled, and its own parent is cast to CellLayout. The
        // view is passed while shadowCache exists, otherwise null.
        if (getParent() instanceof CellLayoutChild) {
            final CellLayoutChild parent = (CellLayoutChild) getParent();
            if (parent != null) {
                ((CellLayout)parent.getParent()).setHighlightedIcon((shadowCache == null) ? null : this);
            }
        }
    }

    public void playBounceAnimation() {
        AnimatorSet bounceAnimationSet = new AnimatorSet();
        bounceAnimationSet.setDuration(1000);
        bounceAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // X and Y move in opposite directions, giving a squash and stretch over 1000 ms that
        // settles back at scale 1.0.
        ObjectAnimator bounceAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.25f, 0.75f, 1.15f, 1.0f);
        ObjectAnimator bounceAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.75f, 1.25f, 0.85f, 1.0f);

        bounceAnimationSet.playTogether(bounceAnimatorX, bounceAnimatorY);

        bounceAnimationSet.start();
    }

    public void loadIcon() {
        // Any earlier request is cancelled first, so only the newest tag can get an icon back.
        if (iconLoadRequest != null) {
            iconLoadRequest.cancel();
            iconLoadRequest = null;
        }
        ItemInfo info;
        // Only the three known item types with usingLowResIcon set get a request; any other tag,
        // or an item with its full icon, returns.
        if(getTag() instanceof AppInfo) {
            AppInfo tagIn = (AppInfo)getTag();
            if(!tagIn.usingLowResIcon) {
                return;
            } else {
                info = tagIn;
            }
        } else if(getTag() instanceof ShortcutInfo) {
            ShortcutInfo tagIn = (ShortcutInfo)getTag();
            if(!tagIn.usingLowResIcon) {
                return;
            } else {
                info = tagIn;
            }
        } else if(getTag() instanceof WidgetSectionInfo) {
            WidgetSectionInfo tagIn = (WidgetSectionInfo)getTag();
            if (!tagIn.usingLowResIcon) {
                return;
            } else {
                info = tagIn;
            }
        } else {
            return;
        }

        IconCache2 iconCache = LauncherAppState.getInstance().getIconCache();
        iconLoadRequest = iconCache.requestIcon(this, info);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (background != null) {
            // The callback lets invalidations from the stored background reach this view;
            // verifyDrawable accepts it.
            background.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (background != null) {
            // Cleared on detach so the background no longer calls back into a view that is off
            // screen.
            background.setCallback(null);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        DeviceProfile grid = CommonUtils.getLauncherComponent();
        // A label size of 0 or a hidden desktop label keeps the text but makes it transparent.
        if (grid.labelTextSize != 0.0f && !LauncherPrefs.isDesktopLabelHidden(getContext())) {
            // Unit 2 is scaled pixels (sp).
            setTextSize(2, grid.labelTextSize);
            setTextColor(LauncherPrefs.getDesktopIconLabelColor(getContext()));
            setIconScale(Launcher.iconScale);

            Typeface labelFont = grid.labelTypeface;
            if (labelFont != null) {
                setTypeface(labelFont, grid.labelFontStyle);
            }
        } else {
            setTextVisible(false);
        }

        float size = grid.iconSize;
    }

    @Override
    protected boolean onSetAlpha(int alpha) {
        if (lastAlpha != alpha) {
            lastAlpha = alpha;
            super.onSetAlpha(alpha);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so that isPressed already reflects this event.
        boolean stillInside = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (shadowCache == null) {
                    // Pressing builds the outline bitmap with the normal and pressed colors if
                    // none is cached yet.
                    shadowCache = createShadowBitmap(cacheCanvas, outlineColor, pressedOutlineColor);
                }
                if (!isPressed()) {
                    pressedDown = false;
                } else {
                    pressedDown = true;
                    invalidateParentCache();
                }

                longPressHelper.postLongPress();

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The bitmap is kept while the view still reports pressed, so the highlight stays
                // up until the press state ends.
                if (!isPressed()) {
                    shadowCache = null;
                }

                longPressHelper.cancelLongPress();

                break;
        }
        return stillInside;
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Only a real change marks the background for resizing in the next draw.
        if (getLeft() != left || getRight() != right || getTop() != top || getBottom() != bottom) {
            boundsChanged = true;
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == background || super.verifyDrawable(who);
    }

    @Override
    public void setTag(Object tag) {
        // A non-null tag must be an ItemInfo, and it is checked against the model while holding
        // LauncherModel.lock; null skips the check.
        if (tag != null) {
            synchronized (LauncherModel.lock) {
                LauncherModel.checkItemInfoLocked(((ItemInfo) tag).id, (ItemInfo) tag, null);
            }
        }
        super.setTag(tag);
    }


    @Override
    public void setTextColor(int color) {
        // Kept so setTextVisible(true) can restore the color after the label has been hidden.
        textColor = color;
        super.setTextColor(color);
    }

    /**
     * Sizes the top icon for an icon type of FeatureFlags.getScaleForSize (1 desktop, 2 drawer,
     * 3 dock, 4 folder, 5 section); 0 keeps the size it has.
     */
    public void applyIconStyle(int iconType) {
        // Index 1 is the top slot; the other slots are passed as null, so any left, right or
        // bottom drawable is removed.
        Drawable top = getCompoundDrawables()[1];
        if (iconType != 0 && top != null) {
            FeatureFlags.applyIconScale(getContext(), top, iconType);
            setCompoundDrawables(null, top, null, null);
        }
    }
}
