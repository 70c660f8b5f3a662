/*
 * Cycles screen brightness through three manual levels and automatic mode. getState maps the
 * stored mode and level to a step from 0 to 3, and toggle advances one step. setState writes the
 * settings, notifies observers, applies the level to the current window and records the step.
 * attach registers one BrightnessObserver on both the level and mode URIs, and its callbacks call
 * updateIcon; detach unregisters it.
 */
package com.teltenia.switchwidget.switches;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.switchwidget.SwitchItem;

public class BrightnessSwitch extends SwitchItem {
	private ImageView icon;

	/**
	 * Indexed by step: 0 low, 1 middle, 2 high, 3 automatic.
	 */
	private int[] iconIds = new int[] {
			R.drawable.switch_brightness_low,
			R.drawable.switch_brightness_middle,
			R.drawable.switch_brightness_high,
			R.drawable.switch_brightness_auto 
	};

	public BrightnessSwitch(Activity ctx) {
		super(ctx);
		super.label=ctx.getResources().getString(R.string.kk_switch_brightnessswitch);
	}

	@Override
	public void setState(int state) {
		// Stays 1 for a step outside 0..3, which then writes level 1.
		int brightness = 1;
		switch (state) {
		case 0: {
			// Only step 0 switches to manual mode; steps 1 and 2 write only the level, and toggle
			// reaches them from step 0 or 1.
			Settings.System.putInt(getActivity().getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			
			// Levels use the 0..255 scale. 64, 128 and 192 fall in getState's ranges of up to 96,
			// 97..160 and above 160, so rereading the setting gives back the same step.
			brightness = 64;
			break;
		}
		
		case 1: {
			brightness = 128;
			break;
		}
		case 2: {
			brightness = 192;
			break;
		}
		case 3: {
			Settings.System.putInt(getActivity().getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

			break;
		}
		}

		// Writes the level for the manual steps, then notifies the URI so that observers, including this
		// switch's own, refresh.
		if (state != 3) {
			Settings.System.putInt(getActivity().getContentResolver(),Settings.System.SCREEN_BRIGHTNESS,brightness);
		}
		Uri uri=Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		getActivity().getContentResolver().notifyChange(uri, null);

		if(!AppLaunchUtils.isSamsungDevice()){
			// also apply the brightness to the current window
			WindowManager.LayoutParams lp = ((Activity)getActivity()).getWindow().getAttributes();  
	        // Example: step 1 gives 128/255, about 0.50; step 3 clears the window override so the
	        // system value applies.
	        lp.screenBrightness = state == 3 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : (float)brightness / 255;  
	        ((Activity)getActivity()).getWindow().setAttributes(lp);
		}
		// The step is recorded only after the settings are written.
		super.setState(state);

	}

	public void updateIcon(int fromstate, int tostate) {
		icon.setImageResource(iconIds[tostate]);
	}

	/**
	 * The Handler is bound to the looper of the thread that constructs the switch, and observer
	 * callbacks run there.
	 */
	private ContentObserver brightnessObserver = new BrightnessObserver(this,new Handler());

	@Override
	public void attach(ImageView v) {
		this.icon = v;
		icon.setImageResource(iconIds[getState()]);

		// The same observer instance watches both URIs, so the single unregisterContentObserver
		// call in detach removes both registrations.
		getActivity().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),true,brightnessObserver);
		getActivity().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),true,brightnessObserver);
	}

	@Override
	public String getLabel() {
		return super.label;
	}

	@Override
	public int getState() {
		try {
			// The value stays -1 in automatic mode, so the first check below maps it to step 3.
			int brightness = -1;
			int mode = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
			
			if (mode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				brightness=Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			}
			// Example: level 100 gives step 1 and level 96 gives step 0; a stored level of 0 in
			// manual mode also reads as step 3.
			if (brightness <= 0) {
				return 3;
			} else if (brightness <= 96) {
				return 0;
			} else if (brightness <= 160) {
				return 1;
			} else if (brightness > 160) {
				return 2;
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when a setting is missing; the result then comes from SwitchItem's
		// getState.
		return super.getState();
	}

	@Override
	public void detach() {
		getActivity().getContentResolver().unregisterContentObserver(brightnessObserver);
	}

	@Override
	public void onResume() {

	}

	@Override
	public void toggle() {
		if (!canToggle()) {
			return;
		}
		
		int state = getState();
		// Cycle: 0 to 1 to 2 to 3, then back to 0.
		switch (state) {
		case 0:
			setState(1);
			break;
		case 1:
			setState(2);
			break;
		case 2:
			setState(3);
			break;
		case 3:
			setState(0);
			break;
		}
	}
}
