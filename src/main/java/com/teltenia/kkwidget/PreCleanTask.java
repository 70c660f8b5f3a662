/*
 * Runs a process cleanup for CleanupRocketWidget. onPreExecute sets the static clearing flag and
 * broadcasts the rocket update action, which RocketUpdateReceiver turns into saveCleanupStats.
 * doInBackground kills background processes and measures memory. onPostExecute stores the usage
 * ratio and used bytes in "cleanup_widget_pref". This task does not reset clearing.
 */
package com.teltenia.kkwidget;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.teltenia.cleanupwidget.MemoryUtils;

class PreCleanTask extends AsyncTask<Integer, Integer, Integer> {

    final CleanupRocketWidget owner;
    float progress;
    long totalMemory = 0L;
    long usedMemory = 0L;

    PreCleanTask(CleanupRocketWidget rocketwidget)
    {
        owner = rocketwidget;
    }

    @Override
    protected Integer doInBackground(Integer[] params)
    {
        MemoryUtils.clearBackgroundProcesses(owner.appContext);
        totalMemory = MemoryUtils.getTotalMemory();
        usedMemory = totalMemory - MemoryUtils.getAvailableMemory(owner.appContext);
        return Integer.valueOf(0);
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        super.onPostExecute(result);
        SharedPreferences sharedpreferences = owner.appContext.getSharedPreferences("cleanup_widget_pref", 0);
        // Example: 3 GiB used of 4 GiB stores 0.75.
        progress = (float)usedMemory / (float)totalMemory;
        sharedpreferences.edit().putFloat("progress", progress).commit();
        sharedpreferences.edit().putLong("RemainMemorySize", usedMemory).commit();
    }

    @Override
    protected void onPreExecute()
    {
        SharedPreferences sharedpreferences = owner.appContext.getSharedPreferences("cleanup_widget_pref", 0);
        sharedpreferences.getFloat("progress", 0.0F);
        sharedpreferences.getLong("RemainMemorySize", 0L);
        CleanupRocketWidget.clearing = true;
        // The broadcast is delivered asynchronously, so the receiver's saveCleanupStats call runs
        // after this method returns.
        owner.appContext.sendBroadcast(new Intent("com.teltenia.launcher.ACTION_KK_BOOST_CLEAR_ROCKET_UPDATA"));
        super.onPreExecute();
    }
}
