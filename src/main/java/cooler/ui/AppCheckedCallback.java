/*
 * Lets a list hand a row's view, its index and its new checked state to the list's owner.
 */
package cooler.ui;

import android.view.View;

/**
 * Told when an app row's check box changes.
 */
public interface AppCheckedCallback {
    void onItemToggled(View view, int index, boolean value);
}
