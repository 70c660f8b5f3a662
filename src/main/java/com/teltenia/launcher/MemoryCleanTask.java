/*
 * AsyncTask that kills background processes, then shows a toast comparing memory figures against a
 * value saved by the previous run. onPreExecute reads the saved value on the main thread.
 * doInBackground clears processes and computes releasedMemory as total memory minus available
 * memory. onPostExecute builds the message, shows the service's shared CleanToastView and saves
 * the new releasedMemory for the next run.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.teltenia.ad.AdEncoder;
import com.teltenia.cleanupwidget.MemoryUtils;
import com.teltenia.launcher.coom.R;
import com.teltenia.notificationtoolbar.CleanToastView;

class MemoryCleanTask extends AsyncTask<Integer, Integer, Integer> {
    Context context;
    long freeMemory = 0;
    long releasedMemory = 0;
    long savedRemainSize;
    final LauncherService service;

    protected Integer doInBackground(Integer[] numArr) {
        MemoryUtils.clearBackgroundProcesses(this.service.getApplicationContext());
        this.freeMemory = MemoryUtils.getTotalMemory();
        this.releasedMemory = this.freeMemory - MemoryUtils.getAvailableMemory(this.context);
        AdEncoder.recordCleanedMemory(this.releasedMemory);
        MemoryUtils.getFreeMemoryText(this.context);
        return Integer.valueOf(0);
    }

    protected void onPostExecute(Integer num) {
        String string;
        super.onPostExecute(num);
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("cleanup_widget_pref", 0);
        // Both values are in bytes and are shifted right by 20 to get MiB. For example, saved
        // 3221225472 (3072) minus current 2147483648 (2048) gives 1024, which selects the released
        // message. On the first run the saved value is 0, so the result is at most 0.
        int releasedMemory = (int) ((savedRemainSize>>20) - (float) (this.releasedMemory>>20));
        if (releasedMemory <= 0) {
            // The toast view is created lazily on the service and reused across runs.
            if (this.service.cleanToast == null) {
                this.service.cleanToast = new CleanToastView(this.context);
            }
            this.service.cleanToast.setMessage(this.service.getString(R.string.cleaner_widget_toast_have_nothing_to_release, new Object[]{Integer.valueOf(releasedMemory)}));
        } else {
            if (this.service.cleanToast == null) {
                this.service.cleanToast = new CleanToastView(this.context);
            }
            this.service.cleanToast.setMessage(this.service.getString(R.string.cleaner_widget_toast_have_release, new Object[]{Integer.valueOf(releasedMemory)}));
        }
        this.service.cleanToast.show();
        // commit writes synchronously, on the main thread.
        sharedPreferences.edit().putLong("RemainMemorySize", this.releasedMemory).commit();
    }

    MemoryCleanTask(LauncherService launcherService) {
        this.service = launcherService;
    }

    protected void onPreExecute() {
        this.context = this.service.getApplicationContext();
        this.savedRemainSize = this.context.getSharedPreferences("cleanup_widget_pref", 0).getLong("RemainMemorySize", 0);
        super.onPreExecute();
    }
}
