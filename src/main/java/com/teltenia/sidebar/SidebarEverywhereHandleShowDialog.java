/*
 * Activity subclass that adds nothing beyond the Activity defaults.
 */
package com.teltenia.sidebar;

import android.app.Activity;

public class SidebarEverywhereHandleShowDialog extends Activity {
}
