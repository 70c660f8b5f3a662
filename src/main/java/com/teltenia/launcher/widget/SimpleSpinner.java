/*
 * An ImageView that opens a popup list when clicked, unless a separate click listener takes the
 * click. The constructor reads its styled attributes, builds a SpinnerPopupWindow with a themed
 * context and sends its own clicks to onClick. setOnClickListener only stores a second listener
 * that onClick consults. The adapter given to setAdapter2 feeds the popup, and measureContentWidth
 * sizes content from up to 15 adapter items around the selected position, while toggleDropDown
 * anchors and shows or hides the popup.
 */
package com.teltenia.launcher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import com.teltenia.launcher.AttrStyles;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import stats.tracking.events.Analytics;

import java.util.ArrayList;
import java.util.Arrays;

public class SimpleSpinner extends ImageView implements View.OnClickListener {
    SpinnerSelectionListener itemSelectListener = null;
    private CharSequence[] entries;
    ListAdapter adapter;
    int dropDownWidth;
    private SpinnerPopupWindow popup;
    private int popupThemeResId;
    private int selectedPosition = -1;
    private Rect backgroundPadding = new Rect();
    private ViewGroup popupParent;
    /**
     * Listener stored by setOnClickListener; onClick calls it only when the view is not selected.
     */
    private View.OnClickListener userClickListener = null;

    public SimpleSpinner(Context context) {
        this(context, null, 0);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Registers through super because the override below stores listeners instead of
        // installing them.
        super.setOnClickListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyles.SimpleSpinner, defStyle, 0);
        dropDownWidth = a.getLayoutDimension(
                3, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupThemeResId = a.getResourceId(
                4, 0);

        // A theme resource id of 0 means no popup theme, so the view's own context is used.
        Context popupContext = (popupThemeResId != 0) ? new ContextThemeWrapper(
                context, popupThemeResId) : context;


        entries = a.getTextArray(0);
        SpinnerPopupWindow popup = new SpinnerPopupWindow(this, popupContext, attrs, defStyle);

        // The default background; toggleDropDown replaces it in dark colour mode before showing.
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_window_bg));

        a.recycle();

        this.popup = popup;
    }

    int measureContentWidth(ListAdapter adapter, Drawable background) {
        if (adapter == null) {
            return 0;
        }

        int width = 0;
        View itemView = null;
        int itemType = 0;
        final int widthMeasureSpec =
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec =
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        // Measures a window of up to 15 items. Example: with 20 items and selection 10, start is
        // 10 and end is 20 (count 10), so the loop starts at 5 and measures 15 items.
        final int start = Math.max(0, getSelectedPosition());
        // measure at most 15 items
        final int end = Math.min(adapter.getCount(), start + 15);
        final int count = end - start;


        for (int i = Math.max(0, start - (15 - count)); i < end; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A view is reused only for items of the same view type; a new type drops it so the
            // adapter inflates a fresh one.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            // A parent created once lets getView inflate with layout params without attaching to a
            // real list.
            if (popupParent == null) {
                popupParent = new FrameLayout(getContext());
            }

            itemView = adapter.getView(i, itemView, popupParent);
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, itemView.getMeasuredWidth());
        }

        // Add padding for background image
        if (background != null) {
            // The background's padding is added so the popup fits the widest item plus its frame.
            background.getPadding(backgroundPadding);
            width += backgroundPadding.left + backgroundPadding.right;
        }

        return width;
    }

    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void toggleDropDown(View v) {
        if (!popup.isShowing()) {
            if (Build.VERSION.SDK_INT >= 8) {
            }
            popup.setAnchorView(v);

            // Dark mode replaces the background each time the popup opens.
            if (TextUtils.equals("dark", LauncherPrefs.getColorMode(getContext())))
                popup.setBackgroundDrawable(new ColorDrawable(
                        getContext().getResources().getColor(R.color.dark_mode_background)));
            popup.show();
        } else {
            popup.dismiss();
        }
    }

    public void setAdapter2(DropDownAdapter adaper) {
        this.adapter = adaper;
        popup.setAdapter(this.adapter);
    }

    public void setItemSelectListener(SpinnerSelectionListener listener) {
        itemSelectListener = listener;
    }

    public void filterByEntries(ArrayList items2Remove) {
        if (entries != null && items2Remove != null) {
            String keys = Arrays.toString(entries);

            // Walks backwards so removals never shift the items still to be checked.
            for (int i = items2Remove.size() - 1; i >= 0; i--) {
                DropDownItem item = (DropDownItem) items2Remove.get(i);
                // Keeps an item only if its id text appears anywhere in the joined entries text;
                // this is a substring test, so an id of 1 also matches an entry containing 12.
                if (!keys.contains(item.itemId + "")) {
                    items2Remove.remove(item);
                }
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelection(int position) {
        // The relayout lets measureContentWidth use the new position as its window start.
        setSelectedPosition(position);
        requestLayout();
        invalidate();
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Without a user listener, every click toggles the popup; an analytics failure is ignored
        // so the toggle still counts.
        if (v.isSelected() || userClickListener == null) {
            toggleDropDown(v);
            try {
                Analytics.trackEvent(getContext(), "Drawer", "userClick3dropToOpenDrawerMenu");
            } catch (Exception e) {
            }
        } else {
            userClickListener.onClick(v);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Dismisses the popup so it does not stay on screen after its anchor leaves the window.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only stores the listener; the view's real click handler stays this object's onClick.
        userClickListener = l;
    }
}
