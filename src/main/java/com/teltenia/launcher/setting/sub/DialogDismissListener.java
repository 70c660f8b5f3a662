/*
 * A view click listener whose only action is dismissing the ActionCallback dialog it was built
 * with.
 */
package com.teltenia.launcher.setting.sub;

import android.view.View;

import com.teltenia.launcher.dialog.ActionCallback;

class DialogDismissListener implements View.OnClickListener {
    final ActionCallback dialog;

    DialogDismissListener(IconListPreference iconlistpreference, ActionCallback dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
