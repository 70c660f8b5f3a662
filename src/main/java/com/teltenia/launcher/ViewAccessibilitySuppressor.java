/*
 * Hides a view subtree from accessibility services by setting each view's importance to NO. It
 * saves each view's previous mode in savedImportance so restoreImportance can put it back.
 * Suppression walks down recursively and registers this object as the hierarchy listener on every
 * group it visits. Children added later are then suppressed, and removed ones restored, while
 * suppressing is set. shouldSuppress excludes views inside a Cling and, when tabHostOnly is set,
 * any view outside AppsCustomizeTabHost.
 */
package com.teltenia.launcher;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public class ViewAccessibilitySuppressor implements ViewGroup.OnHierarchyChangeListener {
    private HashMap savedImportance = new HashMap();
    boolean suppressing = false;
    boolean tabHostOnly;
    /**
     * Checks v and then each ViewGroup parent above it for an exact class match, so subclasses do
     * not count. The walk stops at the first parent that is not a ViewGroup.
     */
    private boolean hasAncestorOfClass(View v, Class clazz) {
        if (v == null) return false;
        if (v.getClass().equals(clazz)) return true;
        if (v.getParent() instanceof ViewGroup) {
            return hasAncestorOfClass((ViewGroup) v.getParent(), clazz);
        }
        return false;
    }
    private boolean shouldSuppress(View v) {
        return (!hasAncestorOfClass(v, Cling.class) &&
                (!tabHostOnly || hasAncestorOfClass(v, AppsCustomizeTabHost.class)));
    }
    private void restoreImportance(View v) {
        // v must have been suppressed first. For a view missing from savedImportance, get returns
        // null and unboxing throws NullPointerException.
        int prevMode = ((Integer)savedImportance.get(v)).intValue();
        int sdk = Build.VERSION.SDK_INT;
        v.setImportantForAccessibility(prevMode);
        savedImportance.remove(v);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            // Gives the listener slot back to the group itself when it implements
            // OnHierarchyChangeListener, and clears it otherwise.
            vg.setOnHierarchyChangeListener( vg instanceof ViewGroup.OnHierarchyChangeListener ?
                    (ViewGroup.OnHierarchyChangeListener) vg : null );
            for (int i=0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (shouldSuppress(child)) restoreImportance(child);
            }
        }
    }
    private void suppressImportance(View v) {
        int sdk = Build.VERSION.SDK_INT;
        int prev = v.getImportantForAccessibility();
        // Saving the mode before overwriting it lets restoreImportance put back, for example, AUTO
        // rather than NO.
        savedImportance.put(v, Integer.valueOf(prev));
        v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            vg.setOnHierarchyChangeListener(this);
            for (int i=0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (shouldSuppress(child)) suppressImportance(child);
            }
        }
    }
    public void stopSuppressing(View v) {
        if (suppressing) restoreImportance(v);
        suppressing = false;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (suppressing && shouldSuppress(child)) suppressImportance(child);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (suppressing && shouldSuppress(child)) restoreImportance(child);
    }
}
