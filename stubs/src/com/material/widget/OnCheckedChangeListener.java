// Stand-in for the material switch library's change listener: told when a Switch's state changes.
package com.material.widget;

public interface OnCheckedChangeListener {
    void onCheckedChanged(Switch view, boolean isChecked);
}
