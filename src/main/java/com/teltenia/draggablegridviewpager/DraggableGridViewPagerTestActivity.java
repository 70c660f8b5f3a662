/*
 * Screen for reordering the app drawer by dragging apps in a paged grid, with the order stored
 * through DrawerManager. onCreate copies and prepares the launcher's app list, sorts it by saved
 * index (or by the model's collator comparator when nothing is saved), and sets up the pager,
 * whose adapter edits appList in place. On the first run every app is queued as a new row. On
 * later runs, apps with no saved row are inserted straight away. Moves are queued in pendingAdds
 * and pendingRemoves by the drag callback and are written only when Done calls
 * commitPendingChanges.
 */
package com.teltenia.draggablegridviewpager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.BaseCompatActivity;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.LauncherAppState;
import com.teltenia.launcher.LauncherModel;
import com.teltenia.launcher.cache.DrawerItem;
import com.teltenia.launcher.cache.DrawerManager;
import com.teltenia.launcher.coom.R;

import stats.tracking.events.ActivityTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DraggableGridViewPagerTestActivity extends BaseCompatActivity {

    /**
     * Highest saved index found while loading; PendingOrderComparator numbers new apps above it.
     */
    int maxOrder = 0;
    /**
     * True when the store held no rows, so every app gets a fresh row numbered by its sorted
     * position.
     */
    boolean firstRun = false;
    DrawerManager orderDatabase;
    GridItemAdapter gridAdapter;
    ArrayList appList;
    List cachedItems;
    /**
     * Saved DrawerItem for each app, keyed by the flattened component name string; the comparator
     * and the drag callback look apps up here.
     */
    HashMap itemOrderMap;
    Drawable defaultIcon;
    /**
     * DrawerItems waiting to be written; filled by the first-run pass, the comparator and drags.
     */
    List pendingAdds;
    /**
     * Rows to delete on Done; commitPendingChanges handles them after the adds.
     */
    List pendingRemoves;
    private DraggableGridViewPager gridPager;
    /**
     * Highest saved row id; new rows on a later run take ids counting up from one above it.
     */
    private int maxRowId = 0;
    LauncherModel launcherModel;

    /**
     * Must run after appList, itemOrderMap and orderDatabase exist, since it sorts the list, fills
     * the map and reads the store.
     */
    private void loadAndSortItems() {
        Comparator collator = null;
        List loadAll = orderDatabase.loadAll();
        // An empty store marks the first run, so the starting custom order is the collator order.
        if (loadAll.size() == 0) {
            this.firstRun = true;

            collator = LauncherModel.getCollatorComparator();
        } else {
            this.firstRun = false;
            this.itemOrderMap.clear();
            Iterator it = loadAll.iterator();
            while (it.hasNext()) {
                DrawerItem drawerItem = (DrawerItem) it.next();
                this.itemOrderMap.put(drawerItem.componentName, drawerItem);
                // Running maxima over every row: rows with indexes 2, 9 and 4 leave maxOrder at 9.
                this.maxOrder = Math.max(drawerItem.index, this.maxOrder);
                this.maxRowId = Math.max(drawerItem.id, this.maxRowId);
            }
            // Sorting with this comparator also queues every app missing from itemOrderMap into
            // pendingAdds, which prepareItems then consumes.
            collator = new PendingOrderComparator(this);
        }
        Collections.sort(this.appList, collator);
        prepareItems(loadAll);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draggable_grid_view_pager_test);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.sort_style_custom);
        }

        LauncherAppState app = LauncherAppState.getInstance();
        launcherModel = app.getModel();
        // Works on a copy of the model's list, so the adapter's inserts and removes reorder only
        // this screen's list.
        appList = (ArrayList) launcherModel.allAppsList.data.clone();

        Launcher.filterAppList(this, appList);
        Launcher.applyAppOrder(this, appList);
        pendingAdds = new ArrayList<>();
        cachedItems = new ArrayList<>();
        pendingRemoves = new ArrayList<>();
        itemOrderMap = new HashMap<>();
        defaultIcon = app.getIconCache().getDefaultIcon();
        orderDatabase = DrawerManager.getInstance(this);

        // Any exception from loading or sorting is caught, and the screen still opens with appList
        // in whatever order it has at that point.
        try {
            loadAndSortItems();
        } catch (Exception e) {
        }

        this.gridPager = (DraggableGridViewPager) findViewById(R.id.draggable_grid_view_pager);

        PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);

        int r = com.teltenia.launcher.setting.prefs.LauncherPrefs.getDrawerGridRowSize(this);
        int s = com.teltenia.launcher.setting.prefs.LauncherPrefs.getDrawerGridColumnSize(this);
        int count = appList.size();
        int selected =  r * s;
        // Ceiling division of apps by cells per page: 4 rows by 5 columns gives 20 cells, so 45
        // apps need 2 + 1 = 3 page markers.
        int pageCount = count / selected + (appList.size() % selected == 0 ? 0 : 1);

        for (int i = 0; i < pageCount; i++) {
            pageIndicator.addMarker(i);
        }

        // The adapter gets null for its own list because it reads and edits appList directly.
        gridAdapter = new GridItemAdapter(this, DraggableGridViewPagerTestActivity.this, R.layout.draggable_grid_item, null);
        gridPager.setAdapter(gridAdapter);

        gridPager.setPagerListener(new IndicatorPageListener(this, pageIndicator));

        gridPager.setOnItemClickListener(new GridItemClickListener(this));
        gridPager.setOnItemLongClickListener(new GridItemLongClickListener(this));
        // After each drop, the drag callback brings the itemOrderMap indexes back in step with
        // appList.
        gridPager.setDragCallback(new ActivityDragCallback(this));


        Button cancel = (Button) findViewById(R.id.cancel);
        Button done = (Button) findViewById(R.id.done);

        cancel.setOnClickListener(new CancelClickListener(this));
        done.setOnClickListener(new DoneClickListener(this));

    }

    /**
     * On the first run it only queues rows; on later runs it inserts the comparator's queued rows
     * at once and clears the queue, so Done does not add them again.
     */
    private void prepareItems(List dbItemList) {

        int appListSize = this.appList.size();

        if(firstRun){
            for (int i=0;i<appListSize;i++) {
                AppInfo appInfo = (AppInfo)appList.get(i);


                DrawerItem newItem = new DrawerItem();
                newItem.appName = appInfo.title.toString();
                newItem.componentName =  appInfo.componentName.flattenToString();
                // The index is the app's position in the collator-sorted list, so the third app
                // gets 2.
                newItem.index = i;

                itemOrderMap.put(newItem.componentName, newItem);
                pendingAdds.add(newItem);
            }
        } else {

            if(!pendingAdds.isEmpty()){
                if(orderDatabase == null){
                    orderDatabase = DrawerManager.getInstance(this);
                }
                if(pendingAdds.size() > 0){
                    DrawerItem item;
                    for (int i = 0; i < pendingAdds.size(); i++) {
                        item = (DrawerItem) pendingAdds.get(i);
                        // Ids count up from one past maxRowId in queue order: with maxRowId 7, two
                        // new apps get 8 and 9.
                        long id = orderDatabase.insertWithId(item, maxRowId + 1 + i);
                        // Only an insert that returns something other than -1 stores the returned
                        // id on the item and puts it back in the map.
                        if(id != -1){
                            item.id = (int) id;
                            itemOrderMap.put(item.componentName, item);
                        }

                    }
                    // The queue is emptied whether or not each insert succeeded.
                    pendingAdds.clear();
                }
            }

        }


    }

    @Override
    protected void onDestroy() {
        itemOrderMap.clear();
        pendingAdds.clear();
        pendingRemoves.clear();
        cachedItems.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        ActivityTracker.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ActivityTracker.onActivityResume(this);
    }

    /**
     * Called on Done. It writes every pending add first and then every pending remove. Each queue
     * is emptied afterwards, so a repeated call writes nothing twice.
     */
    protected void commitPendingChanges() {
        if(orderDatabase == null){
            orderDatabase = DrawerManager.getInstance(this);
        }
        DrawerItem item;
        if(pendingAdds.size() > 0){
            for(Iterator i = pendingAdds.iterator(); i.hasNext(); ) {
                item = (DrawerItem) i.next();
                orderDatabase.add(item);
            }
            pendingAdds.clear();
        }

        if(pendingRemoves.size() > 0){
            for (Iterator i = pendingRemoves.iterator(); i.hasNext(); ) {
                item = (DrawerItem)i.next();
                orderDatabase.removeItem(item);
            }
            pendingRemoves.clear();
        }
    }
}
