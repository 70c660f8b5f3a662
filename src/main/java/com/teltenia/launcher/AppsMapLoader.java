/*
 * Builds the section indexes for the paged app view: one over the full app list under the key
 * "APPS", then one for each expanded group under that group's name, all stored in the view's
 * shared sectionIndexMap.
 */
package com.teltenia.launcher;

import java.util.ArrayList;
import java.util.HashMap;

class AppsMapLoader implements Runnable {
  final AppsCustomizePagedView pagedView;
  
  AppsMapLoader(AppsCustomizePagedView pagedView) {
    this.pagedView = pagedView;
  }
  
  @Override
  public void run() {
    HashMap main = AppsCustomizePagedView.buildSectionIndex(pagedView, pagedView.apps, true);
    pagedView.sectionIndexMap.put("APPS", main);
    for(AppEntryGroup group : (ArrayList<AppEntryGroup>) pagedView.appSections) {
      if(group.expanded) {
        HashMap ret = AppsCustomizePagedView.buildSectionIndex(pagedView, group.children, false);
        pagedView.sectionIndexMap.put(group.name, ret);
      }
    }
  }
}
