// Stand-in for a Crashlytics internal (minified fa): what the session writers read about the app,
// its package name (o_2.a) and its version name (v).
package com.crashlytics.android.c;

import android.content.Context;
import android.content.pm.PackageManager;

class fa {
    final AppId o_2;
    String v;

    fa(Context context) {
        o_2 = new AppId(context.getPackageName());
        try {
            v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            v = null;
        }
    }

    static final class AppId {
        final String a;

        AppId(String packageName) {
            a = packageName;
        }
    }
}
