/*
 * Cleans background processes off the UI thread and measures memory before and after. It builds an
 * Intent for ClearAdDialogActivity carrying a sweep angle, a result message and ad-placement
 * extras. onPostExecute then starts that activity; FLAG_ACTIVITY_NEW_TASK allows starting it from
 * a non-activity context.
 */
package com.teltenia.kkwidget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.teltenia.cleanupwidget.MemoryUtils;
import com.teltenia.launcher.coom.R;

final class ClearAdIntentTask extends AsyncTask<Void, Integer, Void> {

	private Intent intent = new Intent();
	final Context context;

	ClearAdIntentTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		long freeBefore = MemoryUtils.getAvailableMemory(context);
		long totalBefore = MemoryUtils.getTotalMemory();
		MemoryUtils.clearBackgroundProcesses(context);
		long freeAfter = MemoryUtils.getAvailableMemory(context);
		// Positive when cleaning freed memory.
		long clearedMemory = freeAfter - freeBefore;
		long usedMemory = totalBefore - freeAfter;
		// Usage as degrees of a circle, using the total measured before cleaning; for example, 1.5
		// GiB used of 3 GiB gives 180.
		intent.putExtra("sweepAngle", (float) ((float) usedMemory / totalBefore) * 360F);

		// The absolute value is shifted by 20 to get whole MiB, but it is only shown when
		// clearedMemory is positive.
		int megRelease = (int) (Math.abs(clearedMemory) >> 20);
		String message;
		if (clearedMemory > 0) {
			message = context.getString(R.string.cleaner_widget_toast_have_release, megRelease);
		} else {
			Resources r = context.getResources();
			message = r.getString(R.string.cleaner_widget_toast_have_nothing_to_release);
		}
		intent.putExtra("message", message);
		intent.setClass(context, ClearAdDialogActivity.class);
		intent.putExtra("extra_charging_ad", true);
		intent.putExtra("extra_ad_place", "unlock_screen");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		context.startActivity(intent);
	}
}
