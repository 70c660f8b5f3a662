/*
 * Replaces Robolectric's TabActivity shadow with one that adds nothing to ShadowActivity. A nested
 * shadow replaces two LocalActivityManager methods. Its startActivity builds the tab's activity
 * through Robolectric's activity controller, caches it under the tab id and hands back its Window.
 * Its getCurrentActivity reports whichever activity that last call started or reused, and it is
 * null until the first call.
 */
package com.teltenia.launcher.coom;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * A test shadow, not project code, beside FrameworkTabHost: Robolectric's own TabActivity shadow hands
 * out a TabHost of its own instead of the one in the activity's layout, so the theme store's tab
 * host found no tab widget. This shadow, named in robolectric.properties, leaves every TabActivity
 * method to the framework.
 */
@Implements(TabActivity.class)
public class FrameworkTabActivity extends ShadowActivity {

    /**
     * The host can't launch an activity inside another (its ActivityThread has no system context),
     * so a tab's activity is started the way the host starts any activity, but not shown in a
     * window of its own: its window's view is the tab's content, and it is the current one. A tab
     * shown again gets the activity it started before.
     */
    @Implements(LocalActivityManager.class)
    public static class TabContent {
        /**
         * Keyed by tab id and never cleared, so each tab's activity lives as long as this shadow
         * does.
         */
        private final Map<String, Activity> started = new HashMap<String, Activity>();
        private Activity current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            // Set even when the activity is reused, so getCurrentActivity follows the tab last
            // shown.
            current = started.get(id);
            if (current == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // Runs create, start, postCreate with no saved state, then resume, in that order.
                // The activity is therefore resumed before its window is handed out as tab
                // content.
                current = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
                started.put(id, current);
            }
            return current.getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            // Null before any startActivity call.
            return current;
        }
    }
}
