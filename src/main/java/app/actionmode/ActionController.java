/*
 * Wraps an activity so that callers can invalidate its options menu, which makes the system build
 * the menu again.
 */
package app.actionmode;

import android.app.Activity;

/**
 * The file browser's action bar: refresh() has its actions built again for the folder now shown.
 */
public class ActionController {
    private final Activity activity;

    public ActionController(Activity activity) {
        this.activity = activity;
    }

    public void refresh() {
        activity.invalidateOptionsMenu();
    }
}
