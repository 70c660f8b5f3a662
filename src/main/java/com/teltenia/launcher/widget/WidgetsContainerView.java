/*
 * Finds its AppsCustomizePagedView child once inflation ends and hands it out through
 * getContentView, which a supertype declares.
 */
package com.teltenia.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.teltenia.launcher.AppsCustomizePagedView;
import com.teltenia.launcher.BaseContainerView;
import com.teltenia.launcher.coom.R;

/**
 * Container of the widget pages: the paged view that lists them, inset like the other
 * containers; a tap beside it returns to the workspace.
 */
public class WidgetsContainerView extends BaseContainerView {
    private AppsCustomizePagedView contentView;

    public WidgetsContainerView(Context context) {
        super(context);
    }

    public WidgetsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view with id apps_customize_pane_content must be an AppsCustomizePagedView or the
        // cast throws; before inflation finishes, getContentView returns null.
        contentView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
    }

    @Override
    public AppsCustomizePagedView getContentView() {
        return contentView;
    }
}
