/*
 * Handles a preload broadcast: when a LauncherProvider exists, it resolves the optional workspace
 * name extra to an XML resource id and runs ProviderPreloadRunnable with it on a new thread.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PreloadReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LauncherProvider launcherProvider = LauncherAppState.getLauncherProvider();
		if (launcherProvider != null) {
			String workspaceName = intent
					.getStringExtra("com.teltenia.launcher.action.EXTRA_WORKSPACE_NAME");
			// An empty or missing name gives 0, and getIdentifier also returns 0 when no XML
			// resource of that name exists in the package.
			final int workspaceResId = !TextUtils.isEmpty(workspaceName) ? context
					.getResources().getIdentifier(workspaceName,
							"xml", "com.teltenia.launcher") : 0;
			new Thread(new ProviderPreloadRunnable(this, launcherProvider, workspaceResId)).start();
		}
	}
}
