/*
 * Animates the sidebar progress bar in 15 ms steps. It first counts progressPercent down to zero,
 * then waits for the task to set memoryRatio. It then counts progressTicks up to the new
 * percentage and finally shows a toast with the megabytes freed.
 */
package com.teltenia.kkwidget;

import android.widget.ProgressBar;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;

class CleanProgressRunnable implements Runnable {
	final CleanMemoryTask owner;

	CleanProgressRunnable(CleanMemoryTask cleanmemorytask) {
		owner = cleanmemorytask;
	}

	@Override
	public void run() {
		boolean runAgain;
		if (owner.progressPercent > 0) {
			owner.progressPercent--;
			owner.owner.memoryProgress.setProgress(owner.progressPercent);
			runAgain = true;
		} else if (Float.compare(owner.memoryRatio, -1f) == 0) // memory not measured yet
			return;
		else if (owner.progressTicks >= Math.round(100 * owner.memoryRatio)) {
			Toast toast;
			// Shifting right by 20 converts bytes to whole MiB.
			float freeSize_M = owner.usedMemory >> 20;
			// Freed MiB is the previous used size minus the current one, for example 2048 − 1800 =
			// 248. A result of zero or less shows the nothing-to-release message.
			int memoryM = (int) ((owner.remainMemory >> 20) - freeSize_M);
			if (memoryM <= 0) {
				toast = Toast.makeText(owner.owner.context, R.string.cleaner_widget_toast_have_nothing_to_release,
						Toast.LENGTH_SHORT);
			} else {
				toast = Toast.makeText(owner.owner.context, owner.owner.context
						.getString(R.string.cleaner_widget_toast_have_release, memoryM), Toast.LENGTH_SHORT);
			}
			toast.show();
			runAgain = false;
		} else {
			owner.progressTicks++;
			owner.owner.memoryProgress.setProgress(owner.progressTicks);
			runAgain = true;
		}

		// Returning on the -1 value skips this repost, so the task's onPostExecute must post the
		// runnable again.
		if (runAgain)
			owner.owner.memoryProgress.postDelayed(this, 15);
		else
			owner.owner.memoryProgress.removeCallbacks(this);
	}

}
