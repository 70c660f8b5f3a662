/*
 * A switch preference that keeps its own copy of the checked state and applies it to the row's
 * checkbox and an optional icon every time the row is bound. setChecked and applyChecked update
 * that copy first, so a state set before any row exists is applied on the next bind.
 */
package com.teltenia.launcher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

public class CustomSwitchPreference extends SwitchPreference {

    private LinearLayout container;
    private CheckBox checkBox;
    private ImageView launcherIcon;
    private Drawable checkBackground;
    /**
     * Mirror of the state last passed to applyChecked; onBindView applies it over whatever the
     * superclass bound.
     */
    private boolean checked;

    public CustomSwitchPreference(Context context) {
        super(context);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void applyChecked(boolean checked) {
        this.checked = checked;
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    @Override
    protected void onBindView(View view) {
        // The superclass binds first, so the checkbox state and background set below take
        // precedence.
        super.onBindView(view);
        // Any failure in these lookups, such as a row root that is not a LinearLayout or a missing
        // checkbox, is caught and leaves the row as the superclass bound it.
        try {
            container = (LinearLayout) view;
            TextView title = (TextView) container.findViewById(android.R.id.title);
            checkBox = (CheckBox) container.findViewById(android.R.id.checkbox);
            checkBox.setChecked(checked);
            if (null != checkBackground) {
                checkBox.setBackground(checkBackground);
            }
            launcherIcon = (ImageView) container.findViewById(R.id.notdefault_launcher_icon);
            // The icon shows only while unchecked: checked gives GONE and unchecked gives VISIBLE.
            // Rows without this id skip this step.
            if (null != launcherIcon) {
                launcherIcon.setVisibility(checked ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The mirror and any bound checkbox are updated before the superclass stores the value, so
        // all three agree afterwards.
        applyChecked(checked);
        super.setChecked(checked);
    }

    @Override
    public void setOnPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {
        super.setOnPreferenceChangeListener(onPreferenceChangeListener);
    }

    @Override
    public void setOnPreferenceClickListener(OnPreferenceClickListener onPreferenceClickListener) {
        super.setOnPreferenceClickListener(onPreferenceClickListener);
    }
}
