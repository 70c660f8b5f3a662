/*
 * Holds one app entry as public fields that callers set and read directly: its icon, the intent
 * that launches it, its label and its package name.
 */
package com.example.search.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class AppItem {
    public static final String TAG = "com.example.search.model.d";
    public Drawable icon;
    public Intent intent;
    public String label;
    public String packageName;

    @Override
    public String toString() {
        if (label != null) {
            label.toString();
        }
        return super.toString();
    }
}
