/*
 * Forwards every shared-preference change, with the preferences and the changed key, to
 * LauncherService.notifySidebarPrefs on the service it was built with.
 */
package com.teltenia.launcher;

import android.content.SharedPreferences;

/**
 * Hands each changed preference to the sidebar while the service shows it.
 */
class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final LauncherService service;

    PrefChangeListener(LauncherService service) {
        this.service = service;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        service.notifySidebarPrefs(service, prefs, key);
    }
}
