/*
 * Orders AppInfo entries for the app chooser: selected apps first, then by locale-collated title,
 * then by component name. Selection is read from the activity's selected package list when it has
 * entries, otherwise from its selected component list. If either argument is null the pair
 * compares equal.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.util.PinyinConverter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

class AppNameComparator implements Comparator {
    final ChoseAppsActivity activity;

    public int compare(Object a, Object b) {
        boolean isSelectedA;
        boolean isSelectedB;
        AppInfo appA = (AppInfo)a;
        AppInfo appB = (AppInfo)b;
        if (appA == null || appB == null) {
            return 0;
        }

        Collator collator = Collator.getInstance();

        ArrayList selectedPackages = this.activity.selectedPackages;
        // Package selection takes priority: when selectedPackages has any entry,
        // selectedComponents is not consulted at all.
        if (selectedPackages != null && !selectedPackages.isEmpty()) {
            isSelectedA = this.activity.selectedPackages.indexOf(appA.componentName.getPackageName())>-1 ;
            isSelectedB = this.activity.selectedPackages.indexOf(appB.componentName.getPackageName())>-1;
        } else if (this.activity.selectedComponents != null && !this.activity.selectedComponents.isEmpty()) {
            isSelectedA = this.activity.selectedComponents.indexOf(appA.componentName) > -1;
            isSelectedB = this.activity.selectedComponents.indexOf(appB.componentName) > -1;
        } else {
            isSelectedA = false;
            isSelectedB = false;
        }
        // Only a mixed pair is decided here; two selected or two unselected apps go on to the
        // title comparison.
        if(isSelectedA && !isSelectedB){
            return -1;
        }else if(isSelectedB && !isSelectedA){
            return 1;
        }

        String str1 = appA.title != null ? appA.title.toString().trim() : "";
        if (str1.length() == 0) {
            str1 = "";
        }else if(!str1.substring(0, 1).matches("[a-zA-Z]+")) {
            str1 = PinyinConverter.getInstance().toHeadLetters(str1);
        }
        String str2 = appB.title != null?appB.title.toString().trim():"";
        if (str2.length() == 0) {
            str2 = "";
        }else if(!str2.substring(0, 1).matches("[a-zA-Z]+")){
            str2 = PinyinConverter.getInstance().toHeadLetters(str2);
        }
        // An empty or null title becomes an empty string and so collates before any non-empty
        // title.
        int value = collator.compare(str1, str2);
        if (value != 0) {
            return value;
        }
        // Equal titles fall back to the component name, so two distinct apps with the same title
        // still get a stable order.
        return appA.componentName.compareTo(appB.componentName);
    }

    AppNameComparator(ChoseAppsActivity activity1){
        this.activity = activity1;
    }
}
