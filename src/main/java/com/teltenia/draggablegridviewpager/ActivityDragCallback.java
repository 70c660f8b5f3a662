package com.teltenia.draggablegridviewpager;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.cache.DrawerItem;

/**
 * A drop moved an app: each app takes its place in the list as its index. A saved row whose index
 * changed is queued both to be added and removed, so that Done writes it anew under the new index
 * (adds go first and get a new id; the remove takes the old one).
 */
class ActivityDragCallback
        implements DragCallback {

    final DraggableGridViewPagerTestActivity activity;

    ActivityDragCallback(DraggableGridViewPagerTestActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onItemMoved() {
        for (int i = 0; i < activity.appList.size(); i++) {
            AppInfo app = (AppInfo) activity.appList.get(i);
            DrawerItem item = (DrawerItem) activity.itemOrderMap.get(app.componentName.flattenToString());
            if (item == null || item.index == i) {
                continue;
            }
            item.index = i;
            if (!activity.pendingAdds.contains(item)) {
                activity.pendingAdds.add(item);
                activity.pendingRemoves.add(item);
            }
        }
    }
}
