/*
 * Dialog listener whose positive button asks the store activity for the storage read and write
 * permissions.
 */
package com.teltenia.launcher.theme.store;

import lib.dialogs.core.DownloadListener;
import lib.dialogs.core.Dialog2;

class PermissionRequester extends DownloadListener {

    final KKStoreTabHostActivity activity;

    @Override
    public void onPositive(Dialog2 dialog) {
        // Request code 123 is the value the activity's permission result callback receives for
        // this request.
        this.activity.requestPermissions(
                new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" },
                123);
    }

    PermissionRequester(KKStoreTabHostActivity activity) {
        this.activity = activity;
    }
}
