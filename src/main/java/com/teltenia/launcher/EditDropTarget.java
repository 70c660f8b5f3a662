/*
 * Drop target in the edit bar that is shown only while a drag starts in AppsCustomizePagedView.
 * Hovering cross-fades its compound icon and tints its text. Dropping an app or shortcut opens the
 * edit dialog and then refuses the drop, so the dragged item stays where it was. onFinishInflate
 * captures the colours and icon that the drag callbacks switch between.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.teltenia.launcher.coom.R;

public class EditDropTarget extends ButtonDropTarget {
    private TransitionDrawable transitionDrawable;
    private ColorStateList defaultTextColor;

    public EditDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onItemEvent(DragHandler source, Object info, int dragAction) {
        // The target's parent container is shown only for drags from AppsCustomizePagedView and
        // hidden for every other source. The icon and text are reset first so a new drag starts
        // from the idle look.
        active = source instanceof AppsCustomizePagedView;
        if (transitionDrawable != null) {
            transitionDrawable.resetTransition();
        }
        setTextColor(defaultTextColor);
        ViewGroup vp;
        if (getParent() != null && (vp = (ViewGroup) getParent()) != null) {
            vp.setVisibility(active ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean acceptDrop(DragItemInfo dragItemInfo) {
        // opens the editor for apps and shortcuts; the drop itself is always refused
        Object item = dragItemInfo.dragData;
        if(item instanceof AppInfo || item instanceof ShortcutInfo) {
            launcher.createEditDialog(null, LauncherState2.APPS_CUSTOMIZE).showEditDialog((ItemInfo) item, null);
        } else if( item instanceof ComponentItemInfo) {
        }
        // Disabling the drag info and returning false means the dragged item is never moved by
        // this target.
        dragItemInfo.enabled = false;
        return false;
    }

    @Override
    public void prepare() {
        active = false;
    }

    @Override
    public void onDragEnter(DragItemInfo dragItemInfo) {
        super.onDragEnter(dragItemInfo);
        if (transitionDrawable != null) {
            transitionDrawable.startTransition(transitionDuration);
        }
        setTextColor(hoverState);
    }

    @Override
    public void onDragExit(DragItemInfo dragItemInfo) {
        super.onDragExit(dragItemInfo);

        // Leaving a drag that comes from a folder keeps the hover look.
        if (!dragItemInfo.fromFolder) {
            if (transitionDrawable != null) {
                transitionDrawable.resetTransition();
            }
            setTextColor(defaultTextColor);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated text colours are kept so the exit and item-event callbacks can restore them
        // after hover tinting.
        defaultTextColor = getTextColors();
        hoverState = getResources().getColor(R.color.edit_target_hover_tint);
        // The compound icon is expected to be a TransitionDrawable; cross-fade lets the hover
        // transition blend the two layers instead of stacking them.
        transitionDrawable = (TransitionDrawable) getCompoundIcon();
        if (transitionDrawable != null) {
            transitionDrawable.setCrossFadeEnabled(true);
        }

        // Orientation 2 is landscape: on non-tablet devices in landscape the label is cleared and
        // only the icon remains.
        boolean showText = getResources().getConfiguration().orientation != 2 || getResources().getBoolean(R.bool.is_tablet);
        if (!showText) {
            setText("");
        }
    }
}
