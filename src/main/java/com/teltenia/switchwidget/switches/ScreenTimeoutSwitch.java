/*
 * Cycles the screen-off timeout through 10 s, 30 s, 1 min, 5 min, 10 min and a never-off step.
 * getState sorts the stored millisecond value into an index from 0 to 5, and toggle writes the
 * next step's value and icon. A TimeoutObserver registered in attach refreshes the icon whenever
 * the setting changes. icon and iconIds are package-visible so that observer can use them.
 */
package com.teltenia.switchwidget.switches;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;
import com.teltenia.switchwidget.SwitchItem;

public class ScreenTimeoutSwitch extends SwitchItem {
	ImageView icon;

	/**
	 * Index order matches getState's ranges and the values written by toggle.
	 */
	int[] iconIds = new int[] {
			R.drawable.switch_screentimeout_10s,
			R.drawable.switch_screentimeout_30s,
			R.drawable.switch_screentimeout_1m,
			R.drawable.switch_screentimeout_5m,
			R.drawable.switch_screentimeout_10m,
			R.drawable.switch_screentimeout_infinity };

	@Override
	public int getState() {
		// A missing setting leaves -1, which divides to 0 seconds and so reads as step 0.
		int timeout = -1;
		try {
			timeout = Settings.System.getInt(getActivity().getContentResolver(),Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		// Integer division truncates: 45000 ms gives 45 s and step 2, while -1 ms gives 0 s and
		// step 0.
		int timeoutsecond = timeout / 1000;

		// On Android M and later a stored 0 counts as never off, which is what toggle writes there
		// for step 5.
		if (timeoutsecond < 0 || (timeout == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
			return 5;
		} else if (timeoutsecond <= 10) {
			return 0;
		} else if (timeoutsecond <= 30) {
			return 1;
		} else if (timeoutsecond <= 60) {
			return 2;
		} else if (timeoutsecond <= 300) {
			return 3;
		} else {
			return 4;
		}
	}

	@Override
	public void toggle() {
		if (!canToggle()) {
			return;
		}
		
		// Wraps, so step 5 goes back to 0.
		int tostate = (getState() + 1) % iconIds.length;
		int setisecond=-1;
		switch (tostate) {
		case 0:
			setisecond = 10;
			break;
		case 1:
			setisecond = 30;
			break;
		case 2:
			setisecond = 60;
			break;
		case 3:
			setisecond = 300;
			break;
		case 4:
			setisecond = 600;
			break;
		case 5:
			setisecond = -1;
			break;
		}

		// Step 5 writes 0 on M and later and -1000 on older versions; -1000 reads back as -1
		// second, which is step 5.
		if (setisecond < 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int newValue = 0;
			Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newValue);
		} else {
			Settings.System.putInt(getActivity().getContentResolver(),Settings.System.SCREEN_OFF_TIMEOUT, (setisecond * 1000));
		}

		if (tostate >= 0 && tostate < iconIds.length) {
			icon.setImageResource(iconIds[tostate]);
		}
		super.setState(tostate);
	}

	public ScreenTimeoutSwitch(Activity ctx) {
		super(ctx);
		super.label = ctx.getResources().getString(R.string.kk_switch_screentimeoutswitch);
	}

	/**
	 * The Handler is bound to the looper of the thread that constructs the switch.
	 */
	private ContentObserver timeoutObserver = new TimeoutObserver(this,new Handler());

	@Override
	public void attach(ImageView v) {
		this.icon = v;
		int state=getState();
		icon.setImageResource(iconIds[state]);
		try {
			getActivity().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT),true, timeoutObserver);
		} catch (Exception ex) {
		}
	}

	@Override
	public String getLabel() {
		return super.label;
	}

	@Override
	public void detach() {
		if (timeoutObserver != null) {
			try{
				getActivity().getContentResolver().unregisterContentObserver(timeoutObserver);
				// Cleared so a repeated detach skips unregistering.
				timeoutObserver=null;
			}catch(Exception ex){
			}
		}
	}

	@Override
	public void onResume() {

	}
}
