/*
 * Handles a row tap in an IconListPreference list inside an ActionCallback dialog. Rows tagged
 * "isPrime" go through the prime check or the prime-feature log first. The listener then stores
 * the tapped position, reports a positive-button click and dismisses the dialog. Last, it calls
 * onDialogClosed(true) on the preference, a step the other icon listeners do not take.
 */
package com.teltenia.launcher.setting.sub;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class IconListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Whom this IconListItemClickListener belongs to.
     **/
    final IconListPreference preference;
    /**
     * 自定义对话框
     **/
    final ActionCallback dialog;

    IconListItemClickListener(IconListPreference preference, ActionCallback dialog) {
        this.preference = preference;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (preference.primeEnabled) {
            if (preference.tags != null && (preference.tags[position] != null && preference.tags[position].equals("isPrime"))) {
                String valueTobeSet = preference.getKey() + String.valueOf(preference.values[position]);
                // When primeEnabled is on and the row is tagged, a true result returns before any
                // selection, dismissal or onDialogClosed call.
                if (PrimeManager.showPrimeIfUsRegion((Activity) preference.getContext())) {
                    return;
                }
            }
        } else if (preference.tags != null && "isPrime".equals(preference.tags[position])
                && preference.entries != null && !preference.entries[position].toString().isEmpty()) {
            SettingsActivity.logPrimeFeature(preference.getKey(), preference.entries[position].toString(), preference.getContext());
        }
        // dismiss dialog
        preference.selectedIndex = position;
        preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
        // Called after dismiss, with true, so the preference treats the close as a positive result
        // once the new selectedIndex is in place.
        preference.onDialogClosed(true);
    }

}
