/*
 * Orders apps by their saved index in the activity's itemOrderMap. As a side effect, it queues
 * each app missing from that map into pendingAdds with a fresh index above maxOrder. One sort over
 * appList therefore both orders it and collects the new apps that prepareItems inserts afterwards.
 * The map is not updated here, so later comparisons of an unsaved app repeat the lookup and the
 * queue scan.
 */
package com.teltenia.draggablegridviewpager;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.cache.DrawerItem;

import java.util.Comparator;
import java.util.Iterator;

class PendingOrderComparator implements Comparator {

    final DraggableGridViewPagerTestActivity activity;

    PendingOrderComparator(DraggableGridViewPagerTestActivity activity1) {
        activity = activity1;
    }

    @Override
    public int compare(Object obj, Object obj2) {


        // j stays 0 when both apps are unsaved or an exception occurs, so such pairs compare as
        // equal. Unsaved apps sort after saved ones.
        int j = 0;
        AppInfo appinfo = (AppInfo) obj;
        AppInfo appinfo1 = (AppInfo) obj2;
        try {
            DrawerItem appItem = (DrawerItem) activity.itemOrderMap.get(appinfo.componentName.flattenToString());
            DrawerItem appItem2 = (DrawerItem) activity.itemOrderMap.get(appinfo1.componentName.flattenToString());

            // Apps without a saved position are queued for insertion and sort after saved apps
            if(appItem == null){
                DrawerItem newItem = new DrawerItem();
                newItem.appName = appinfo.title.toString();
                newItem.componentName =  appinfo.componentName.flattenToString();
                // New indexes follow the queue: with maxOrder 10, the first unsaved app met gets
                // 11 and the next distinct one gets 12, so their numbering follows the order in
                // which the sort first reaches them.
                newItem.index = activity.maxOrder + activity.pendingAdds.size() + 1;
                boolean shouldAdd = true;
                // The sort compares the same app many times, so a matching component name already
                // in the queue keeps the app from being queued twice.
                for(Iterator i = activity.pendingAdds.iterator(); i.hasNext();) {
                    DrawerItem it = (DrawerItem) i.next();
                    if(it.componentName.equals(newItem.componentName)){
                        shouldAdd = false;
                        break;
                    }
                }
                if(shouldAdd){
                    activity.pendingAdds.add(newItem);
                }
                j = appItem2 == null ? 0 : 1;
            } else if(appItem2 == null){
                DrawerItem newItem = new DrawerItem();
                newItem.appName = appinfo1.title.toString();
                newItem.componentName =  appinfo1.componentName.flattenToString();
                newItem.index = activity.maxOrder + activity.pendingAdds.size() + 1;
                boolean shouldAdd = true;
                for(Iterator i = activity.pendingAdds.iterator(); i.hasNext();) {
                    DrawerItem it = (DrawerItem) i.next();
                    if(it.componentName.equals(newItem.componentName)){
                        shouldAdd = false;
                        break;
                    }
                }
                if(shouldAdd) {
                    activity.pendingAdds.add(newItem);
                }
                // Only the second app is unsaved, so the first app sorts ahead of it.
                j = -1;
            } else {

                // Equal indexes give 0.
                j = Integer.compare(appItem.index, appItem2.index);
            }
        } catch(Exception e){

        }



        return j;
    }
}
