/*
 * Runs the same sequence as the home-reset dialog button: dismiss, enable HomeReset, and start a
 * home intent aimed at ResolverActivity when present. It also records the outcome: "can" on
 * success, or "cannot" plus the device model on failure, and after a failure HomeReset is disabled
 * again.
 */
package com.teltenia.launcher.setting.pref;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.sub.HomeReset;

import stats.tracking.events.Analytics;

final class HomeResetPopupClickListener implements View.OnClickListener {
    final ActionCallback callback;
    final Context context;
    HomeResetPopupClickListener(ActionCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        callback.dismiss();
        ComponentName cn = new ComponentName(context, HomeReset.class);
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps this app's process alive while its own component state changes.
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        if(SettingsActivity.hasResolverActivity(context)){
            i.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        }
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
            // Logged only after startActivity returns without throwing.
            Analytics.logEvent(context,"new_popup_set_default_para","can");
        }catch (Exception e){
            Analytics.logEvent(context,"new_popup_set_default_para","cannot");
            // A second event carries Build.MODEL as its value.
            Analytics.logEvent(context,"new_cannot_popup_set_default_para", Build.MODEL);
            // Reverts the enable above, so HomeReset stays enabled only after a successful start.
            pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
