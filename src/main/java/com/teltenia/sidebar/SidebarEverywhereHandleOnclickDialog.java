/*
 * Activity with a single "got it" view wired to a DialogCloseListener. A static isShowing flag is
 * set in onCreate and cleared on pause and destroy. Pausing always finishes the activity, so the
 * flag is true only while it stays in front.
 */
package com.teltenia.sidebar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import stats.tracking.events.ActivityTracker;

import com.teltenia.launcher.coom.R;

public class SidebarEverywhereHandleOnclickDialog extends Activity {

	/**
	 * Static, so other classes can read it without an instance.
	 */
	public static boolean isShowing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sidebar_everywhere_handle_onclick);
		TextView closeDialoog = (TextView)findViewById(R.id.everywhere_handle_onclick_got_it);
		closeDialoog.setOnClickListener(new DialogCloseListener(this));
		SidebarEverywhereHandleOnclickDialog.isShowing = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isShowing = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onActivityPaused(this);
		isShowing = false;
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onActivityResumed(this);
	}
}
