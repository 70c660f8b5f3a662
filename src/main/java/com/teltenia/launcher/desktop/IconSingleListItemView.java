/*
 * A list row holding a fixed set of icon slots, each a FrameLayout wrapping an ImageView, inflated
 * from a styleable layout. bindIcons puts placeholders and the click listener on the slots and
 * starts an IconLoaderTask, which reads this view's context, Resources, density, bitmap cache and
 * pause state. needsReload cancels a task started for a different row so recycled views don't load
 * stale icons. The constructor picks the density at which pack drawables are loaded.
 */
package com.teltenia.launcher.desktop;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.LauncherStyleable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class IconSingleListItemView extends LinearLayout {
    private int layoutId = R.layout.icon_single_list_item_view;
    private int columns = 5;
    Context context;
    /**
     * Maps drawable-id strings to weak references to bitmaps; a null referent marks an id that
     * failed to load.
     */
    HashMap iconCache;
    Resources iconResources;
    int iconDensity;
    private IconLoaderTask loadTask;
    private LinearLayout container;

    public IconSingleListItemView(Context context) {
        this(context, null, 0);
    }

    public IconSingleListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconSingleListItemView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        iconCache = new HashMap();

        this.context = context;
        // Styleable index 1 supplies the layout and index 0 the column count.
        TypedArray a = context.obtainStyledAttributes(attrs, LauncherStyleable.ICON_SINGLE_LIST_ITEM_VIEW, defaultStyle, 0);
        layoutId = a.getResourceId(1, layoutId);
        columns = a.getInt(0, columns);
        a.recycle();
        ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, this);
        this.container = (LinearLayout) this.getChildAt(0);
        iconDensity = context.getResources().getDisplayMetrics().densityDpi;
        int bigWidth = context.getResources().getDisplayMetrics().densityDpi;
        Resources r = context.getResources();
        int minWidth = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        minWidth = minWidth < heightPixels ? minWidth:heightPixels;
        // Smallest screen side in dp: 1200x1920 px at density 2.0 gives 600, which counts as a
        // tablet.
        int smallestWidth = (int) ( minWidth/r.getDisplayMetrics().density);
        // On tablets, load icons one density bucket higher.
        if(smallestWidth>=600){
            switch (bigWidth) {
                case DisplayMetrics.DENSITY_LOW:
                    iconDensity = DisplayMetrics.DENSITY_MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    iconDensity = DisplayMetrics.DENSITY_HIGH;
                    break;
                case DisplayMetrics.DENSITY_TV:
                case DisplayMetrics.DENSITY_HIGH:
                    iconDensity = DisplayMetrics.DENSITY_XHIGH;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    iconDensity = DisplayMetrics.DENSITY_XXHIGH;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    iconDensity = DisplayMetrics.DENSITY_XXXHIGH;
                    break;
                default:
                    // Unlisted densities are scaled by 1.5 and rounded, so 420 dpi becomes 630.
                    iconDensity = (int) ((float) bigWidth * 1.5f + 0.5f);
                    break;
            }

        }
    }

    /**
     * Loader tasks of this view wait on this lock while loadingPaused is true.
     */
    final Object loadLock = new Object();
    protected boolean loadingPaused = false;

    public void bindIcons(int itemId, ArrayList icons, String packageName, View.OnClickListener listener) {

        // Attempt to reuse an existing view.

        if (needsReload(itemId)) {

            int preExistingViewCount = container.getChildCount();
            // If the row has fewer slots than icons, binding does nothing.
            if(preExistingViewCount<icons.size()){
                return ;
            }

            ArrayList existingViews = new ArrayList(preExistingViewCount);
            for (int i = 0; i < preExistingViewCount; i++) {
                View v = container.getChildAt(i);
                // Only FrameLayout children count as slots.
                if (!(v instanceof FrameLayout)) {
                    continue;
                }
                FrameLayout l = (FrameLayout) v;
                ImageView view = (ImageView) l.getChildAt(0);

                // Slots past the icon count are cleared here; the task later disables them.
                if (i < icons.size()) {
                    view.setOnClickListener(listener);
                    view.setImageResource(R.drawable.ic_iconpack_preload);
                } else {
                    view.setImageBitmap(null);
                }
                existingViews.add(new WeakReference(view));

            }
            loadTask = new IconLoaderTask(this, itemId, icons, existingViews, packageName);
            // The ids travel through the constructor, so no parameters are passed.
            loadTask.execute(new String[0]);
        }
    }

    /**
     * Returns false only when a task, running or finished, already exists for the same index, so
     * rebinding the same position keeps the current images.
     */
    public boolean needsReload(int index) {
        if (loadTask == null) {
            return true;
        } else if (index != this.loadTask.requestId) {
            this.loadTask.cancel(true);
            return true;
        }
        return false;
    }

}
