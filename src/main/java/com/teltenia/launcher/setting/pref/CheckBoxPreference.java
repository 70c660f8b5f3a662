/*
 * A check-box preference that shows a material Switch in place of the platform check box, through
 * a custom widget layout. It keeps that switch, the stored checked state and the summary text in
 * step. onBindView attaches the switch listener and picks the summary to show. onClick asks the
 * change listener first and only then moves the switch. The `changing` flag is held here and
 * shared with the switch listener object, which is built with this preference. refreshSwitch
 * pushes the stored state back onto the last bound switch.
 */
package com.teltenia.launcher.setting.pref;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.material.widget.OnCheckedChangeListener;
import com.material.widget.Switch;
import com.teltenia.launcher.coom.R;

public class CheckBoxPreference extends android.preference.CheckBoxPreference {

    /**
     * Raised at the start of every click and lowered there only when the change listener rejects
     * the new value; otherwise it stays raised for the switch listener, which holds this
     * preference.
     */
    boolean changing;
    /**
     * The switch found in the most recently bound view; null until onBindView has found one.
     */
    Switch switchWidget;
    private OnCheckedChangeListener switchListener = new PreferenceSwitchListener(this);

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.checkBoxPreferenceStyle);
        setWidgetLayoutResource(R.layout.pref_layout_widget_switch);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWidgetLayoutResource(R.layout.pref_layout_widget_switch);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        Switch view2 = (Switch) view.findViewById(android.R.id.checkbox);
        if (view2 != null) {
            // The listener is detached before the stored state is pushed, so syncing the switch to
            // the saved value does not run the listener as if the user had toggled it.
            view2.setOnCheckedChangeListener((OnCheckedChangeListener) null);
            view2.setCheckedImmediately(isChecked());
            switchWidget = view2;
            switchWidget.setOnCheckedChangeListener(switchListener);
        }
        // Summary choice: if checked with a non-empty summaryOn, show summaryOn; if unchecked with
        // a non-empty summaryOff, show summaryOff; otherwise fall back to the plain summary.
        // Example: checked, with an empty summaryOn and a summary of "Wi-Fi", leaves toUse true
        // until the plain summary sets "Wi-Fi" and clears it.
        view = (TextView) view.findViewById(android.R.id.summary);
        if (view != null) {
            boolean toUse;
            boolean isChecked = isChecked();
            if (isChecked && !TextUtils.isEmpty(getSummaryOn())) {
                ((TextView) view).setText(getSummaryOn());
                toUse = false;
            } else if (isChecked || TextUtils.isEmpty(getSummaryOff())) {
                toUse = true;
            } else {
                ((TextView) view).setText(getSummaryOff());
                toUse = false;
            }
            if (toUse) {
                CharSequence summaryText = getSummary();
                if (!TextUtils.isEmpty(summaryText)) {
                    ((TextView) view).setText(summaryText);
                    toUse = false;
                }
            }
            // toUse is still true only when no text was set, so an empty summary row is removed
            // with GONE instead of leaving a blank line.
            int newVisibility = toUse ? View.GONE : View.VISIBLE;
            // Visibility is written only when it differs from the current value.
            if (newVisibility != view.getVisibility()) {
                view.setVisibility(newVisibility);
            }
        }
    }

    public void refreshSwitch() {
        if (switchWidget != null) {
            // Copies the stored checked state onto the bound switch through its silent setter;
            // does nothing before the first bind.
            switchWidget.setCheckedSilently(isChecked());
        }
    }

    @Override
    protected boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    @Override
    protected void onClick() {
        changing=true;
        if (!isChecked()) {
            boolean newState = true;
            // The change listener can veto. On false the switch is left as it was and changing is
            // cleared. If accepted, the switch is toggled. When the switch is not attached to a
            // window, getHandler returns null, and the value is stored directly here so the
            // preference still changes.
            if (callChangeListener(newState)) {
                switchWidget.setChecked(newState);
                if (switchWidget.getHandler() == null) {
                    setChecked(newState);
                }
            }else{
                changing=false;
            }
        } else {
            // Same flow as the branch above, with the new state false.
            boolean newState = false;
            if (callChangeListener(newState)) {
                switchWidget.setChecked(newState);
                if (switchWidget.getHandler() == null) {
                    setChecked(newState);
                }
            }else{
                changing=false;
            }

        }
    }
}
