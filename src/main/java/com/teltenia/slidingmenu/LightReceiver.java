/*
 * On any broadcast, passes the static PopularAppContainerView.isFlashOn flag to access$7200 for
 * its view; the intent is not read, so the flag's value at arrival decides.
 */
package com.teltenia.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each light-change broadcast, marks the light tile selected while the torch is on.
 */
class LightReceiver extends BroadcastReceiver {
    final PopularAppContainerView view;

    LightReceiver(PopularAppContainerView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PopularAppContainerView.access$7200(view, PopularAppContainerView.isFlashOn);
    }
}
