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

    AppEntryGroup(String str, boolean arg4) {
        this.name = str;
        this.expanded = arg4;
        this.children = new ArrayList();
    }

}
