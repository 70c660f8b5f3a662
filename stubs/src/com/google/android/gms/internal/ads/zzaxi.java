// Stand-in for an internal Google Mobile Ads logger that the code calls: it writes to the log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzaxi {
    private zzaxi() {
    }

    public static void zzc(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
