/*
 * Acts as a matcher during an item scan. It accepts only items whose component is in the allowed
 * set. Folder children are recorded in a per-folder list, and top-level items are resolved through
 * an id map into a flat result list. The result collections are passed in by the caller and filled
 * by repeated matches calls.
 */
package com.teltenia.launcher;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** Collects items whose component is in the allowed set, grouping folder contents by folder. */
class FilteredItemCollector implements AppItemMatcher {
    final HashSet allowedComponents;
    final HashMap folderAppsMap;
    final ArrayList workspaceItems;
    final HashMap itemsIdMap;

    FilteredItemCollector(Workspace workspace, HashSet allowed, HashMap folderApps, ArrayList items, HashMap itemsById){
        this.allowedComponents = allowed;
        this.folderAppsMap = folderApps;
        this.workspaceItems = items;
        this.itemsIdMap = itemsById;
    }

    @Override
    public boolean matches(ItemInfo parent, ItemInfo child, ComponentName componentName) {
        ArrayList list;
        if ((parent instanceof FolderInfo)){
            if (!this.allowedComponents.contains(componentName)){
                return false;
            }
            // A folder's list is created the first time one of its children matches, and later
            // children are appended to it.
            if (this.folderAppsMap.containsKey(parent)) {
                list = (ArrayList)this.folderAppsMap.get(parent);
            }
            else {
                list = new ArrayList();
                this.folderAppsMap.put((FolderInfo)parent, list);
            }
            // Matching the same child twice adds it twice, and the list keeps insertion order.
            list.add((ShortcutInfo)child);
            return true;
        }
        if (!this.allowedComponents.contains(componentName)){
            return false;
        }
        // A top-level item is not stored as passed. Its entry from itemsIdMap, looked up with
        // child as the key, is added.
        this.workspaceItems.add(this.itemsIdMap.get(child));
        return true;
    }
}
