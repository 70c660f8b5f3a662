/*
 * Sorts maps by the size of the GroupInfo stored under the key "group", largest first, because
 * Long.compare receives the second map's size first.
 */
package app.battery.ui;

import java.util.Comparator;
import java.util.Map;

class GroupComparator implements Comparator {

    GroupComparator(CleanJunkFragment cleanJunkFragment) {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return Long.compare(((GroupInfo) ((Map<String, Object>) obj2).get("group")).size, ((GroupInfo) ((Map<String, Object>) obj).get("group")).size);
    }
}
