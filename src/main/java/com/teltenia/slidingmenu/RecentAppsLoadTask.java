/*
 * Loads the sidebar's app list off the main thread into its RecentAppsContainerView owner:
 * favorites on API 21 and later, recent apps before that. It then pushes the list to
 * owner.appsPage.
 */
package com.teltenia.slidingmenu;

import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;

import com.teltenia.launcher.util.AppLaunchUtils;

class RecentAppsLoadTask extends AsyncTask {
    final RecentAppsContainerView owner;

    protected Object doInBackground(Object[] args) {
        Integer[] params = (Integer[])args;
        if (Build.VERSION.SDK_INT >= 21) {
            owner.resolveInfos = AppLaunchUtils.getFavoriteApps(this.owner.context);
        } else {
            owner.resolveInfos = AppLaunchUtils.getRecentApps(this.owner.context);
        }

        return true;
    }

    protected void onPostExecute(Object result) {
        Boolean success = (Boolean)result;
        super.onPostExecute(success);
        // The page is refreshed only when the list is non-empty and its first package differs from
        // the last one shown; if the first app is unchanged, changes further down are not pushed.
        if (success.booleanValue() && this.owner.resolveInfos.size() > 0 && !((ResolveInfo)this.owner.resolveInfos.get(0)).activityInfo.packageName.equals(this.owner.firstPackageName)) {
            this.owner.appsPage.setRecentApps(this.owner.resolveInfos);
            this.owner.firstPackageName = ((ResolveInfo)this.owner.resolveInfos.get(0)).activityInfo.packageName;
        }

    }

    RecentAppsLoadTask(RecentAppsContainerView view) {
        owner = view;
    }
}
