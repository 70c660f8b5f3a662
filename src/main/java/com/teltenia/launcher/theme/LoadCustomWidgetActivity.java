/*
 * An activity subclass that adds no members and keeps all of Activity's default behavior.
 */
package com.teltenia.launcher.theme;

import android.app.Activity;

public class LoadCustomWidgetActivity extends Activity {
}
