/*
 * Paged grid for choosing apps, holding the choice as a LinkedHashSet of component names that
 * keeps insertion order and ignores duplicates. Callers seed the set with addSelectedComponents or
 * addSelectedFromInfos, then call updateAppGrid. updateAppGrid builds displayedApps with selected
 * apps first, sets the grid size and page count, and posts a RefreshPagesRunnable. populatePages
 * then creates one AppsSelectPage per page, and each page loads its content when onPageChanged
 * reaches it. onClick toggles an app in the set when its view is tapped.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.teltenia.kkwidget.freestyle.util.FreeStyleAppInfo;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

class SimpleAllAppsView extends PagedView implements View.OnClickListener {
    LauncherModel model;
    List displayedApps;
    int pageCount;

    /**
     * Checked only in onClick: once 1000 components are chosen, the next new one is refused with a
     * toast.
     */
    int selectionLimit = 1000;

    LinkedHashSet selectedComponents;


    public SimpleAllAppsView(Context context) {
        this(context, null, 0);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            ComponentName comp = ((AppInfo) tag).componentName;
            boolean isSelected = selectedComponents.contains(comp);
            boolean canSelect = true;
            if (isSelected) {
                selectedComponents.remove(comp);
            } else if (selectedComponents.size() >= selectionLimit) {
                Toast.makeText(getContext(), getContext().getString(R.string.app_select_limit, selectionLimit), Toast.LENGTH_SHORT).show();
                canSelect = false;
            } else {
                selectedComponents.add(comp);
            }

            if (!canSelect && v instanceof PermissionClickListener) {
                ((PermissionClickListener) v).toggleChecked();
            }
        }
    }

    /**
     * Selected apps are collected in the model's order before filtering, and the selected
     * components are then excluded from the main list. Both lists are sorted by collator, and the
     * selected ones are placed at the front.
     */
    public void updateAppGrid(int countX) {
        ArrayList<AppInfo> allApps = null;
        switch (countX) {
            case -200:
            case -101:
            case -100:
                //all apps
                allApps = (ArrayList<AppInfo>) model.allAppsList.data.clone();
                // -200 also applies the saved app order. Every code removes the selected components
                // from the main list.
                boolean isBgNeeded = countX == -200;
                ArrayList<AppInfo> selectedApps = new ArrayList<>();
                for (int i = 0; i < allApps.size(); i++) {
                    AppInfo info = allApps.get(i);
                    if (this.selectedComponents.contains(info.componentName)) {
                        selectedApps.add(info);
                    }
                }

                Launcher.filterAppList(getContext(), allApps);
                if (isBgNeeded) {
                    Launcher.applyAppOrder(getContext(), allApps);
                    Launcher.excludeComponents(allApps, getSelectedList());
                } else {
                    getContext();
                    Launcher.excludeComponents(allApps, getSelectedList());
                }
                Collections.sort(allApps, LauncherModel.getCollatorComparator());
                Collections.sort(selectedApps, LauncherModel.getCollatorComparator());
                allApps.addAll(0, selectedApps);
                break;
        }
        displayedApps = allApps;


        // The grid is 4 rows by 4 columns in portrait and 3 columns in landscape, or 7 columns by
        // 4 rows on tablets. Page count rounds up: 37 apps on a 4 by 4 grid give ceil(37 / 16) = 3
        // pages.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int row = 4;
        int col = landscape ? 3 : 4;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            col = 7;
            row = 4;
        }
        cellCountX = col;
        cellCountY = row;
        pageCount = (int) Math.ceil((float) displayedApps.size() / (col * row));
        int padding = (int) getResources().getDimensionPixelSize(R.dimen.apps_select_view_padding);
        // Top padding is 2.5 times the others, truncated: a padding of 9 gives 22.
        setPadding(padding, (int) (padding * 2.5), padding, padding);
        setPageSpacing(padding);
        // Pages are rebuilt later from this view's message queue rather than inside this call.
        post(new RefreshPagesRunnable(this));
    }

    public SimpleAllAppsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleAllAppsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        LauncherAppState app = LauncherAppState.getInstance();
        DensityUtils densityUtils = app.getDynamicGrid();
        // Without a dynamic grid the hosting activity is finished and the rest of the setup is
        // skipped; context must be an Activity for that cast.
        if (densityUtils == null) {
            ((Activity) context).finish();
            return;
        }
        densityUtils.getScreenSize();
        model = app.getModel();
        setAlwaysDrawnWithCacheEnabled(false);
        app.getIconCache();
        final PackageManager packageManager = context.getPackageManager();
        final HashMap<String, AppInfo> filteredApps = new HashMap<String, AppInfo>();
        selectedComponents = new LinkedHashSet<>();
    }

    /**
     * Neither add method checks selectionLimit, and the set ignores duplicates.
     */
    public void addSelectedFromInfos(ArrayList<FreeStyleAppInfo> infos) {
        for (FreeStyleAppInfo info : infos) {
            selectedComponents.add(info.getComponentName());
        }


    }

    public void addSelectedComponents(List<ComponentName> list) {
        for (int i = 0; i < list.size(); i++) {
            ComponentName name = list.get(i);
            selectedComponents.add(name);
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        super.handleChildViewAdded(parent, child, false);
    }

    @Override
    public void onPageChanged(int newPage, boolean immediate) {
        // Each page fills itself only when it becomes current, using its own index.
        AppsSelectPage page = (AppsSelectPage) getPageAt(newPage);
        page.loadPage(newPage);
    }

    @Override
    public void populatePages() {
        // Removes the existing pages first, so a call after a new updateAppGrid starts from an
        // empty pager.
        removeAllViews();
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Context context = getContext();
        for (int i = 0; i < pageCount; i++) {
            AppsSelectPage layout = new AppsSelectPage(context, this);
            addView(layout, lp);
        }
    }

    // returns the selected components as a list
    public ArrayList getSelectedList() {
        // Returns a fresh copy in selection order, so callers can change it without touching the
        // selection.
        ArrayList selectedComponentList = new ArrayList();
        for (ComponentName componentName : (LinkedHashSet<ComponentName>) selectedComponents) {
            selectedComponentList.add( componentName);
        }
        return selectedComponentList;
    }

}
