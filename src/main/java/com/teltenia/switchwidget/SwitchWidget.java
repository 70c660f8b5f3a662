/*
 * Builds five switches and one icon per switch in a weighted row. items and icons share indices,
 * so item i always drives icon i, and each icon's click listener toggles its own switch. Icons are
 * bound and switches resumed every time the view attaches to a window, and every switch is
 * detached when it leaves, so the binding lasts only while the view is attached.
 */
package com.teltenia.switchwidget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltenia.launcher.TouchFrameLayout;
import com.teltenia.switchwidget.switches.BluetoothSwitch;
import com.teltenia.switchwidget.switches.BrightnessSwitch;
import com.teltenia.switchwidget.switches.NetworkSwitch;
import com.teltenia.switchwidget.switches.SoundSwitch;
import com.teltenia.switchwidget.switches.WifiSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick-switch widget (8089): a row of switch icons; a tap toggles that switch and each switch
 * keeps its icon in step with the system while the widget is attached.
 */
public class SwitchWidget extends TouchFrameLayout {
    final int widgetId;
    private final List<SwitchItem> items = new ArrayList<SwitchItem>();
    private final List<ImageView> icons = new ArrayList<ImageView>();

    public SwitchWidget(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        // The context must be an Activity because each switch is built from one; any other context
        // fails here with a ClassCastException.
        Activity activity = (Activity) context;
        items.add(new WifiSwitch(activity));
        items.add(new NetworkSwitch(activity));
        items.add(new BluetoothSwitch(activity));
        items.add(new SoundSwitch(activity));
        items.add(new BrightnessSwitch(activity));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        for (SwitchItem item : items) {
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setContentDescription(item.getLabel());
            icon.setOnClickListener(new SwitchClickListener(item));
            // Zero width with weight 1 gives each of the five icons an equal fifth of the row.
            row.addView(icon, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            icons.add(icon);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attach runs before onResume, so a switch already holds its icon when it resumes; this
        // repeats on every re-attach.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).attach(icons.get(i));
            items.get(i).onResume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each switch is detached before the base class finishes detaching the view.
        for (SwitchItem item : items) {
            item.detach();
        }
        super.onDetachedFromWindow();
    }

    static class SwitchClickListener implements View.OnClickListener {
        final SwitchItem item;

        SwitchClickListener(SwitchItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            item.toggle();
        }
    }
}
