/*
 * Receives onInsetsChanged with no arguments, so an implementation has to read the new insets
 * again itself.
 */
package com.teltenia.launcher;

/**
 * Told by the DeviceProfile when the insets it lays the home screen out with have changed.
 */
public interface InsetListener {
    void onInsetsChanged();
}
