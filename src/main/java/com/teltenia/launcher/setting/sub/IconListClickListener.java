/*
 * A DialogInterface click handler for a choice in an IconListPreference. Rows tagged "isPrime" go
 * through the prime check when primeEnabled is on, or are logged when it is off. Then the tapped
 * index becomes selectedIndex, a positive-button click is sent to the preference, and the dialog
 * is dismissed.
 */
package com.teltenia.launcher.setting.sub;

import android.app.Activity;
import android.content.DialogInterface;

import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class IconListClickListener implements DialogInterface.OnClickListener {
    final IconListPreference owner;

    IconListClickListener(IconListPreference iconlistpreference) {
        super();
        owner = iconlistpreference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.primeEnabled) {
            if (owner.tags != null && (owner.tags[which] != null && owner.tags[which].equals("isPrime"))) {
                String valueTobeSet = owner.getKey() + String.valueOf(owner.values[which]);
                // A true result returns before selectedIndex changes, so the dialog stays open and
                // the previous choice stands.
                if (PrimeManager.showPrimeIfUsRegion((Activity) owner.getContext())) {
                    return;
                }
            }
        } else if (owner.tags != null && "isPrime".equals(owner.tags[which])
                && owner.entries != null && !owner.entries[which].toString().isEmpty()) {
            SettingsActivity.logPrimeFeature(owner.getKey(), owner.entries[which].toString(), owner.getContext());
        }
        owner.selectedIndex = which;
        owner.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }

}
