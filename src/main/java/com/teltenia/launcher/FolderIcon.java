/*
 * Shows a folder as an icon on a launcher screen and acts as the drop target that pulls dragged
 * shortcuts into it. One of three static factories inflates the view, links it to its FolderInfo
 * and the Launcher, builds the matching Folder and a FolderAnimHost, and adds the icon to the
 * info's folderIcons list. Drawing then takes one of two paths: folders of item type 2 are painted
 * by a FolderIconAnimator picked from preferences, and others fill up to four preview ImageViews
 * from the folder's items in reading order. Drag callbacks check acceptsDrop and show an accept
 * state, and a drop adds the item to the FolderInfo while the preview animates it in.
 */
package com.teltenia.launcher;

import android.animation.ObjectAnimator;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.launcher.util.CommonUtils;
import app.ads.LauncherUtils;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.icon.IconNormalizer;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;

/**
 *  桌面上文件夹的ICON
 */
public class FolderIcon extends FrameLayout implements DragTarget {
    /**
     * The view constructors leave launcher, folder and folderInfo unset; the create factories fill
     * them in before the icon is drawn or dragged onto.
     */
    private Launcher launcher;
    Folder folder;
    protected BubbleTextView titleView;
    private FolderInfo folderInfo;

    ImageView previewBackground;

    /**
     * Cached preview style, built lazily by getPreviewProvider and dropped by clearPreviewStyle so
     * that the next call rebuilds it.
     */
    FolderIconAnimator previewStyle;
    protected FolderPreview previewRenderer = new FolderPreview(this);
    /**
     * 类型为2的文件夹由预览样式绘制；其余文件夹在有内容（或待绘制）时刷新四个预览小图标
     *
     * @param canvas
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so for type-2 folders the style's drawing lands on top of the title
        // and preview views.
        super.dispatchDraw(canvas);
        // Folders of type 2 are drawn entirely by the preview style and never touch the four
        // preview image views.
        if (folderInfo.itemType == 2) {
            getPreviewProvider().draw(canvas);
            return;
        }
        if (folder == null) return;
        // An empty folder keeps its old preview images unless pendingDraw is set.
        if (folder.getItemCount() == 0 && !pendingDraw) return;
        updatePreviewImages(launcher,FolderIcon.this);
    }
    /**
     * Null until a factory creates it; onDragEnter and resetState use it without a null check.
     */
    FolderAnimHost dragHelper = null;
    public FolderIcon(Context context) {
        super(context);
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Posts a long-press check on ACTION_DOWN and is cancelled on up, on cancel and from
     * cancelLongPress.
     */
    private LongPressHelper2 touchHandler = new LongPressHelper2(this);

    /**
     * Replaces the renderer and also calls setIconView on it, which the field initializer does not
     * do.
     */
    public void rebindRenderer() {
        previewRenderer = new FolderPreview(this);
        previewRenderer.setIconView(FolderIcon.this);
    }
    /**
     * 从xml布局文件创建桌面上的文件夹图标，创建对应的folder对象和dragHelper，并刷新四个预览小图标。
     */
    static FolderIcon createFolderIcon(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo){
        // 通过xml加载一个图标文件
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId,group,false);

        //根据xml中定的内容设文件好文件中的参数
        icon.setClipToPadding(false);
        icon.titleView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);

        icon.setTag(folderInfo);
        icon.folderInfo = folderInfo;
        icon.launcher = launcher;

        try {
            // If the format string or formatting throws, the icon is left without a content
            // description and creation carries on.
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format),folderInfo.title));
        } catch (Exception e) {
        }


        //根据folderInfo信息创建一个folder对象
        Folder folder = Folder.createFolder(launcher);
        int color = LauncherPrefs.getFolderBackgroundColor(launcher);
        // A stored color of -1 keeps the folder's default background.
        if (color != -1) folder.setFolderBackground(color);
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.bindFolderInfo(folderInfo);
        icon.folder = folder;
        icon.dragHelper = new FolderAnimHost(launcher,icon);
        // Registers the icon on its FolderInfo so the info can reach every icon that shows it.
        folderInfo.folderIcons.add(icon);

        // Fills the four preview images at once instead of waiting for the first dispatchDraw.
        updatePreviewImages(launcher,icon);

        return icon;
    }

    static FolderIcon createFolderIconWithPreview(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo){

        // 通过xml加载一个图标文件
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId,group,false);

        //根据xml中定的内容设文件好文件中的参数
        icon.setClipToPadding(false);
        icon.titleView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        // Unlike createFolderIcon, this factory sets the title text, sizes the preview background
        // and makes the launcher the click listener.
        icon.titleView.setText(folderInfo.title);

        icon.previewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        DeviceProfile grid = CommonUtils.getLauncherComponent();
        float scale;
        // Example: cellSize 100 and a folder scale of 1.2 give a 120 by 120 preview background;
        // with scaling off it stays 100.
        if(launcher.iconScaleEnabled) scale = icon.getFolderScale(launcher,folderInfo);
        else scale = 1.0f;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) icon.previewBackground.getLayoutParams();
        lp.width = (int)(grid.cellSize * scale);
        lp.height = (int)(grid.cellSize * scale);
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.folderInfo = folderInfo;
        icon.launcher = launcher;

        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format),folderInfo.title));
        } catch (Exception e) {
        }

        // Runs before the Folder exists, which works because this call reads only the custom
        // preview or the fixed edit-mode drawable, never the folder's items.
        icon.updatePreview(folderInfo,true);

        //根据folderInfo信息创建一个folder对象
        Folder folder = Folder.createFolder(launcher);
        int color = LauncherPrefs.getFolderBackgroundColor(launcher);
        if (color != -1) folder.setFolderBackground(color);
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.bindFolderInfo(folderInfo);
        icon.folder = folder;

        icon.dragHelper = new FolderAnimHost(launcher,icon);
        folderInfo.folderIcons.add(icon);
        return icon;
    }

    static FolderIcon createFolderIconWithStyle(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo){

        // 通过xml加载一个图标文件
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId,group,false);

        //根据xml中定的内容设文件好文件中的参数
        icon.setClipToPadding(false);
        icon.titleView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.titleView.setText(folderInfo.title);

        icon.previewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        DeviceProfile grid = CommonUtils.getLauncherComponent();
        float scale;
        if(launcher.iconScaleEnabled) scale = icon.getFolderScale(launcher,folderInfo);
        else scale = 1.0f;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) icon.previewBackground.getLayoutParams();
        lp.width = (int)(grid.cellSize * scale);
        lp.height = (int)(grid.cellSize * scale);

        long id = folderInfo.id;
        String coverCid = LauncherPrefs.getFolderMakeCoverKey(launcher);
        // The folder drops the preview style when the cover key contains ":" + id + ";"; for id
        // 12, a key holding ":12;" turns it off, so the preview shows the first item's icon.
        folderInfo.usePreviewStyle = !(coverCid.contains(":" + id + ";"));
        folderInfo.coverEnabled  =  folderInfo.computeCover(launcher, folderInfo.id);
        folderInfo.styleIndex    =  FolderInfo.computeStyleIndex(launcher, folderInfo.id);
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.folderInfo = folderInfo;
        icon.launcher = launcher;

        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format),folderInfo.title));
        } catch (Exception e) {
        }
        //根据folderInfo信息创建一个folder对象
        Folder folder = Folder.createFolder(launcher);
        int color = LauncherPrefs.getFolderBackgroundColor(launcher);
        if (color != -1) folder.setFolderBackground(color);
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.bindFolderInfo(folderInfo);
        icon.folder = folder;
        // Must come after icon.folder is set: with the preview style off, getPreviewDrawable reads
        // the folder's first item.
        icon.updatePreviewDefault(folderInfo);

        icon.dragHelper = new FolderAnimHost(launcher,icon);
        folderInfo.folderIcons.add(icon);
        // Gives the title the same scale as the preview background.
        icon.titleView.setIconScale(scale);
        return icon;
    }


    private FolderIconAnimator getPreviewProvider() {
        int styleIndex = LauncherPrefs.getFolderPreviewStyleIndex(launcher);
        // The style is rebuilt when none is cached, or when the folder uses the preview style and
        // getPreviewHeight differs from the stored style index; otherwise the cached one is kept.
        if (previewStyle == null || (previewStyle.getPreviewHeight() != styleIndex && folderInfo.usePreviewStyle)) {
            previewStyle = FolderIconAnimator.create(styleIndex, this,folderInfo.usePreviewStyle);

            // Before Lollipop, a FolderPreview2 style gets a software layer and any other style
            // gets no layer.
            if ( !FeatureFlags.isAtLeastLollipop) {
                if (previewStyle instanceof FolderPreview2) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                } else {
                    setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        }
        if (previewStyle == null) {
            throw new RuntimeException("FolderPreviewStyleProvider is null");
        }
        return previewStyle;
    }

    //判断拖拽的图标能否放入该文件夹
    public boolean canDrop(Object dragInfo){
        // Assumes the drag payload is an ItemInfo; any other type throws ClassCastException.
        final ItemInfo item = (ItemInfo) dragInfo;
        return !folder.isDestroyed() && acceptsDrop(item);
    }

    //手指进入文件夹时，对应文件夹变成pressed状态
    public void onDragEnter(Object dragInfo) {
        if (!folder.isDestroyed() && acceptsDrop((ItemInfo) dragInfo)) {
            if (folder.pagedView != null) {
                // Records which item is being dragged when the folder has a paged view.
                folder.draggedItemId = folder.pagedView.getDraggedItemId();
            }

            // Icons with container -2 only switch to the pressed state; elsewhere the icon must
            // sit in a CellLayout two parents up.
            if(folderInfo.container == -2) {
                setPressed(true);
            } else {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
                CellLayout cell = (CellLayout) getParent().getParent();
                if (previewStyle instanceof FolderPreview2) {
                    // A FolderPreview2 style runs its own accept animation at the icon's cell;
                    // otherwise dragHelper gets the cell and shows the accept ring in the layout.
                    previewRenderer.animateIntoLayout(cell, lp.cellX, lp.cellY);
                } else {
                    dragHelper.cellX = lp.cellX;
                    dragHelper.cellY = lp.cellY;
                    dragHelper.setTargetLayout(cell);
                    dragHelper.animateToAcceptState();
                    cell.showFolderAccept(dragHelper);
                }
            }
        }
    }

    //手指离开文件夹时重置文件夹状态
    public void onDragExit(Object dragInfo) {
        resetState();
    }

    //恢复预览动画，取消拖拽提示，并取消pressed状态
    public void resetState() {
        // Both reverse animations run whichever one onDragEnter started.
        previewRenderer.animateIn();
        dragHelper.animateToNaturalState();
        if (this.folderInfo.container == -2) {
            setPressed(false);
        }
    }

    /**
     * Lets dispatchDraw refresh the preview images even while the folder has no items.
     */
    boolean pendingDraw = false;
    /**
     * Static, so one flag is shared by every FolderIcon; each onSaveInstanceState sets it to true.
     */
    static boolean sFromSaveState = true;
    @Override
    protected Parcelable onSaveInstanceState() {
        sFromSaveState = true;
        return super.onSaveInstanceState();
    }

    // 顶部内边距转给标题和预览背景的上边距，自身不保留顶部内边距
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Example: setPadding(4, 10, 4, 0) gives the title padding (4, 10, 4, 0), a preview top
        // margin of 10 and frame padding (4, 0, 4, 0). When top is 0 or either view is missing,
        // the top value is simply dropped.
        if (top >0 && titleView != null && previewBackground != null) {
            titleView.setPadding(left, top,  right, bottom);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)previewBackground.getLayoutParams();
            lp.topMargin = top;
        }
        super.setPadding(left, 0, right, bottom);
    }

    private boolean acceptsDrop(ItemInfo dragInfo) {
        // Accepts only item types 0 and 1, and only while the folder has room, the item is not
        // this folder, the folder is not removed and its container is not -4.
        final int dragType = dragInfo.itemType;
        return (dragType == 0 || dragType == 1)
                && !folder.isFull()&&
                dragInfo != folderInfo
                && !folderInfo.removed
                && folderInfo.container != -4;
    }
    /**
     * @param context
     * @return  : 文件夹预览背景；不使用预览样式时返回文件夹内第一个图标的图片
     */
    public Drawable getPreviewDrawable(Context context) {
        Resources res = getResources();
        Drawable drawable = null;
        if(folderInfo.usePreviewStyle) {
            int style = LauncherPrefs.getFolderPreviewBackground(context);
            int styleSize = getPreviewProvider().getPreviewWidth();
            // Returns null when the style reports no positive preview width, before any background
            // is chosen.
            if (styleSize <= 0) return null;
            switch (style) {
                case 0:
                    // No background;
                    break;
                case 1:
                    drawable = res.getDrawable(getPreviewProvider().getPreviewWidth());
                    break;
                case 2:
                    drawable = res.getDrawable(R.drawable.portal_square_inner_holo);
                    break;
                case 3:
                    drawable = res.getDrawable(R.drawable.portal_disc_inner_holo);
                    break;
                case 4:
                    drawable = res.getDrawable(R.drawable.portal_ring_inner_holo_dark);
                    break;
                case 5:
                    // The ring drawable serves only as a size: temp.png is decoded at its
                    // intrinsic size, first from the hidden wallpaper directory and then from the
                    // wallpaper directory; if both fail, the result is null.
                    Drawable src = res.getDrawable(R.drawable.portal_ring_inner_holo_dark);
                    int width = src.getIntrinsicWidth();
                    int height = src.getIntrinsicHeight();
                    String path = LauncherUtils.getHiddenWallpaperDir() + "/temp.png";
                    Bitmap b = LauncherUtils.decodeScaledFile(path, width, height);
                    if (b == null) {
                        path = LauncherUtils.getWallpaperDir() + "/temp.png";
                        b = LauncherUtils.decodeScaledFile(path, width, height);
                    }
                    if (b != null) {
                        drawable = new BitmapDrawable(b);
                    }
                    break;
                case 6:
                    drawable = res.getDrawable(R.drawable.portal_touchwiz_style_default);
                    break;
                case 7:
                    drawable = res.getDrawable(R.drawable.portal_ring_pixel);
                    break;
                case 8:
                    drawable = res.getDrawable(R.drawable.portal_square_inner_emui);
                    break;
                default:
                    break;
            }
        }
        else {
            // Without the preview style the first item's top icon is used, so the folder needs at
            // least one item; get(0) throws on an empty list.
            View view = (View) folder.getItemsInReadingOrder().get(0);
            drawable = ((TextView)view).getCompoundDrawables()[1] ;
        }
        if(drawable == null) return drawable;
        // Returns a fresh BitmapDrawable over the same bitmap, so a color filter set later changes
        // this copy rather than the drawable it came from; other drawable types are returned as
        // they are.
        if(drawable instanceof BitmapDrawable) {
            drawable = new BitmapDrawable(((BitmapDrawable)drawable).getBitmap());
        }
        return drawable;
    }

    private void animateIntoFolder(ShortcutInfo info, AnimatedDragView animView, Rect from, float finalScale, int w, Runnable onCompleteRunnable) {
        // A cell of -1 clears the item's old position, since it now belongs inside the folder.
        info.cellX = -1;
        info.cellY = -1;
        if (animView != null) {
            DragLayer dragLayer = launcher.getDragLayer();
            Rect to = new Rect();
            dragLayer.getViewRectRelativeToSelf(animView, to);
            // With no start rect, this icon's rect in the drag layer is measured, and the scale
            // returned by that call replaces finalScale.
            if (from == null) {
                from = new Rect();
                finalScale = dragLayer.getDescendantRectRelativeToSelf(FolderIcon.this, from);
            }
            getPreviewProvider().animateToTarget(dragLayer,animView,to,from,finalScale,w,onCompleteRunnable);
            addItem(info);
            // The item is added at once but hidden in the open folder and listed in
            // animatingItems; ClearAnimatingRunnable is posted 400 ms later.
            animatingItems.add(info);
            folder.hideItem(info);
            postDelayed(new ClearAnimatingRunnable(FolderIcon.this,info), 400L);
        } else {
            addItem(info);
        }
    }

    /**
     * Positions the preview from the source view's top icon size and measured width, runs a 350 ms
     * preview animation, takes item out of the folder data and then animates info in with w = 1.
     */
    public void animateItemToFolder(ShortcutInfo item, View fromView,ShortcutInfo info, AnimatedDragView animationView, Rect finalRect, float scaleRelativeToDragLayer, Runnable onCompleteRunnable) {
        TextView  fromTv = (TextView) fromView;
        Drawable fromDrawable = fromTv.getCompoundDrawables()[1];
        int size = fromDrawable.getIntrinsicWidth();
        int width = fromView.getMeasuredWidth();
        getPreviewProvider().setPosition(size, width);
        PreviewAnimEndListener listener = new PreviewAnimEndListener(FolderIcon.this, null);
        getPreviewProvider().animateDrawable(fromDrawable, 350, listener);
        removeItem(item);
        animateIntoFolder(info,animationView,finalRect,scaleRelativeToDragLayer,1,onCompleteRunnable);
    }



    /**
     * Same positioning as animateItemToFolder but with a 200 ms animation; onCompleteRunnable goes
     * to the end listener and no folder data changes.
     */
    public void animatePreviewToFolder(View fromView, Runnable onCompleteRunnable) {
        TextView  fromTv = (TextView) fromView;
        Drawable fromDrawable = fromTv.getCompoundDrawables()[1];
        int size = fromDrawable.getIntrinsicWidth();
        int width = fromView.getMeasuredWidth();
        getPreviewProvider().setPosition(size, width);
        PreviewAnimEndListener listener = new PreviewAnimEndListener(FolderIcon.this, onCompleteRunnable);
        getPreviewProvider().animateDrawable(fromDrawable, 200, listener);
    }



    ArrayList animatingItems = new ArrayList();
    public void removeItem(ShortcutInfo info) {
        folderInfo.remove(info);
    }
    /**
     * Only image views found in the layout are used, in order 1 to 4. Example: with 2 items and 4
     * views, views 1 and 2 get the icon, tag, click and touch listener, and views 3 and 4 are
     * cleared. Every folder item must be a TextView.
     */
    private static void updatePreviewImages(Launcher launcher,FolderIcon fi) {
        ImageView view1 = (ImageView)fi.findViewById(R.id.preview_image_1);
        ImageView view2 = (ImageView)fi.findViewById(R.id.preview_image_2);
        ImageView view3 = (ImageView)fi.findViewById(R.id.preview_image_3);
        ImageView view4 = (ImageView)fi.findViewById(R.id.preview_image_4);
        Folder folder = fi.folder;
        ArrayList<View> arr = folder.getItemsInReadingOrder();
        ArrayList<ImageView> tmp = new ArrayList();
        if(view1 != null) tmp.add(view1);
        if(view2 != null) tmp.add(view2);
        if(view3 != null) tmp.add(view3);
        if(view4 != null) tmp.add(view4);

        final int count = Math.min(arr.size(), tmp.size());
        for (int i = 0; i < count; i++) {
            ImageView iv = tmp.get(i);
            TextView v = (TextView)arr.get(i);
            iv.setImageDrawable(v.getCompoundDrawables()[1]);
            iv.setTag(v.getTag());
            iv.setOnClickListener(launcher);
            iv.setOnTouchListener(new LauncherTouchListener(launcher));
        }
        if(count < tmp.size()) {
            for (int i = count; i < tmp.size(); i++) {
                ImageView iv = tmp.get(i);
                iv.setImageDrawable(null);
                iv.setTag(null);
                iv.setOnClickListener(null);
                iv.setOnTouchListener(null);
            }
        }
    }








    /**
     * When false, lifting or cancelling a touch plays the icon-up animation and posts
     * ResetTouchRunnable 100 ms later.
     */
    boolean animateOnTouch = true;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass handles the event first, so normal click handling runs; the long-press
        // check is started or cancelled afterwards.
        boolean ret = super.onTouchEvent(event);
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchHandler.postLongPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!animateOnTouch) {
                    Animation animBack = AnimationUtils.loadAnimation(getContext(),
                            R.anim.menu_customize_icon_up);
                    animBack.setFillAfter(true);
                    Runnable runnable = new ResetTouchRunnable(FolderIcon.this);
                    startAnimation(animBack);
                    ((Activity)getContext()).getWindow().getDecorView().getHandler().removeCallbacks(runnable);
                    ((Activity)getContext()).getWindow().getDecorView().getHandler().postDelayed(runnable, 100);
                }
                touchHandler.cancelLongPress();
                break;
        }
        return ret;
    }

    //取消长按时同时取消长按检测
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        touchHandler.cancelLongPress();
    }


    @Override
    public void refreshPreview() {
        // Only icons in container -2 refill the four image views; a FolderPreview2 style also
        // re-syncs its items before the redraw and relayout.
        if (folderInfo.container == -2) {
            updatePreviewImages(launcher,FolderIcon.this);
        }
        FolderIconAnimator previewStyle = getPreviewProvider();
        if (previewStyle instanceof FolderPreview2) {
            ((FolderPreview2) previewStyle).syncItems(true);
        }
        invalidate();
        requestLayout();
    }


    public void setTitleColor(int color) {
        if (titleView != null)
        {
            titleView.setTextColor(color);
        }
    }


    public void updatePreviewDefault(FolderInfo info) {
        updatePreview(info, false);
    }


    public void updatePreview(FolderInfo info,boolean needSetupSearch) {


        Drawable d = null;
        // Padding stays 10 for a custom preview, the edit-mode drawable, and folders that do not
        // use the preview style.
        int padding = 10;
        // Priority: a custom preview bitmap first, then the style drawable when needSetupSearch is
        // false, else the edit-mode private-folder drawable.
        if (info.hasCustomPreview) {
            d = new BitmapDrawable(info.customPreview);
        } else if(!needSetupSearch) {
            d = getPreviewDrawable(launcher);
            if(folderInfo.usePreviewStyle) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) previewBackground .getLayoutParams();
                int w = lp.width;
                switch (LauncherPrefs.getFolderPreviewBackground(launcher)) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        padding = 0;
                        break;
                    case 5:
                    case 6:
                    case 8:
                        // Example: w = 120 and iconScale = 0.8 give 120 / 2 * 0.2 = 12 px on each
                        // side; w / 2 is integer division done first.
                        padding =(int) (w / 2 * (1 - IconNormalizer.iconScale));
                        break;
                    default:
                        padding =5;
                        break;
                }
            }

            // An iconColor of 0 leaves the drawable untinted; any other color is applied with
            // SRC_ATOP.
            if(d != null && folderInfo.iconColor != 0) {
                d.setColorFilter(folderInfo.iconColor, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            d = getResources().getDrawable(R.drawable.edit_mode_private_folder_preview);
        }
        // Only createFolderIconWithPreview and createFolderIconWithStyle look up
        // previewBackground; any exception while setting it is ignored.
        try {
            previewBackground.setPadding(padding, padding, padding, padding);
            previewBackground.setImageDrawable(d);
        } catch (Exception e) {
        }
    }

    public void setHighlight(boolean hasHighlight) {
    }

    public void setTitleVisible(boolean show) {
        // Icons in container -2 keep their title hidden even when show is true.
        if (show && folderInfo.container != -2) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isTitleVisible() {
        return titleView.getVisibility() == View.VISIBLE;
    }

    public void acceptDroppedItem(DragItemInfo drag) {
        final ShortcutInfo item;
        Object d = drag.dragData;
        if(d instanceof AppInfo) {
            // A dragged app is turned into a shortcut first; any other payload must already be a
            // ShortcutInfo.
            item = ((AppInfo)d).makeShortcut();
        } else {
            item = (ShortcutInfo)d;
        }
        // Marks the drop as deferred before the animation starts; the start rect is null, so it is
        // measured from this icon, and w is the folder's current item count.
        folder.markDropDeferred();
        animateIntoFolder(item,drag.dragView,null,1,folderInfo.contents.size(), drag.onDrop);
    }

    @Override
    public void onItemChanged(ShortcutInfo shortcut) {
        invalidate();
        requestLayout();
    }

    @Override
    public void onItemChangedAnimated(ShortcutInfo item, boolean decorationOnly) {
        // Handled the same as a plain change whatever decorationOnly is: one redraw and relayout.
        onItemChanged(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title.toString());
        try {
            setContentDescription(String.format(getContext().getString(R.string.folder_name_format),title));
        } catch (Exception e) {
        }
    }






    /**
     * The folder is going away, leaving finalView: the icon fades out, then onComplete runs (it
     * puts the final item in the folder's place).
     */
    public void performDestroyAnimation(View finalView, Runnable onComplete) {
        // Fades the icon's alpha from 1 to 0 over 200 ms.
        ObjectAnimator fade = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fade.setDuration(200);
        fade.addListener(new RunnableAnimatorListener(null, null, onComplete));
        fade.start();
    }

    Folder getFolder() {
        return folder;
    }



    FolderInfo getFolderInfo() {
        return folderInfo;
    }
    /**
     * 按文件夹所在的容器取预览缩放比例
     * @param context
     * @return
     */
    public float getFolderScale(Context context,FolderInfo info) {
        // Uses the folder's scale field, truncated to an int, as the key for getPreviewScale.
        return getPreviewScale(context,(int)info.scale);
    }


    /**
     * Key -200 applies the drawer icon scale and -100 the desktop icon scale; -101 and every other
     * value give 1.0.
     */
    public float getPreviewScale(Context context, int container) {
        float scale = 1.0f;
        switch (container) {
            case -200:
                scale *= LauncherPrefs.getDrawerIconScale(context);
                break;
            case -100:
                scale *= LauncherPrefs.getDesktopIconScale(context);
                break;
            case -101:
                break;
        }
        return scale;
    }

    public void clearPreviewStyle() {
        previewStyle = null;
    }

    public void addItem(ShortcutInfo item) {
        // Changes only the FolderInfo contents; the icon itself is redrawn through onItemChanged
        // or refreshPreview.
        folderInfo.add(item);
    }
}
