/*
 * Builds and runs the item menu. show reads the ItemInfo from the view's tag, wraps it in a
 * DragItemInfo and adds one row per action, each tagged with its menu id. A tap on a row closes
 * the popup and passes that id, the item view and the DragItemInfo to a LongClickMenuListener
 * built for the item. While the menu is open, onControllerInterceptTouchEvent watches the touch
 * stream and closes the menu on a press outside it or on a move past the touch slop.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.popup.ArrowPopup;
import com.teltenia.launcher.shortcuts.DeepShortcutView;
import com.teltenia.launcher.widget.PopupHandle;
import com.teltenia.launcher.widget.PopupMenuListener;

/**
 * The long-press menu of a desktop or dock item, over the item: its rows are the acts that fit
 * the item, by LongClickMenuListener's ids, and a tap on one hands the id to the listener. A
 * press outside closes it, and so does moving the finger that opened it (the drag goes on).
 */
class ItemMenuPopup extends ArrowPopup implements PopupHandle, View.OnClickListener {
    private final View itemView;
    private final PopupMenuListener listener;
    /**
     * Carries the item as dragData and goes unchanged to the listener with every selection.
     */
    private final DragItemInfo dragItemInfo;
    /** Where the finger that opened the menu was first seen after, -1 until then. */
    private float downX = -1;
    /**
     * Read only after downX has been set from the same event.
     */
    private float downY;

    ItemMenuPopup(Context context, View itemView, PopupMenuListener listener, DragItemInfo dragItemInfo) {
        super(context, null, 0);
        this.itemView = itemView;
        this.listener = listener;
        this.dragItemInfo = dragItemInfo;
        // Rows stack top to bottom on a white background.
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
    }

    /** Opens the menu of the item that the view shows. */
    static ItemMenuPopup show(Launcher launcher, View itemView) {
        // The view's tag must be an ItemInfo, or the cast throws.
        ItemInfo item = (ItemInfo) itemView.getTag();
        DragItemInfo dragItemInfo = new DragItemInfo();
        dragItemInfo.dragData = item;
        ItemMenuPopup popup = new ItemMenuPopup(launcher, itemView,
                new LongClickMenuListener(launcher.getWorkspace(), item, itemView), dragItemInfo);
        // Rows are added in display order. For a ShortcutInfo with a package name in the dock this
        // gives 101, 110, 106, 105, 103, 107 and finally 102, seven rows.
        if (item instanceof LauncherAppWidgetInfo) {
            int appWidgetId = ((LauncherAppWidgetInfo) item).appWidgetId;
            popup.addRow(104, R.string.item_menu_resize);
            // Only the widget ids checked here get a second row; any other widget shows just the
            // resize row and then the delete row.
            if (appWidgetId == 8091 || appWidgetId == 8090) {
                popup.addRow(appWidgetId == 8091 ? 108 : 109, R.string.settings_button_text);
            } else if (appWidgetId == 8081) {
                popup.addRow(105, R.string.edit_button_text);
            }
        } else if (item instanceof ShortcutInfo && ((ShortcutInfo) item).getPackageName() != null
                && !Launcher.isAllAppsIntent(((ShortcutInfo) item).intent)) {
            popup.addRow(101, R.string.quick_action_info);
            popup.addRow(110, R.string.item_menu_store);
            popup.addRow(106, R.string.share);
            popup.addRow(105, R.string.edit_button_text);
            popup.addRow(103, R.string.quick_action_uninstall);
        } else {
            popup.addRow(105, R.string.edit_button_text);
        }
        // The gestures row goes only to dock items that are not widgets.
        if (item.container == -101 && !(item instanceof LauncherAppWidgetInfo)) {
            popup.addRow(107, R.string.item_menu_gestures);
        }
        // Every item gets the delete row, and it always comes last.
        popup.addRow(102, R.string.delete_target_label);
        popup.reorderAndShow(popup.getChildCount());
        return popup;
    }

    private void addRow(int menuId, int titleResId) {
        // Each row is inflated from system_shortcut into this popup. INVISIBLE hides the row's
        // icon but keeps its space, so the titles stay aligned.
        DeepShortcutView row = (DeepShortcutView) inflateAndAdd(R.layout.system_shortcut, this);
        row.getBubbleText().setText(titleResId);
        row.setIconVisibility(INVISIBLE);
        // The tag holds the menu id that onClick reads back as an Integer.
        row.setTag(menuId);
        row.setOnClickListener(this);
    }

    @Override
    public void onClick(View row) {
        close(true);
        listener.onMenuItemSelected(this, (Integer) row.getTag(), itemView, dragItemInfo);
    }

    @Override
    public void dismiss() {
        close(false);
    }

    @Override
    protected void getTargetObjectLocation(Rect outPos) {
        // ArrowPopup places the menu against the item view's bounds, given here in DragLayer
        // coordinates.
        launcher.getDragLayer().getDescendantRectRelativeToSelf(itemView, outPos);
    }

    @Override
    protected boolean isOfType(int type) {
        return (type & 0x2) != 0;
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        // A down outside the popup closes it and is consumed; a down inside falls through so the
        // row gets its tap.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (!launcher.getDragLayer().isEventOverView(this, ev)) {
                close(true);
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX < 0) {
            // The first move only records the reference point; nothing is closed on it.
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // With a slop of 8 pixels, a move from (100, 200) to (105, 209) closes the menu
            // because 9 exceeds 8 on the y axis; the drag started on the long press keeps going.
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
                close(false);
            }
        }
        // Apart from an outside down, no event is consumed, so the drag underneath keeps receiving
        // the touch stream.
        return false;
    }
}
