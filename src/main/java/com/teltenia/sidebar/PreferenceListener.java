/*
 * Forwards each shared-preference change to SwitchService.applyPreferences, passing the service
 * itself as the context, together with the changed key.
 */
package com.teltenia.sidebar;

import android.content.SharedPreferences;

class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final SwitchService service;
	PreferenceListener(SwitchService switchService) {
	    service = switchService;
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		service.applyPreferences(service, sharedPreferences, key);
	}
}
