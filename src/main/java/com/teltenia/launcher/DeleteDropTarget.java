/*
 * Drop target that picks its label when a drag starts, tints while hovered, and on a drop or fling
 * animates the drag view before completeDrop runs. Shortcuts, folders and widgets are removed from
 * the launcher and the database there. For an app it stores the component and the drag source,
 * sets waitingForUninstall and opens the uninstaller. The next gain of window focus posts a
 * DeleteDropCheckRunnable carrying those stored values.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;

/**
 * The remove / uninstall button of the drop target bar. A home screen shortcut, folder or widget
 * dropped on it (or flung at it) is removed from the home screen and the database; an app from the
 * drawer is handed to the system's uninstaller, and when the launcher's window has the focus again
 * the drag source hears whether the app is gone.
 */
public class DeleteDropTarget extends ButtonDropTarget {
    /**
     * Length in ms of the drag view's shrink into the button after a plain drop.
     */
    private static final int DELETE_ANIMATION_DURATION = 285;
    /**
     * Length in ms of the fling path animation; the friction below goes with the fling vector to
     * DragViewPathAnimator.
     */
    private static final int FLING_DELETE_ANIMATION_DURATION = 350;
    private static final float FLING_TO_DELETE_FRICTION = 0.035f;

    private ColorStateList defaultTextColor;
    /**
     * Set only by completeDrop for an app; while true, each gain of window focus posts a check.
     */
    boolean waitingForUninstall;
    /**
     * Component and drag source kept from the app drop for that check.
     */
    private ComponentName uninstallComponent;
    private DragHandler uninstallSource;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken after inflation, so the exit and new-drag paths can restore the layout's colours.
        defaultTextColor = getTextColors();
        hoverState = getResources().getColor(R.color.delete_target_hover_tint);
    }

    static boolean isAllAppsApplication(DragItemInfo d) {
        return d.dragData instanceof AppInfo;
    }

    static boolean isWorkspaceShortcut(DragItemInfo d) {
        return d.dragData instanceof ShortcutInfo;
    }

    static boolean isWorkspaceFolder(DragItemInfo d) {
        return d.dragData instanceof FolderInfo;
    }

    static boolean isWorkspaceWidget(DragItemInfo d) {
        return d.dragData instanceof LauncherAppWidgetInfo;
    }

    /** A drag of any launcher item makes the button active: "Uninstall" for apps, else "Remove". */
    @Override
    public void onItemEvent(DragHandler source, Object info, int dragAction) {
        // Any ItemInfo makes the button active; other drag data leaves it inactive.
        active = info instanceof ItemInfo;
        int label = info instanceof AppInfo ? R.string.delete_target_uninstall_label : R.string.delete_target_label;
        setText(label);
        // Clears a hover tint left from the previous drag.
        setTextColor(defaultTextColor);
    }

    @Override
    public void prepare() {
        // DragController calls this at the end of every drag, dropped or not.
        active = false;
    }

    @Override
    public boolean acceptDrop(DragItemInfo d) {
        // Exactly the four kinds completeDrop handles; any other drag data is refused, and
        // DragController then reports a failed drop.
        return isAllAppsApplication(d) || isWorkspaceShortcut(d) || isWorkspaceFolder(d) || isWorkspaceWidget(d);
    }

    @Override
    public void onDragEnter(DragItemInfo d) {
        super.onDragEnter(d);
        setTextColor(hoverState);
    }

    @Override
    public void onDragExit(DragItemInfo d) {
        super.onDragExit(d);
        // After a drop the hover tint stays while the drag view shrinks into the button;
        // DragController calls onDragExit with dropped already true.
        if (!d.dropped) {
            setTextColor(defaultTextColor);
        }
    }

    /** The drag view shrinks into the button's icon, then the drop completes (DeleteDropRunnable). */
    @Override
    public void onDrop(DragItemInfo d) {
        DragLayer dragLayer = launcher.getDragLayer();
        Rect from = new Rect();
        dragLayer.getViewRectRelativeToSelf(d.dragView, from);
        Drawable icon = getCompoundIcon();
        // The end size is the button icon's intrinsic size, or the drag view's own size when there
        // is no icon.
        int width = icon == null ? from.width() : icon.getIntrinsicWidth();
        int height = icon == null ? from.height() : icon.getIntrinsicHeight();
        Rect to = getDragRect(d.dragView.getMeasuredWidth(), d.dragView.getMeasuredHeight(), width, height);
        // Example: a 120 px wide drag view and a 48 px icon give scale 0.4; a zero-width rect
        // keeps 1 so there is no division by zero.
        float scale = from.width() == 0 ? 1f : (float) width / from.width();
        searchDropTargetBar.markSkipHide();
        // Deferred tells DragController.endDrag not to remove the drag view; the animation keeps
        // it until DeleteDropRunnable runs.
        d.deferred = true;
        dragLayer.animateView(d.dragView, from, to, 0.1f, 1f, 1f, scale, scale, DELETE_ANIMATION_DURATION,
                new DecelerateInterpolator(2), new LinearInterpolator(), new DeleteDropRunnable(this, d), 0, null);
    }

    /** The drag view flies on along the fling and fades; a home screen item is then removed. */
    @Override
    public void onFlingToDelete(DragItemInfo d, int x, int y, PointF vec) {
        DragLayer dragLayer = launcher.getDragLayer();
        Rect from = new Rect();
        dragLayer.getViewRectRelativeToSelf(d.dragView, from);
        searchDropTargetBar.markSkipHide();
        dragLayer.dropView = d.dragView;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(FLING_DELETE_ANIMATION_DURATION);
        // The start time and the fling vector let each update place the view along the fling's
        // path.
        animator.addUpdateListener(new DragViewPathAnimator(dragLayer, vec, from,
                AnimationUtils.currentAnimationTimeMillis(), FLING_TO_DELETE_FRICTION));
        animator.addListener(new DragLayer.DropEndListener(dragLayer,
                new DeleteDropRunnable2(this, isAllAppsApplication(d), d), true));
        animator.start();
    }

    /** Removes the dropped item, or starts the uninstall of a dropped app. */
    void completeDrop(DragItemInfo d) {
        ItemInfo item = (ItemInfo) d.dragData;
        if (isAllAppsApplication(d)) {
            uninstallComponent = ((AppInfo) item).componentName;
            // d.dropTarget is the drag source DragController stored at drag start, kept so the
            // check can tell that source the outcome.
            uninstallSource = d.dropTarget;
            waitingForUninstall = true;
            // A folder source is told before the uninstaller opens, as the outcome is only known
            // later at the focus check.
            if (d.dropTarget instanceof Folder) {
                ((Folder) d.dropTarget).beginDeferredDrop();
            }
            // Only the package is uninstalled; the component's class name plays no part here.
            AppLaunchUtils.uninstallPackage(getContext(), uninstallComponent.getPackageName());
        } else if (isWorkspaceShortcut(d)) {
            LauncherModel.deleteItemFromDatabase(launcher, item);
        } else if (isWorkspaceFolder(d)) {
            FolderInfo folderInfo = (FolderInfo) item;
            // The folder leaves the launcher before its row is deleted.
            launcher.removeFolder(folderInfo);
            LauncherModel.deleteItemFromDatabase(launcher, folderInfo);
        } else if (isWorkspaceWidget(d)) {
            LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) item;
            launcher.removeAppWidget(widgetInfo);
            LauncherModel.deleteItemFromDatabase(launcher, widgetInfo);
            LauncherAppWidgetHost widgetHost = launcher.getAppWidgetHost();
            // The widget's id work runs on an AppWidgetRemoveThread off the main thread; with no
            // host that step is skipped.
            if (widgetHost != null) {
                new AppWidgetRemoveThread("deleteAppWidgetId", widgetHost, widgetInfo, launcher).start();
            }
        }
    }

    /** The uninstaller has closed once the launcher's window has the focus again. */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus returns when the uninstaller closes whether or not the app was removed, so the
        // posted runnable decides.
        if (hasWindowFocus && waitingForUninstall) {
            // Posted, so the check runs after this focus change has been handled.
            post(new DeleteDropCheckRunnable(this, uninstallComponent, uninstallSource));
        }
    }
}
