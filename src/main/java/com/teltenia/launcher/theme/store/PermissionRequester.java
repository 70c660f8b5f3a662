package com.teltenia.launcher.theme.store;

import c.a.a.i_2;
import c.a.a.p;

class PermissionRequester extends i_2 {

    final KKStoreTabHostActivity activity;

    @Override
    public void d(p dialog) {
        // The grant result comes back to the activity under request code 123.
        this.activity.requestPermissions(
                new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" },
                123);
    }

    PermissionRequester(KKStoreTabHostActivity activity) {
        this.activity = activity;
    }
}
