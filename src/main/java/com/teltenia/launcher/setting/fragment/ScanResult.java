/*
 * Groups a name, a count and an enabled flag; only this class can construct it.
 */
package com.teltenia.launcher.setting.fragment;

final class ScanResult {
    String name;
    int count;
    boolean enabled;

    private ScanResult() {
    }
}
