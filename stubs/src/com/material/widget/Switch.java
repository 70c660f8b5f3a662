// Stand-in for the material switch library's Switch, over the framework Switch: its own change
// listener type, a jump to a state without the thumb animation, and a silent state change that
// tells no listener.
package com.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class Switch extends android.widget.Switch {
    private com.material.widget.OnCheckedChangeListener listener;
    private boolean silent;

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(com.material.widget.OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener == null ? null : new Relay(this));
    }

    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }

    public void setCheckedSilently(boolean checked) {
        silent = true;
        setCheckedImmediately(checked);
        silent = false;
    }

    /** Hands the framework's change on to the library listener unless the change is silent. */
    static final class Relay implements CompoundButton.OnCheckedChangeListener {
        final Switch view;

        Relay(Switch view) {
            this.view = view;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (!view.silent && view.listener != null) {
                view.listener.onCheckedChanged(view, isChecked);
            }
        }
    }
}
