package com.teltenia.draggablegridviewpager;

import android.content.Context;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.LauncherModel;
import com.teltenia.launcher.cache.DrawerItem;
import com.teltenia.launcher.cache.DrawerManager;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Orders apps by the saved drawer index. The order is loaded once, at construction, so rows saved
 * later are not seen. The collator is used when nothing is saved.
 */
public class CustomOrderComparator implements Comparator
{
    HashMap orderMap;
    private boolean noSavedOrder;

    public CustomOrderComparator(Context context)
    {
        DrawerManager manager = DrawerManager.getInstance(context);

        orderMap = new HashMap();
        List orderList = manager.loadAll();

        noSavedOrder = orderList.size() == 0;
        Iterator i = orderList.iterator();
        while (i.hasNext()) {
            DrawerItem item = (DrawerItem) i.next();
            orderMap.put(item.componentName, item);
        }
    }

    @Override
    public int compare(Object obj, Object obj2)
    {
        AppInfo appinfo = (AppInfo)obj;
        AppInfo appinfo1 = (AppInfo)obj2;
        int i = 1;
        if(noSavedOrder)
        {
            i = LauncherModel.getCollatorComparator().compare(appinfo, appinfo1);
        } else
        {
            Object obj3 = orderMap.get(appinfo.componentName.flattenToString());
            Object obj4 = orderMap.get(appinfo1.componentName.flattenToString());
            // Returns -1 when the first app is saved and the second is not, or when the first
            // app's index is less than the second's; returns 0 when both are unsaved or their
            // indexes are equal; otherwise it returns 1. Unsaved apps sort after saved ones.
            if (obj3 == null || obj4 == null) {
                i = obj3 == null ? (obj4 == null ? 0 : 1) : -1;
            } else {
                i = ((DrawerItem)obj3).index < ((DrawerItem)obj4).index ? -1 : (((DrawerItem)obj3).index > ((DrawerItem)obj4).index ? 1 : 0);
            }
        }
        return i;
    }
}
