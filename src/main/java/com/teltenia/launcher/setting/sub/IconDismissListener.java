/*
 * A view click listener whose only action is dismissing the ActionCallback dialog passed to its
 * constructor.
 */
package com.teltenia.launcher.setting.sub;

import android.view.View;

import com.teltenia.launcher.dialog.ActionCallback;

class IconDismissListener implements View.OnClickListener {
    final ActionCallback dialog;

    IconDismissListener(IconListPreference iconlistpreference, ActionCallback dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
