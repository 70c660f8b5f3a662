/*
 * Runs one memory cleanup for CleanerSidebarView. onPreExecute reads the last saved usage ratio,
 * sets the owner's cleaning flag and starts CleanProgressRunnable, which counts the bar down from
 * that percentage. doInBackground kills background processes and measures memory off the UI
 * thread. onPostExecute updates the labels, saves the new ratio and used bytes, and sets
 * memoryRatio so the runnable can count back up and show the amount freed.
 */
package com.teltenia.kkwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.teltenia.ad.AdEncoder;
import com.teltenia.cleanupwidget.MemoryUtils;
import com.teltenia.launcher.coom.R;

class CleanMemoryTask extends AsyncTask<Integer, Integer, Integer> {

	final CleanerSidebarView owner;
	Runnable progressAnimator;
	int progressPercent;
	int progressTicks;
	float progress;

	float memoryRatio;
	long remainMemory;

	CleanMemoryTask(CleanerSidebarView owner) { // 构造函数
		super();
		this.owner = owner;
	}

	String freeText = "";
	String usedText = "";
	long totalMemory = 0;
	long usedMemory = 0;

	@Override
	protected void onPreExecute() {
		SharedPreferences pref = owner.context.getSharedPreferences("cleanup_widget_pref",
				Context.MODE_PRIVATE);

		progress = pref.getFloat("progress", 0f);
		remainMemory = pref.getLong("RemainMemorySize", 0);
		owner.cleaning = true;
		// Example: a saved ratio of 0.62 gives 62, so the runnable first steps the bar down 62
		// times.
		progressPercent = Math.round(100 * progress);
		progressTicks = 0;
		// -1 means memory is not measured yet; the runnable halts at zero while this value holds.
		memoryRatio = -1;
		if (owner.memoryProgress != null) {
			progressAnimator = new CleanProgressRunnable(this);
			// Animation starts after 300 ms and only when the progress bar exists.
			owner.memoryProgress.postDelayed(progressAnimator, 300);
		}

		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Integer... param) {
		MemoryUtils.clearBackgroundProcesses(owner.context);
		totalMemory = MemoryUtils.getTotalMemory();
		usedMemory = totalMemory - MemoryUtils.getAvailableMemory(owner.context);

		usedText = AdEncoder.formatSize(usedMemory);
		freeText = MemoryUtils.getFreeMemoryText(owner.context);

		// The result value is not read by onPostExecute.
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);

		if (owner.usedMemoryView != null) {
			owner.usedMemoryView.setText(owner.context.getString(R.string.cleaner_widget_memory_used, usedText));
		}
		if (owner.lastMemoryView != null) {
			owner.lastMemoryView.setText(owner.context.getString(R.string.cleaner_widget_memory_free, freeText));
		}
		SharedPreferences pref = owner.context.getSharedPreferences("cleanup_widget_pref",
				Context.MODE_PRIVATE);
		// Example: 1.5 GiB used of 3 GiB gives 0.5.
		memoryRatio = (float) usedMemory / (float) totalMemory;
		pref.edit().putFloat("progress", memoryRatio).commit();

		// Re-posting restarts the runnable if it stopped on the -1 value, now that memoryRatio is
		// set.
		if (owner.memoryProgress != null && progressAnimator != null)
			owner.memoryProgress.postDelayed(progressAnimator, 15);

		// Next run, CleanProgressRunnable subtracts the new used size from this stored value to
		// get the megabytes freed.
		pref.edit().putLong("RemainMemorySize", usedMemory).commit();

		// Cleared here, before the bar animation finishes, so CleanerClickListener accepts a new
		// tap while the bar still moves.
		owner.cleaning = false;
	}
}
