/*
 * Commits a font choice on tap. It stores the tapped index as the owner's selectedIndex, reports a
 * positive-button click to the owner, and then dismisses the dialog, so no separate confirm step
 * is needed.
 */
package com.teltenia.launcher.setting.sub;

import android.content.DialogInterface;

class FontListClickListener implements DialogInterface.OnClickListener {
    final FontListPreference owner;

    FontListClickListener(FontListPreference fontlistpreference) {
        super();
        owner = fontlistpreference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.selectedIndex = which;
        owner.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
