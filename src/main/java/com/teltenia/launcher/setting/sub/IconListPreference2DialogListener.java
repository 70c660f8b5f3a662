/*
 * Handles a pick in the icon list dialog. It may log a prime feature use, then records the picked
 * index and runs the preference's positive-button handling with the real dialog. Finally it
 * dismisses that dialog.
 */
package com.teltenia.launcher.setting.sub;

import android.content.DialogInterface;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class IconListPreference2DialogListener implements DialogInterface.OnClickListener {

	final IconListPreference2 preference;

	IconListPreference2DialogListener(final IconListPreference2 p) {
		preference = p;
	 	}

		public void onClick(DialogInterface dialog, int which) {
			// click to save, click to dismiss
			boolean primeActive = preference.primeActive;
			// Logging needs flags present, the picked flag equal to "isPrime" and non-empty entry
			// text; the constant-first equals also copes with a null flag.
			if(preference.primeFlags != null && "isPrime".equals(preference.primeFlags[which]) && preference.entries != null  && !preference.entries[which].toString().isEmpty()){ 
				SettingsActivity.logPrimeFeature(preference.getKey(),preference.entries[which].toString(), preference.getContext());
			}
			
			preference.selectedIndex = which;
			preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			dialog.dismiss();
		}
}
