/*
 * On boot completion, sets a boot flag in shared preferences. If this app is not the default home
 * app, it also starts the Launcher activity in a new task with the extra_boot extra. Other actions
 * are ignored, and exceptions from the check or the start are swallowed.
 */
package com.teltenia.launcher.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.prefs.SharedPrefsManager;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.setting.pref.SettingsActivity;

public class LauncherBootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if(!TextUtils.equals(action, Intent.ACTION_BOOT_COMPLETED))
		{
			return;
		}
		// The flag is written before the default-launcher check, so it is stored even if that
		// check or the start throws.
		SharedPrefsManager.getInstance(context).setBoolean("launcher_extra_pre_name", "boot_flag", true);
		try
		{
			boolean isDefaultHome = SettingsActivity.isDefaultLauncher(context);
			if(!isDefaultHome)
			{
				Intent boot = new Intent(context, Launcher.class);
				boot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				boot.putExtra("extra_boot", 1);
				context.startActivity(boot);
			}
		} catch (Exception ignored) {}
	}
}
