/*
 * A sidebar panel of quick-setting tiles (wifi, mobile data, ringer, brightness, airplane, more),
 * inflated into this LinearLayout. The constructor reads the current system state into each tile's
 * selected state, icon and label, wires the click listeners, and registers receivers and content
 * observers. unregisterReceivers must later be called with the same context to release them.
 * Clicks toggle a tile, cycle the ringerMode or brightnessStep index through parallel arrays, or
 * open a settings screen, and most then log an analytics event. Brightness moves by broadcast: a
 * click sends the chosen level, onBrightnessChanged rebroadcasts a system value, and the static
 * helpers apply a level to an Activity window.
 */
package com.teltenia.slidingmenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import stats.tracking.events.Analytics;
import com.teltenia.launcher.cache.FontScanner;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.Slog;
import com.teltenia.switchwidget.SettingSwitchActivity;

import java.lang.reflect.Method;

/**
 * 侧边栏中的快捷设置
 */
public class QuickSettingsPanel extends LinearLayout implements View.OnClickListener,View.OnLongClickListener{
	Context context;
	/**
	 * May be null; when present it receives message 4097 after a system settings screen is opened.
	 */
	private Handler handler;
	private View rootView;

	LinearLayout wifiLayout;
	LinearLayout dataLayout;
	private LinearLayout ringerLayout;
	private LinearLayout brightnessLayout;
	LinearLayout airplaneLayout;
	private LinearLayout moreLayout;
	private ImageView ringerImage;
	private ImageView brightnessImage;
    private TextView wifiText;
    private TextView dataText;
	private TextView ringerText;
	private TextView brightnessText;
	private TextView airplaneText;
    private TextView moreText;

	/**
	 * Index 0-3 into brightnessIcons and brightnessValues; 3 is the automatic step.
	 */
	int brightnessStep = 0;
    private BroadcastReceiver ringerReceiver;
    private BroadcastReceiver airplaneReceiver;
	private ContentObserver brightnessObserver;
	private BroadcastReceiver connectivityReceiver;
	/**
	 * Parallel to brightnessValues, so both arrays must keep the same length and order.
	 */
	private int[] brightnessIcons = new int[] { R.drawable.switch_brightness_low, R.drawable.switch_brightness_middle, R.drawable.switch_brightness_high, R.drawable.switch_brightness_auto };
	/**
	 * Levels on the 0-255 scale that applyBrightness divides by 255; -1 selects automatic
	 * brightness, which applyBrightness writes with the flag true and updateBrightness maps to no
	 * window override.
	 */
	private int[] brightnessValues = new int[] { 64, 128, 192, -1 };
	/**
	 * Index 0-2 into ringerIcons and ringerLabels: 0 mute, 1 sound, 2 vibrate.
	 */
	int ringerMode=0;
	private int[] ringerIcons = new int[] { R.drawable.switch_ringer_off_vibrate_off, R.drawable.switch_ringer_on_vibrate_off, R.drawable.switch_ringer_off_vibrate_on };
	private int[] ringerLabels = new int[] { R.string.ringer_mute, R.string.ringer_sound, R.string.ringer_vibrate };

	public QuickSettingsPanel(Context context, Handler handler) {
		super(context);
		// Registered at the end of the constructor for ringer-mode change broadcasts.
		this.ringerReceiver = new ScreenModeReceiver(this);
		this.airplaneReceiver = new ToggleReceiver(this);
		this.brightnessObserver = new BrightnessObserver(this, new Handler());
		this.connectivityReceiver = new NetworkStateReceiver(this);
		this.context = context;
		this.handler = handler;
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		// With this panel as the root, the layout is attached to the panel and inflate returns the
		// panel itself, so rootView and this are the same view.
		rootView = inflater.inflate(R.layout.sliding_bar_shortcut_viewpager_fragment1, this);

		wifiLayout = (LinearLayout) rootView.findViewById(R.id.shortcut_layout_wifi);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.shortcut_layout_data);
		ringerLayout = (LinearLayout) rootView.findViewById(R.id.shortcut_layout_ringer);
		brightnessLayout = (LinearLayout) rootView.findViewById(R.id.shortcut_layout_moon);
		airplaneLayout = (LinearLayout) rootView.findViewById(R.id.shortcut_layout_airplane);
		moreLayout = (LinearLayout) rootView.findViewById(R.id.shortcut_layout_more);
		ringerImage = (ImageView) rootView.findViewById(R.id.shortcut_img_ringer);
		brightnessImage = (ImageView) rootView.findViewById(R.id.shortcut_img_moon);
		ImageView moreImage = (ImageView) rootView.findViewById(R.id.shortcut_img_more);
        wifiText = (TextView) rootView.findViewById(R.id.shortcut_text_wifi);
        dataText = (TextView) rootView.findViewById(R.id.shortcut_text_data);
	    ringerText = (TextView) rootView.findViewById(R.id.shortcut_text_ringer);
	    brightnessText = (TextView) rootView.findViewById(R.id.shortcut_text_moon);
	    airplaneText = (TextView) rootView.findViewById(R.id.shortcut_text_airplane);
        moreText = (TextView) rootView.findViewById(R.id.shortcut_text_more);

		// A null typeface leaves the layout's own fonts in place.
		Typeface typeface = FontScanner.getTypeface(context);
		if (typeface != null) {
            int style = FontScanner.getTypefaceStyle(context);
            wifiText.setTypeface(typeface, style);
            dataText.setTypeface(typeface, style);
			ringerText.setTypeface(typeface, style);
			brightnessText.setTypeface(typeface, style);
			airplaneText.setTypeface(typeface, style);
            moreText.setTypeface(typeface, style);
		}
        try {
            final ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean enable = false;
            try {
                // The enabled flag is read reflectively; any failure leaves it false, and the tile
                // then depends only on whether mobile data is connected.
                final Method getMobileDataEnabledMethod = cm.getClass().getMethod("getMobileDataEnabled");
                enable = (Boolean) getMobileDataEnabledMethod.invoke(cm);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dataLayout.setSelected(enable || AppLaunchUtils.isMobileDataConnected(context));
        } catch (Exception igrone) {
        }
		// Each state is read in its own try, so one failing read neither skips the others nor
		// stops listener and receiver registration below.
		try {
			this.wifiLayout.setSelected(AppLaunchUtils.isWifiConnected(this.context));
	    } catch (Exception ignore) {}
        try {
            ringerMode = AppLaunchUtils.getRingerModeIndex(context);
            // Passing false only updates the icon and label without writing the system ringer
            // mode; a negative index leaves the tile untouched.
            setRingerMode(ringerMode, false);
        } catch (Exception igrone) {
        }
		try {
            // This call also broadcasts the value and sets brightnessStep from it.
            onBrightnessChanged(AppLaunchUtils.getScreenBrightness(this.context));
            brightnessText.setSelected(true);
        } catch (Exception igrone) {
        }
		try {
			this.airplaneLayout.setSelected(AppLaunchUtils.isAirplaneModeOn(this.context));
		} catch (Exception igrone) {}

		this.wifiLayout.setOnClickListener(this);
		this.ringerLayout.setOnClickListener(this);
		this.brightnessLayout.setOnClickListener(this);
		this.airplaneLayout.setOnClickListener(this);
		this.moreLayout.setOnClickListener(this);
        this.dataLayout.setOnClickListener(this);
        this.wifiLayout.setOnLongClickListener(this);

		// The brightness observer is registered twice, once for the level URI and once for the
		// mode URI, each including descendants.
		this.context.registerReceiver(this.ringerReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        this.context.registerReceiver(this.airplaneReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        this.context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
        this.context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), true, brightnessObserver);
        this.context.registerReceiver(this.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * 设置铃声模式(包括声音、震动、静音)
	 *
	 * @param position 铃声模式序号
	 * @param system   是否同时设置系统铃声模式
	 */
	void setRingerMode(int position, boolean system) {
		// A negative index is ignored; an index above 2 would overrun the arrays.
		if (position < 0) {
			return;
		}

		this.ringerImage.setImageResource(ringerIcons[position]);
		this.ringerText.setText(ringerLabels[position]);
		// The label is highlighted for sound and vibrate but not for mute.
		ringerText.setSelected(position!=0);
		if (system) {
			// The tile index is converted to the platform ringer value before it is written.
			int value = AppLaunchUtils.convertRingerMode(position);
			AppLaunchUtils.setRingerMode2(context, value);
		}
	}

	/**
	 * 长按打开Wifi设置
	 *
	 * @param paramView 被长按的视图
	 * @return 始终返回 true
	 */
	@Override
	public boolean onLongClick(View paramView) {
		// Only the wifi tile has this listener, yet true is returned for any view.
		if (paramView == this.wifiLayout) {
			AppLaunchUtils.openWifiSettings(this.context);
			if (this.handler != null) {
				this.handler.obtainMessage(4097).sendToTarget();
			}
		}
		// Returning true consumes the long press, so no click is delivered on release.
		return true;
	}

	@Override
	public void onClick(View view) {
		// The "more" tile leaves this null, so no analytics event is logged for it.
		String event = null;
		if (view == airplaneLayout) {
			// 处理飞行模式的点击
			if (Build.VERSION.SDK_INT < 17) {
				// The tile's selected state is the only record of the current value; it is flipped
				// after the request, and the system value is not read back.
				boolean active = airplaneLayout.isSelected();
				AppLaunchUtils.setAirplaneMode(context, !active);
				airplaneLayout.setSelected(!active);
			} else {
				// From API 17 the airplane setting lives in Settings.Global, which ordinary apps
				// cannot write, so the settings screen is opened instead.
				AppLaunchUtils.openAirplaneSettings(context);
				if (this.handler != null)
					this.handler.obtainMessage(4097).sendToTarget();
			}
			event = "airPlant";
		} else if (view == wifiLayout) {
			// 处理wifi的点击
			try {
				// If setWifi throws, setSelected is skipped and the tile keeps its old state.
				boolean active = wifiLayout.isSelected();
				AppLaunchUtils.setWifi(context, !active);
				wifiLayout.setSelected(!active);
			} catch (Exception e) {
			}
			event = "wifi";
		} else if (view == ringerLayout) {
			// 处理震动/静音的点击
			if (ringerMode >= ringerIcons.length - 1) {
				ringerMode = -1;
			}
			// Cycles 0, 1, 2, 0: at 2 the index is reset to -1, then incremented to 0 (mute).
			ringerMode++;
			setRingerMode(ringerMode, true);
			// For example "setRingerChange1" after switching to sound.
			event = new StringBuilder("setRingerChange").append(ringerMode).toString();
		} else if (view == brightnessLayout) {
			// 处理亮度的点击
			if (brightnessStep >= brightnessIcons.length - 1) {
				brightnessStep = -1;
			}
			// Cycles 0, 1, 2, 3, 0: from 3 (automatic) it returns to 0, level 64.
			brightnessStep++;
			// Passing true sends the new level out by broadcast; this method writes no setting
			// itself.
			updateBrightnessIcon(brightnessStep, true);
			event = new StringBuilder("brightness").append(brightnessStep).toString();
		} else if (view == dataLayout) {
			// 打开流量使用设置
			Intent mobileIntent = new Intent();
			ComponentName com = null;
			// On that brand with API 24 or later, the data-usage screen of its security app is
			// used; otherwise the platform settings data-usage activity is used.
			if (Build.BRAND.equals("Xiaomi") && Build.VERSION.SDK_INT >= 24) {
				com = new ComponentName("com.miui.securitycenter",
						"com.miui.networkassistant.ui.activity.TrafficSortedActivity");
			} else {
				com = new ComponentName("com.android.settings",
						"com.android.settings.Settings$DataUsageSummaryActivity");
			}
			mobileIntent.setComponent(com);
			// A missing target activity is swallowed and the event is still logged.
			try {
				context.startActivity(mobileIntent);
			} catch (Exception e) {
			}
			event = "data";
		} else if (view == moreLayout) {
			// 处理设置按钮的点击
			SettingSwitchActivity.start(context, -1);
		}
		if (event != null) {
			Analytics.onEvent(context, "Sidebar", event);
		}
	}

	// 根据当前亮度值换算亮度档位并更新图标
	final void onBrightnessChanged(int value) {
		Slog.log("brightness", "brightness2_1: " + value);
		// The raw value is rebroadcast on every call, including the constructor's first call.
		Intent updatabrightness = new Intent(
				"com.teltenia.launcher.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS");
		updatabrightness.putExtra("extra_change_brightness_progress", value);
		context.sendBroadcast(updatabrightness);

		// Thresholds sit midway between the preset levels (96 between 64 and 128, 160 between 128
		// and 192); for example 150 maps to step 1 and any negative value to step 3.
		if (value < 0) {
			brightnessStep = 3;
		} else if (value <= 96) {
			brightnessStep = 0;
		} else if (value <= 160) {
			brightnessStep = 1;
		} else if (value > 160) {
			brightnessStep = 2;
		}
		Slog.log("brightness", new StringBuilder("brightness2_3: ").append(brightnessStep).toString());
		// False, so showing the system value does not send a change request back out.
		updateBrightnessIcon(brightnessStep, false);
	}


	/**
	 * The context must be an Activity unless isSamsungDevice returns true, because of the cast
	 * below.
	 */
	public static void applyBrightness(int value, Context context) {
		Slog.log("brightness", "brightness4_1: " + value);
		// -1 takes the automatic branch, which skips the window override and writes the setting
		// with the flag true.
		if (value != -1) {
			if(!AppLaunchUtils.isSamsungDevice()){
			Window localWindow = ((Activity) context).getWindow();
			WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
			// Scales 0-255 to the window's 0.0-1.0 fraction; for example 128 gives about 0.502.
			localLayoutParams.screenBrightness = ((float)((double)value / 255.0D));
			localWindow.setAttributes(localLayoutParams);
			}
			// A failed settings write is only logged; the window override above still applies.
			try {
				Slog.log("brightness", "brightness4_2");
				AppLaunchUtils.setScreenBrightness(context.getContentResolver(), value,false);
			} catch (Exception igrone) {
				Slog.log("brightness", "brightness4_3");
			}
		} else {
			try {
				Slog.log("brightness", "brightness4_4");
				AppLaunchUtils.setScreenBrightness(context.getContentResolver(), value,true);
			} catch (Exception igrone) {
				Slog.log("brightness", "brightness4_5");
			}
		}
	}
	/**
	 * The value must be 0-3, a valid brightnessStep.
	 */
	private void updateBrightnessIcon(int value, boolean setBrightness) {
		Slog.log("brightness", "brightness3_1: " + value + "brightness3_2: " + setBrightness);
		this.brightnessImage.setImageResource(brightnessIcons[value]);
		if (setBrightness) {
			Slog.log("brightness", "brightness3_2");
			Intent changebrightness = new Intent("com.teltenia.launcher.ACTION_TOUCHER_CHANGE_BRIGHTNESS");
			// Sends the level for the step, for example step 3 sends -1.
			changebrightness.putExtra("extra_change_brightness_progress", brightnessValues[value]);
			context.sendBroadcast(changebrightness);
		}
	}

	public static void applyWindowBrightness(int value ,Context context){
		if(!AppLaunchUtils.isSamsungDevice()) {
			Window localWindow = ((Activity) context).getWindow();
			WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
			// Float division; for example 192 gives about 0.753.
			localLayoutParams.screenBrightness = value / 255.0f ;
			Slog.log("brightness", new StringBuilder("brightness2_2: ").append(localLayoutParams.screenBrightness).toString());
			localWindow.setAttributes(localLayoutParams);
		}
	}

	public void unregisterReceivers() {
		if (this.ringerReceiver != null) {
            this.context.unregisterReceiver(this.ringerReceiver);
		}
		if (this.airplaneReceiver != null) {
            this.context.unregisterReceiver(airplaneReceiver);
		}
        if (this.brightnessObserver != null) {
            // A single unregister removes the observer for both URIs it was registered with.
            this.context.getContentResolver().unregisterContentObserver(brightnessObserver);
            // Nulled so a repeated call skips the observer.
            this.brightnessObserver = null;
        }
        if (this.connectivityReceiver != null) {
            this.context.unregisterReceiver(connectivityReceiver);
        }
	}

	/**
	 * The system brightness changed (ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS): the activity's window
	 * follows it, and -1 (automatic) hands the window back to the system setting.
	 */
	public static void updateBrightness(int value, Activity activity) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// For example 64 gives about 0.251, and -1 clears the override.
		params.screenBrightness = value < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : value / 255.0f;
		window.setAttributes(params);
	}
}
