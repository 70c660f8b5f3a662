/*
 * Sidebar row that inflates its layout, gives the settings icon a click listener holding this
 * container and the context, and hides itself when isVisible is false. sendMessage posts a message
 * with the given what to the handler passed in.
 */
package com.teltenia.slidingmenu;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.teltenia.launcher.coom.R;

/** The sidebar's settings row: its icon opens the sidebar settings. */
public class SidebarSettingsContainerView extends BaseContainer {
    Context context;
    private Handler handler;

    public SidebarSettingsContainerView(Context context, Handler handler, boolean isVisible, boolean fullScreen) {
        super(context);
        this.context = context;
        this.handler = handler;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sliding_bar_settings_container, this);
        View settings = findViewById(R.id.sidebar_settings_icon);
        settings.setOnClickListener(new SidebarSettingsClickListener(this, context));
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Outside full screen only the left padding is replaced by the dimension; top, right and
        // bottom keep their values.
        if (!fullScreen) {
            int padding = (int) getResources().getDimension(R.dimen.sidebar_menu_margin_not_full_screen);
            setPadding(padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    void sendMessage(int what) {
        // With a null handler the message is dropped.
        if (handler != null) {
            handler.obtainMessage(what).sendToTarget();
        }
    }
}
