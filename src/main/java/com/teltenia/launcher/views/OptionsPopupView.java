/*
 * Long-press options menu for the launcher. showAt builds an anchor square around the touch point,
 * inflates the popup into the drag layer, adds one row per menu item and shows it. Each row view
 * is mapped to its PopupMenuItem. A click or a long click on a row runs that item's long-click
 * listener, and the popup closes when the listener reports success. The static helpers below are
 * what those listeners call to open the wallpaper picker, the widget picker, settings or edit
 * mode.
 */
package com.teltenia.launcher.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import base.collection.ItemMap;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.popup.ArrowPopup;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.shortcuts.DeepShortcutView;
import com.teltenia.launcher.util.DesktopLockUtil;

import java.util.ArrayList;

public class OptionsPopupView extends ArrowPopup
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Keyed by the inflated row view. Views missing from the map are ignored by the click
     * handlers.
     */
    private final ItemMap itemsByView = new ItemMap();
    /**
     * Set by showAt before the popup is shown; getTargetObjectLocation reports it as the popup's
     * target location.
     */
    private RectF anchorRect;

    public OptionsPopupView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public OptionsPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void showAt(Launcher launcher, float x, float y) {
        float thumbSize = launcher.getResources().getDimension(R.dimen.options_menu_thumb_size);
        float halfThumbSize = thumbSize / 2;

        // If either coordinate is negative, both are replaced, not just the negative one.
        if (x < 0 || y < 0) {
            // Default to the center of the drag layer.
            x = launcher.getDragLayer().getWidth() / 2f;
            y = launcher.getDragLayer().getHeight() / 2f;
        }

        // A square with sides of thumbSize centred on (x, y). For example, a 40px thumb at (300,
        // 500) spans 280..320 horizontally and 480..520 vertically.
        RectF anchorRect = new RectF(
                x - halfThumbSize,
                y - halfThumbSize,
                x + halfThumbSize,
                y + halfThumbSize);

        // Rows are inflated and added in the order of this list: wallpaper, widgets, settings,
        // edit.
        ArrayList<PopupMenuItem> popupMenuItems = new ArrayList<>();
        popupMenuItems.add(new PopupMenuItem(
                R.string.wallpaper_button_text,
                R.drawable.ic_wallpaper,
                0,
                new WallpaperLongClickListener()));

        popupMenuItems.add(new PopupMenuItem(
                R.string.widget_button_text,
                R.drawable.ic_widget,
                0,
                new WidgetLongClickListener(launcher)));

        popupMenuItems.add(new PopupMenuItem(
                R.string.settings_button_text,
                R.drawable.editmode_kk_setting,
                0,
                new SettingsLongClickListener()));

        popupMenuItems.add(new PopupMenuItem(
                R.string.edit_button_text,
                R.drawable.editmode_add,
                0,
                new EditLongClickListener()));

        OptionsPopupView popupView = (OptionsPopupView) launcher.getLayoutInflater().inflate(
                R.layout.longpress_options_menu, launcher.getDragLayer(), false);
        popupView.anchorRect = anchorRect;

        // Add menu items.
        for (PopupMenuItem menuItem : popupMenuItems) {
            DeepShortcutView view =
                    (DeepShortcutView) popupView.inflateAndAdd(R.layout.system_shortcut, popupView);
            view.getIconView().setBackgroundResource(menuItem.iconResId);
            view.getBubbleText().setText(menuItem.titleResId);
            view.setIconVisibility(4);
            // The popup itself handles both kinds of click, so it can look the row up in
            // itemsByView and close after a successful action.
            view.setOnClickListener(popupView);
            view.setOnLongClickListener(popupView);

            // Store the click target in a map, needed for click handling.
            popupView.itemsByView.put(view, menuItem);
        }

        popupView.reorderAndShow(popupView.getChildCount());
    }

    @Override
    protected void getTargetObjectLocation(Rect outPos) {
        // roundOut expands outward to whole pixels, so the integer rect always contains the float
        // anchor.
        anchorRect.roundOut(outPos);
    }

    @Override
    protected boolean isOfType(int type) {
        // Type flag of the options popup.
        return (type & 0x200) != 0;
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        // Only finger-down is examined. A down outside the popup closes it with animation and
        // consumes the event; a touch inside passes through.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (!launcher.getDragLayer().isEventOverView(this, ev)) {
            close(true);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // A plain tap is handled exactly like a long click, so each row acts on the first tap.
        dispatchItemLongClick(view);
    }

    @Override
    public boolean onLongClick(View view) {
        return dispatchItemLongClick(view);
    }

    /**
     * Returns false for an unknown view, or when the item's listener returns false; the popup then
     * stays open. Every listener added in showAt returns true, so choosing any of those rows
     * closes the popup.
     */
    private boolean dispatchItemLongClick(View view) {
        PopupMenuItem item = (PopupMenuItem) itemsByView.get(view);
        if (item == null) return false;
        if (item.longClickListener.onLongClick(view)) {
            close(true);
            return true;
        }
        return false;
    }

    /**
     * Enters edit mode after a delay, or asks to unlock the desktop first if it is locked.
     */
    public static boolean enterEditMode(View view) {
        Launcher launcher = Launcher.getLauncher(view.getContext());
        // Both preferences are checked. A locked desktop that has already been unlocked goes
        // straight to the delayed path below.
        if (LauncherPrefs.isDesktopLocked(launcher) && !LauncherPrefs.isDesktopUnlocked(launcher)) {
            //请求解锁: once unlocked, edit mode goes on
            launcher.unlockCallback = new DelayedLauncherRunnable(launcher);
            DesktopLockUtil.showDesktopLockDialog(launcher, launcher.unlockCallback);

            // Returns false because edit mode has not started yet. The edit row's listener ignores
            // this value and still closes the popup.
            return false;
        }

        DelayedLauncherRunnable runnable = new DelayedLauncherRunnable(launcher);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        // Posted on the window's decor view handler, so edit mode begins Launcher.EDIT_MODE_DELAY
        // after the tap.
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.EDIT_MODE_DELAY);
        return true;
    }

    public static boolean openSettings(View view) {
        Launcher launcher = Launcher.getLauncher(view.getContext());
        launcher.prepareForSettings();
        SettingsActivity.openSettings(launcher);
        return true;
    }

    public static boolean openWidgetPicker(Launcher launcher) {
        // In safe mode no picker opens. WidgetLongClickListener still returns true, so the popup
        // closes either way.
        if (launcher.getPackageManager().isSafeMode()) {
            return false;
        }

        launcher.showSystemWidgetPicker(true, true);
        return true;
    }

    public static boolean showWallpaperPicker(View view) {
        Launcher launcher = Launcher.getLauncher(view.getContext());
        launcher.startWallpaperPicker();
        return true;
    }

}
