/*
 * Preference group that shows its children inline only while expanded, flipping that state on each
 * click; onBindView keeps a weak handle to its row view and picks the arrow icon, and onClick
 * walks up from that row to the enclosing ListView and posts a ListScrollRunnable for the row's
 * position.
 */
package com.teltenia.launcher.setting.pref;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.AttrStyles;

import java.lang.ref.WeakReference;

public class ExpandablePreferenceGroup extends PreferenceGroup {
    private boolean expanded;
    private WeakReference boundView;

    public ExpandablePreferenceGroup(Context ctx) {
        super(ctx, null);
        TypedArray a = ctx.obtainStyledAttributes(null, AttrStyles.ExpandablePreferenceGroup);
        a.getBoolean(0, true);
        a.recycle();
        setLayoutResource(R.layout.preference_expandable);
    }

    @Override
    protected boolean isOnSameScreenAsChildren() {
        // The framework reads this to decide whether children appear inline; expanded starts
        // false, so the group begins collapsed.
        return this.expanded;
    }

    @Override
    protected void onBindView(View view) {
        // Held weakly so a recycled row is not kept alive; onClick must cope with get() returning
        // null.
        this.boundView = new WeakReference(view);
        super.onBindView(view);
        ImageView image = (ImageView) view.findViewById(R.id.expander);
        if (image != null) {
            image.setImageResource(this.expanded ? R.drawable.ic_action_arrow_up : R.drawable.ic_action_arrow_down);
        }
    }

    @Override
    protected void onClick() {
        super.onClick();
        this.expanded = !this.expanded;
        // The flag flips first, so the rebuilt hierarchy reads the new value through
        // isOnSameScreenAsChildren.
        notifyHierarchyChanged();
        if (this.expanded && this.boundView != null) {
            // Walk up the view hierarchy to find the enclosing list
            Object v = this.boundView.get();
            ListView parent = null;
            while (v != null) {
                if (v instanceof ListView) {
                    parent = (ListView) v;
                    break;
                }
                v = ((View) v).getParent();
            }
            if (parent != null) {
                // getPositionForView returns -1 for a view not in the list, which max turns into
                // 0.
                int index = Math.max(0, parent.getPositionForView((View) this.boundView.get()));
                parent.postDelayed(new ListScrollRunnable(this, parent, index), 100);
            }
        }
    }
}
