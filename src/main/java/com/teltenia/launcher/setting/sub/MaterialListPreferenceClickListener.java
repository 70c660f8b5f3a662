/*
 * Dismisses the MaterialListPreference's dialog when the view it is set on is clicked; it saves
 * nothing itself.
 */
package com.teltenia.launcher.setting.sub;

import android.view.View;

class MaterialListPreferenceClickListener implements View.OnClickListener {

	final MaterialListPreference preference;

	MaterialListPreferenceClickListener(final MaterialListPreference p) {
		preference = p;
	}

	@Override
	public void onClick(View view) {
		preference.dialog.dismiss();
	}
}
