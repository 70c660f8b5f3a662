/*
 * Drop target button whose active flag is set per drag by onItemEvent and cleared by prepare. A
 * drag counts only when it comes from the Workspace and carries a ShortcutInfo whose intent names
 * a component. acceptDrop starts the package uninstall through AppLaunchUtils and returns false.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.util.AttributeSet;

import com.teltenia.launcher.util.AppLaunchUtils;

/**
 * The uninstall button of the drop target bar (the bar's info slot). An app shortcut from the
 * desktop or dock dropped on it opens the system's uninstaller for its package; the shortcut goes
 * back to its cell, and leaves once the package is gone.
 */
public class UninstallDropTarget extends ButtonDropTarget {

    public UninstallDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UninstallDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onItemEvent(DragHandler source, Object info, int dragAction) {
        // Items from other sources, and shortcuts without an explicit component, leave the target
        // inactive.
        active = source instanceof Workspace && info instanceof ShortcutInfo
                && ((ShortcutInfo) info).intent != null && ((ShortcutInfo) info).intent.getComponent() != null;
    }

    @Override
    public void prepare() {
        // Resets the flag, so a target stays inactive until onItemEvent sees a matching item.
        active = false;
    }

    @Override
    public boolean acceptDrop(DragItemInfo d) {
        // Precondition: dragData is a ShortcutInfo with a component, the test that sets active.
        // Other items fail the cast or dereference here.
        AppLaunchUtils.uninstallPackage(getContext(), ((ShortcutInfo) d.dragData).intent.getComponent().getPackageName());
        // Returning false rejects the drop, so the item itself is not consumed.
        return false;
    }
}
