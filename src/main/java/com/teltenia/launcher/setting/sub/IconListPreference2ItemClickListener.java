/*
 * Follows the dialog listener's flow for list item taps: optional prime logging, storing the
 * position as selectedIndex, and positive-button handling. Dismissal goes through the
 * ActionCallback instead of a DialogInterface.
 */
package com.teltenia.launcher.setting.sub;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class IconListPreference2ItemClickListener implements AdapterView.OnItemClickListener {

	final IconListPreference2 preference;
	final ActionCallback selectionCallback;

	IconListPreference2ItemClickListener(final IconListPreference2 p, final ActionCallback sc) {
		preference = p;
		selectionCallback = sc;
	}

		public void onItemClick(AdapterView parent, View v, int position, long id) {
			// click to save, click to dismiss

			boolean primeActive = preference.primeActive;
			if(preference.primeFlags != null && "isPrime".equals(preference.primeFlags[position]) && preference.entries != null  && !preference.entries[position].toString().isEmpty()){ 
				SettingsActivity.logPrimeFeature(preference.getKey(),preference.entries[position].toString(), preference.getContext());
			}

			// The index is stored before onClick, so the positive handling runs with the tapped
			// position already in place. onClick receives null because no DialogInterface is at
			// hand here.
			preference.selectedIndex = position;
			preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
			selectionCallback.dismiss();
		}
}
