/*
 * Click handler for a dialog button that opens the system accessibility settings screen, then
 * dismisses that dialog.
 */
package app.battery.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class AccessibilitySettingsClickListener implements View.OnClickListener {
    final AdvancedSavingFragment owner;
    final Dialog dialog;

    AccessibilitySettingsClickListener(AdvancedSavingFragment fragment, Dialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        // The result returns to the owning fragment tagged with request code 1.
        this.owner.startActivityForResult(intent, 1);
        this.dialog.dismiss();
    }
}
