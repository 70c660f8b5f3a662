/*
 * Handles a click on a drawer preference by syncing two other preferences to the circle-style
 * checkbox. A checked box sets the transition animation to "Circle" and the card color to black.
 * Otherwise it sets "Zoom" and white. Each target is updated only if that preference exists. It
 * returns false, so the preference's own click handling proceeds.
 */
package com.teltenia.launcher;

import android.content.res.Resources;
import android.preference.Preference;

import com.android.colorpicker.ColorPickerPreference;

class DrawerPrefClickListener implements
		Preference.OnPreferenceClickListener {
	final DrawerPrefActivity activity;

	DrawerPrefClickListener(DrawerPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (this.activity.transitionAnimationPref != null) {
			this.activity.transitionAnimationPref
					.applyValue(
							(this.activity.circleStylePref.isChecked())
									? "Circle" : "Zoom");
		}
		if (this.activity.cardColorPref != null) {
			ColorPickerPreference colorPref = this.activity.cardColorPref;
			Resources resources;
			int i;
			if (this.activity.circleStylePref.isChecked()){
				resources = this.activity.getResources();
				i = android.R.color.black;
			}
			else {
				resources = this.activity.getResources();
				i = android.R.color.white;
			}
			colorPref.onColorChanged(resources.getColor(i));
		}
		return false;
	}
}
