/*
 * Handles a tap on a row of an IconListPreference shown in an ActionCallback dialog. With
 * primeEnabled, a row tagged "isPrime" stops the selection when PrimeManager.showPrimeIfUsRegion
 * returns true for an Activity context. Without primeEnabled, such a tagged row with a non-empty
 * label is logged through SettingsActivity. Any tap that is not stopped sets the preference's
 * selectedIndex, reports a positive-button click and dismisses the dialog.
 */
package com.teltenia.launcher.setting.sub;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class IconItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Whom this IconItemClickListener belongs to.
     **/
    final IconListPreference preference;
    /**
     * 自定义对话框
     **/
    final ActionCallback dialog;

    IconItemClickListener(IconListPreference preference, ActionCallback dialog) {
        this.preference = preference;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (preference.primeEnabled) {
            if (preference.tags != null && (preference.tags[position] != null && preference.tags[position].equals("isPrime"))) {
                String valueTobeSet = preference.getKey() + String.valueOf(preference.values[position]);
                Context context = preference.getContext();
                // A context that is not an Activity skips this check, and the tap goes on to
                // select the row.
                if (context instanceof Activity && PrimeManager.showPrimeIfUsRegion((Activity) context)) {
                    return;
                }
            }
        } else if (preference.tags != null && "isPrime".equals(preference.tags[position])
                && preference.entries != null && !preference.entries[position].toString().isEmpty()) {
            SettingsActivity.logPrimeFeature(preference.getKey(), preference.entries[position].toString(), preference.getContext());
        }
        // dismiss dialog
        preference.selectedIndex = position;
        // selectedIndex is written first so the preference's positive-button handling sees the
        // tapped row. No DialogInterface is passed to it.
        preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }

}
