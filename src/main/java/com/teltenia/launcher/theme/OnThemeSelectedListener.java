/*
 * Callback that receives the chosen theme object plus three integer arguments from the theme
 * picker.
 */
package com.teltenia.launcher.theme;

public interface OnThemeSelectedListener {

    void onThemeSelected(int i, int j, int k, Object theme);

}
