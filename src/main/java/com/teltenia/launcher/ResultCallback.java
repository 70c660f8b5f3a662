/*
 * A single-method callback that receives a DelayedRunnable through accept.
 */
package com.teltenia.launcher;

interface ResultCallback {
	void accept(DelayedRunnable delayedRunnable);
}
