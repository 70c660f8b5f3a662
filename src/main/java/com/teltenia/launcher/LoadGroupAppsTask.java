/*
 * In doInBackground, reads the group's saved components and takes a copy of all apps sorted by
 * ListFirstAppComparator; onPostExecute installs that list on the activity and refreshes its
 * adapter on the main thread.
 */
package com.teltenia.launcher;

import android.os.AsyncTask;

import com.teltenia.launcher.cache.GroupManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the group editor's list off the main thread: the group's saved components become the
 * selection, and every app is listed with the selected ones first.
 */
class LoadGroupAppsTask extends AsyncTask<Void, Void, ArrayList> {
    final AppsDrawerGroupSelectAppsActivity activity;

    LoadGroupAppsTask(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        // The GroupManager is fetched only when the activity does not have one yet.
        if (activity.groupManager == null) {
            activity.groupManager = GroupManager.getInstance(activity);
        }
        activity.selectedApps = activity.groupManager.getComponents(activity.groupId);
        // The apps are copied, so sorting leaves the model's app list in its order.
        ArrayList apps = new ArrayList(activity.launcherModel.allAppsList.data);
        Collections.sort(apps, new ListFirstAppComparator(this));
        return apps;
    }

    @Override
    protected void onPostExecute(ArrayList apps) {
        // The new list is set before notifyDataSetChanged, so the adapter reads the new order.
        activity.groupApps = apps;
        activity.adapter.notifyDataSetChanged();
    }
}
