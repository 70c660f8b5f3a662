/*
 * Builds one page's item views from its slice of the host's displayedApps and checks each one
 * whose component is in host.selectedComponents. Every tap flips the item's own state first and is
 * then forwarded to the host, which keeps the selection.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * One page of the multi-select grid (SimpleAllAppsView): the page's share of the shown apps;
 * tapping an app picks or drops it, and picked apps show their title in green.
 */
class AppsSelectPage extends CellLayout implements View.OnClickListener {
    private static final int CHECKED_TEXT_COLOR = 0xFF00FF00;

    final SimpleAllAppsView host;
    /**
     * Set once content is added, so the loop runs at most once per page view, whatever page number
     * a later call passes.
     */
    private boolean loaded;

    AppsSelectPage(Context context, SimpleAllAppsView host) {
        super(context);
        this.host = host;
    }

    /** Fills the page with its apps, once. */
    void loadPage(int page) {
        // With no apps yet the flag stays false, so a later call can still fill the page.
        if (loaded || host.displayedApps == null) {
            return;
        }
        loaded = true;
        int countX = host.cellCountX;
        // Example: 4 columns by 5 rows gives 20 per page; page 2 holds apps 40 to 59, or fewer at
        // the end of the list.
        int perPage = countX * host.cellCountY;
        setGridSize(countX, host.cellCountY);
        int end = Math.min(host.displayedApps.size(), (page + 1) * perPage);
        for (int i = page * perPage; i < end; i++) {
            AppInfo app = (AppInfo) host.displayedApps.get(i);
            AppCheckView item = new AppCheckView(getContext());
            item.applyAppInfo(app);
            item.setChecked(host.selectedComponents.contains(app.componentName));
            item.setOnClickListener(this);
            // Position within the page, filled row by row: index 13 on a 4-column grid lands at
            // cell (1, 3). The index also becomes the view id.
            int index = i - page * perPage;
            addViewToCellLayout(item, -1, index, new CellLayout.LayoutParams(index % countX, index / countX, 1, 1), true);
        }
    }

    @Override
    public void onClick(View v) {
        ((AppCheckView) v).toggleChecked();
        // The host is told after the toggle, so it sees the item's new state.
        host.onClick(v);
    }

    /** An app's icon and title, picked or not. */
    static class AppCheckView extends BubbleTextView implements PermissionClickListener {
        private boolean checked;

        AppCheckView(Context context) {
            super(context);
            setGravity(Gravity.CENTER_HORIZONTAL);
            setMaxLines(1);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Starts unchecked, so a new view shows white text until loadPage sets its real state.
            setChecked(false);
        }

        void setChecked(boolean checked) {
            this.checked = checked;
            // The selected state follows checked, alongside the text colour: green when picked,
            // white otherwise.
            setSelected(checked);
            setTextColor(checked ? CHECKED_TEXT_COLOR : 0xFFFFFFFF);
        }

        @Override
        public void toggleChecked() {
            setChecked(!checked);
        }
    }
}
