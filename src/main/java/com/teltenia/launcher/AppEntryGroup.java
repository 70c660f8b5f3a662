package com.teltenia.launcher;

import java.util.ArrayList;

/**
 * startIndex and endIndex stay 0 until they are assigned. children starts empty.
 */
class AppEntryGroup {
    String name;
    boolean expanded;
    ArrayList children;
    int startIndex;
    int endIndex;
    boolean selected;
    /** The drawer page the group's apps start on, and how many pages they take. */
    int startPage;
    int pageCount;
    /** Set when an app was removed from the group, so that a re-added app is put back in order. */
    boolean dirty;

    AppEntryGroup(String str, boolean arg4) {
        this.name = str;
        this.expanded = arg4;
        this.children = new ArrayList();
    }

}
