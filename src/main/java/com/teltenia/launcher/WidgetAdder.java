/*
 * Declares an Activity subclass that overrides nothing, so it behaves as a plain Activity.
 */
package com.teltenia.launcher;

import android.app.Activity;

public class WidgetAdder extends Activity {}
