/*
 * Callback that reports a selected string or that the chooser was dismissed.
 */
package com.teltenia.launcher.widget;

public interface StringCallback {
    public void onSelected(String s);

    public void onDismissed();
}
