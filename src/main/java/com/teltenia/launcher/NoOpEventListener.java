/*
 * Takes a LauncherCheckResult callback and does nothing with the result.
 */
package com.teltenia.launcher;

import app.charging.core.LauncherCheckCallback;
import app.charging.core.LauncherCheckResult;

final class NoOpEventListener implements LauncherCheckCallback 
{

	@Override
	public void onResult(LauncherCheckResult result) {
	}
}
