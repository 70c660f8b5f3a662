/*
 * On dismissal, calls refreshDefaultLauncher only if needsUpdate is still set, then always
 * refreshes the default-launcher switch.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {

    final HomePreFragment fragment;

    DialogDismissListener2(HomePreFragment homePreFragment) {
        this.fragment = homePreFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (fragment.needsUpdate) {
            fragment.refreshDefaultLauncher();
        }
        // Reset to true so the next dialog starts from the default.
        fragment.needsUpdate = true;
        fragment.defaultLauncherPref.refreshSwitch();
    }
}
