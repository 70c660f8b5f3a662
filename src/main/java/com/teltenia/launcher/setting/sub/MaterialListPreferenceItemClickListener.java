/*
 * On an item click, runs the preference's positive-button handling and stores the clicked position
 * in ListPreference's private index field by reflection. It then dismisses the preference's
 * dialog.
 */
package com.teltenia.launcher.setting.sub;

import android.content.DialogInterface;
import android.preference.ListPreference;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;

class MaterialListPreferenceItemClickListener implements AdapterView.OnItemClickListener {

	final MaterialListPreference preference;

	MaterialListPreferenceItemClickListener(final MaterialListPreference p) {
		preference = p;
	}
	
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			// click to save, click to dismiss
			
			preference.onClick(null, DialogInterface.BUTTON_POSITIVE);

			// The index is written only for a non-negative position with entry values present. If
			// reflection fails, the stack trace is printed and the dialog is still dismissed.
			if (position >= 0 && preference.getEntryValues() != null) {
				Field field;
				try {
					// ListPreference keeps the clicked index in a private field
					field = ListPreference.class.getDeclaredField("mClickedDialogEntryIndex");
					field.setAccessible(true);
					field.set(preference, position);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			preference.dialog.dismiss();

		}
}
