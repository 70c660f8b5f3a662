/*
 * Builds the letter string for the ruler view from the keys of the APPS section index. The keys
 * are sorted in natural string order, keys made only of ASCII letters are moved after all the
 * others, and the joined result goes to the tab host's ruler.
 */
package com.teltenia.launcher;

import java.util.HashMap;
import java.util.TreeSet;

class AppsIndexRunnable implements Runnable {
    final AppsCustomizePagedViewListener launcher;

    AppsIndexRunnable(AppsCustomizePagedViewListener listener) {
        launcher = listener;
    }

    @Override
    public void run() {
        AppsCustomizeTabHost appsCustomizeTabHost = launcher.view.getTabHost();
        // When there is no APPS map, or it is empty, nothing happens and the ruler keeps its old
        // letters.
        HashMap hashMap = (HashMap) launcher.view.sectionIndexMap.get("APPS");
        if (hashMap != null && !hashMap.isEmpty()) {
            TreeSet treeSet = new TreeSet(hashMap.keySet());
            treeSet.comparator();
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            // letters go after all other section keys
            for (String str : (TreeSet<String>) treeSet) {
                if (str.matches("[a-zA-Z]+")) {
                    sb2.append(str);
                } else {
                    sb.append(str);
                }
            }
            // Example: the keys "A", "é" and "#" sort to "#", "A", "é"; "é" is not an ASCII
            // letter, so the result is "#éA".
            sb.append(sb2);
            if (appsCustomizeTabHost != null) {
                appsCustomizeTabHost.getRulerView().setLetters(sb.toString());
            }
        }
    }
}
