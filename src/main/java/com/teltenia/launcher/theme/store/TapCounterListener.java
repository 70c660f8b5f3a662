/*
 * Keeps the last five tap times in a fixed array, shifting older times left and writing each new
 * tap into the last slot, so tapTimes[0] only becomes nonzero on the fifth tap.
 */
package com.teltenia.launcher.theme.store;

import android.content.Intent;
import android.view.View;

/**
 * Sends a broadcast when the toolbar is tapped several times in quick succession.
 */
class TapCounterListener implements View.OnClickListener {

	long[] tapTimes;
	final StoreInitTask host;
	int tapCount;

	@Override
	public void onClick(View v) {
		this.tapCount++;
		if (this.tapCount != 1) {
			System.arraycopy(this.tapTimes,
					this.tapTimes.length - this.tapCount + 1, this.tapTimes,
					this.tapTimes.length - this.tapCount, this.tapCount - 1);
		}
		long time = System.currentTimeMillis();
		this.tapTimes[(this.tapTimes.length - 1)] = time;
		// Example: taps at 0, 500, 1000, 1500 and 2000 ms span 2000 ms, within 2500, so the
		// broadcast goes out; a span over 2500 clears the array instead.
		if (this.tapTimes[0] != 0L) {
			if (time - this.tapTimes[0] > 2500L) {
				int i = 0;
				while (i < this.tapTimes.length) {
					this.tapTimes[i] = 0L;
					i++;
				}
				this.tapCount = 0;
			} else {
				Intent intent1 = new Intent();
				intent1.setAction(ThemeOnlineView.TEST_MODE_ACTION);
				this.host.activity.sendBroadcast(intent1);
			}
		}
		// The counter never passes five, so every fifth tap starts a new round whether or not it
		// broadcast.
		if (this.tapCount == 5) {
			int i = 0;
			while (i < this.tapTimes.length) {
				this.tapTimes[i] = 0L;
				i++;
			}
			this.tapCount = 0;
		}
	}

	TapCounterListener(StoreInitTask task) {
		this.host = task;
		this.tapTimes = new long[5];
		this.tapCount = 0;
	}
}
