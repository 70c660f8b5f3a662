/*
 * On click, closes the dialog, enables the HomeReset component and starts a home intent. The
 * intent is aimed at the platform ResolverActivity when SettingsActivity reports that it exists.
 * If the start throws, HomeReset is disabled again.
 */
package com.teltenia.launcher.setting.pref;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.sub.HomeReset;

final class HomeResetClickListener implements View.OnClickListener {
    final ActionCallback callback;
    final Context context;
    HomeResetClickListener(ActionCallback callback, Context context) {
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
        // NEW_TASK is needed because the context need not be an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        }catch (Exception e){
            // Reverts the enable above, so HomeReset stays enabled only after a successful start.
            pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
