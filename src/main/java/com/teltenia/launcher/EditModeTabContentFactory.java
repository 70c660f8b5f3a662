/*
 * Serves one fixed EditModePagedView as the content for every tab tag that the TabHost requests.
 */
package com.teltenia.launcher;

import android.view.View;
import android.widget.TabHost;

class EditModeTabContentFactory implements TabHost.TabContentFactory {
    final EditModePagedView content;

    EditModeTabContentFactory(EditModeTabHost editModeTabHost, EditModePagedView editModePagedView) {
        this.content = editModePagedView;
    }

    public View createTabContent(String str) {
        return this.content;
    }
}
