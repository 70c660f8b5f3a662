/*
 * Horizontal strip of theme store tabs. addTab appends a ThemeTabItem of fixed resource width with
 * its click listener, and selectTab highlights one child by its position.
 */
package com.teltenia.launcher.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teltenia.launcher.coom.R;

public class ThemeTab extends LinearLayout  {
    private Context context;
    
    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public ThemeTab(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
    }
    
    /**
     * Selects the child at index and deselects every other child. An index outside 0 to count-1
     * leaves all tabs deselected. index is the child's position, not the tabId passed to addTab.
     */
    public void selectTab(int index){
        int count = this.getChildCount();
        for(int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if(i == index) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }

    public void addTab(int tabId, String title, View.OnClickListener listener) {
        ThemeTabItem view = new ThemeTabItem(context, tabId, title);
        view.setOnClickListener(listener);
        LayoutParams params = new LayoutParams(this.getResources().getDimensionPixelOffset(R.dimen.theme_indicator_width),LayoutParams.WRAP_CONTENT);
        this.addView(view, params);
    }
    
}
