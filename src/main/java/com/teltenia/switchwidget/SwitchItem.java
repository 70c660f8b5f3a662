/*
 * Base for quick switches: holds the owning activity, which both getters return, and a plain int
 * state that setState and setRotationEnabled write without checks. Subclasses supply toggle and
 * getLabel, and canToggle gates changes that need system-settings write access.
 */
package com.teltenia.switchwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;

/**
 * Base of the quick switches (widget 8089). The widget calls attach/detach/onResume; switches that
 * wrote bindIcon/release/onStart instead get those calls through the defaults here.
 */
public abstract class SwitchItem {
	protected String label;
	private final Activity activity;
	private int state;

	public SwitchItem(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setRotationEnabled(int status) {
		setState(status);
	}

	/** True when the app may write system settings; otherwise opens the page that grants it. */
	public boolean canToggle() {
		// Before API 23 the permission is granted at install, so only newer releases check
		// canWrite. Without it, the write-settings page for this package opens and the caller gets
		// false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity)) {
			return true;
		}
		Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
				Uri.parse("package:" + activity.getPackageName()));
		activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return false;
	}

	/**
	 * Not a pure query: when write access is missing it also opens the settings page, through
	 * canToggle.
	 */
	public boolean isAvailable() {
		return canToggle();
	}

	public abstract void toggle();

	public abstract String getLabel();

	public void attach(ImageView v) {
		bindIcon(v);
	}

	public void detach() {
		release();
	}

	public void onResume() {
		onStart();
	}

	public void bindIcon(ImageView v) {
	}

	public void release() {
	}

	public void onStart() {
	}
}
