/*
 * Switch item that turns automatic screen rotation on and off through the system
 * ACCELEROMETER_ROTATION setting and shows a matching icon. bindIcon stores the view, shows the
 * current state and registers a content observer on that setting, and release unregisters it.
 * toggle reads the state with getState and writes the opposite through setRotationEnabled, which
 * writes the system settings before calling the base class.
 */
package com.teltenia.switchwidget.switches;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;
import com.teltenia.switchwidget.SwitchItem;

public class RotationSwitch extends SwitchItem {

	/**
	 * Indexed by state: 0 shows the off icon and 1 the on icon.
	 */
	private int[] iconResIds = new int[] {
			R.drawable.switch_auto_rotate_off,
			R.drawable.switch_auto_rotate_on
	};

    private ImageView icon;
    private ContentObserver rotationObserver = new SoundObserver(this,
            new Handler());

	@Override
	public void toggle() {
		if(!isAvailable())
			return;
		int state = getState();

		// Only 0 and 1 are acted on; any other stored value leaves the setting unchanged.
		switch (state) {
		case 0:
			setRotationEnabled(1);
			break;
		case 1:
			setRotationEnabled(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void setRotationEnabled(int status){
		if(status == 1){
			int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
			Settings.System.putInt(getContext().getContentResolver(), Settings.System.USER_ROTATION, rotation);
		}
		if (status==1)
			Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		else
			Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		super.setRotationEnabled(status);
	}

	@Override
	public void onStart() {
	}

	public RotationSwitch(Activity activity) {
		super(activity);
		label = activity.getResources().getString(
				R.string.kk_switch_tiltlockswitch);
	}

	/**
	 * Only resId is read, as the icon index; bindIcon must have run first so that icon is set.
	 */
	public void updateIcon(int status, int resId) {
		icon.setImageResource(iconResIds[resId]);
	}

	@Override
	public void bindIcon(ImageView v) {
		icon = v;
		int status = getState();
		// Indexing by state assumes getState returns 0 or 1.
		icon.setImageResource(iconResIds[status]);

		getContext().getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
				rotationObserver);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getState() {
		try {
			return Settings.System.getInt(getContext().getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		// A missing setting is reported as on (1).
		return 1;
	}

	@Override
	public void release() {
		if (rotationObserver != null) {
			getContext().getContentResolver().unregisterContentObserver(
					rotationObserver);
			// Clearing the field makes a second release do nothing.
			rotationObserver = null;
		}
	}
}
