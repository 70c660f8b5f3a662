/*
 * Draws an analog clock from four stacked images (dial, hour, minute, second) and keeps it ticking
 * while it is attached and visible. Ticking runs in one of two modes chosen by the static screenOn
 * flag: a time-tick broadcast receiver while the screen is on, or a VisibilityThread while it is
 * off. onScreenStateChanged switches between the modes and must stop the old mode before it
 * changes the flag. openAlarmClock starts a clock app found by probing a table of known
 * activities, and applyThemeColors tints the images from launcher preferences.
 */
package com.teltenia.kkwidget.clock;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.teltenia.launcher.TouchFrameLayout;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import app.launcher.util.CommonUtils;

public class ClockWidget extends TouchFrameLayout {
	
	/**
	 * Static, so every ClockWidget shares one mode. It starts false, so ticking uses the thread
	 * until onScreenStateChanged sets it true.
	 */
	static boolean screenOn; // 屏幕开关
	
	int screenHeight;
	int screenWidth;
	ImageView dialView;
	ImageView hourView;
	ImageView minuteView;
	ImageView secondView;
	/**
	 * True between startTicking and stopTicking. Both methods check it, so the tick receiver is
	 * never registered twice and a second stop does nothing.
	 */
	boolean isTicking;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that built the view;
	 * tickRunnable and updateRunnable both run on it.
	 */
	Handler handler;
	ClockHandRunnable tickRunnable;
	
	/**
	 * Resolved once at construction by findClockAppIntent. It is null when no known clock activity
	 * was found, and openAlarmClock then falls back to the SHOW_ALARMS action.
	 */
	private Intent launchIntent;
	
	private Runnable updateRunnable = new ThemeImageUpdater(this);
	
	// 刷新view的广播监听者
    private BroadcastReceiver viewUpdateReceiver = new UpdateReceiver(this);
	
	// 灭屏状态下使用的计时线程
	private Thread tickThread; 
	
	// 监听系统时间变化的广播监听者
	private final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);
	
	// 监听屏幕锁屏与解锁的广播监听者
	private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
	/**
	 * Keeps a repeated attach from registering the screen receiver twice, and keeps a detach from
	 * unregistering a receiver that was never registered.
	 */
	private boolean screenReceiverRegistered;
	
	public ClockWidget(Context context) {
		super(context);
		
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		// Inflates the clock layout directly into this view, so the four ImageViews looked up
		// below are its own children.
		LayoutInflater.from(context).inflate(R.layout.clock_widget, this);
		
		int padding_left_right = (int) getResources().getDimension(R.dimen.clock_padding_left_right);
		int padding_top_bottom = (int) getResources().getDimension(R.dimen.clock_padding_top_bottom);
		setPadding(padding_left_right, padding_top_bottom, padding_left_right, padding_top_bottom);
		
		dialView = (ImageView) findViewById(R.id.clock_dial);
		hourView = (ImageView) findViewById(R.id.clock_hour);
		minuteView = (ImageView) findViewById(R.id.clock_minute);
		secondView = (ImageView) findViewById(R.id.clock_second);
		tickRunnable = new ClockHandRunnable(this);
		handler = new Handler();
		
		launchIntent = findClockAppIntent(context);
		
		setOnClickListener(new ViewClickListener(this));
		// The second hand has its own listener, so taps on it are consumed there and do not reach
		// the view-wide listener set above.
		secondView.setOnClickListener(new RetryClickListener(this));
		
		// The tint is applied once here; a later preference change takes effect only after another
		// call to applyThemeColors.
		applyThemeColors();
	}
	
	@Override
	protected void onAttachedToWindow() {
		
		if (handler != null && tickRunnable != null)
            handler.post(tickRunnable);
		
		// Queues the theme image update. refreshClock first drops any copy that is still pending.
		refreshClock();
        
        startTicking(); // 开始行动
        
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        if (!screenReceiverRegistered) {
        	getContext().registerReceiver(screenReceiver, screenFilter);
        	screenReceiverRegistered = true;
        }
        
        // Listens for the app's own clock-update action. The matching unregister in
        // onDetachedFromWindow is wrapped in a try.
        CommonUtils.registerContextReceiver("action_clock_view_update", getContext(), viewUpdateReceiver);
		
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		
		// Stops ticking while screenOn still selects the mode that startTicking used, so the right
		// receiver or thread is undone.
		stopTicking();
		
		if (screenReceiverRegistered) {
			getContext().unregisterReceiver(screenReceiver);
			screenReceiverRegistered = false;
		}
		
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; that case is ignored here.
		try {
			getContext().unregisterReceiver(viewUpdateReceiver);
        } catch (Exception ignored) {}
		
		// Drops any queued runnables so none of them touch the views after the detach.
		if (handler != null && updateRunnable != null) handler.removeCallbacks(updateRunnable);
        if (handler != null && tickRunnable != null) handler.removeCallbacks(tickRunnable);

		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// VISIBLE posts a tick and resumes ticking, and GONE stops it. INVISIBLE matches neither
		// branch, so the clock keeps ticking while it is invisible.
		if (visibility == View.VISIBLE) {
			if (tickRunnable != null && handler != null) {
				handler.post(tickRunnable);
				startTicking();
			}
        } else if (View.GONE == visibility){
            if (tickRunnable != null && handler != null) {
            	stopTicking(); // 停止行动
                handler.removeCallbacks(tickRunnable);
            }
        } 
		super.onWindowVisibilityChanged(visibility);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
    /**
     * Returns a launcher MAIN intent aimed at a clock activity from the table, or null when no
     * entry resolves. Each row holds a label, a package and a class, and only the package and
     * class are used. A row counts only when the package manager finds the activity and that
     * activity is exported. The loop does not stop at the first match, so when several rows
     * resolve, the last one in the table sets the component.
     */
    public static Intent findClockAppIntent(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

        // In some cases the class could not be available, try several
        String[][] names = {
                {"HTC Alarm Clock", "com.htc.android.worldclock",
                        "com.htc.android.worldclock.WorldClockTabControl"}
                , {"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"}
                , {"Froyo Nexus Alarm Clock", "com.google.android.deskclock",
                        "com.android.deskclock.DeskClock"}
                , {"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock",
                        "com.motorola.blur.alarmclock.AlarmClock"}
                , {"Samsung Galaxy Clock", "com.sec.android.app.clockpackage",
                        "com.sec.android.app.clockpackage.ClockPackage"}
                , {"google 2.1 Clock", "com.android.deskclock", "com.android.deskclock.DeskClock",}
                , {"emulator 2.1 Clock", "com.android.alarmclock",
                        "com.android.alarmclock.AlarmClock"}
                , {"alarmclock", "com.android.alarmclock", "AlarmClock"}
                , {"Clock", "com.android.clock", "Clock"}
                , {"desk_AlarmClock", "com.android.deskclock", "AlarmClock"}
                , {"zte", "zte.com.cn.alarmclock", "AlarmClock"}
                , {"com.google.android.deskclock", "com.google.android.deskclock",
                        "com.android.deskclock.AlarmClock"}
                , {"motorola", "com.motorola.blur.alarmclock", "AlarmClock"}
                , {"sonyericsson", "com.sonyericsson.organizer", "Organizer_WorldClock"}
                , {"desk_alarms", "com.android.deskclock", "com.android.deskclock.AlarmsMainActivity"}
                , {"lge_alarm", "com.lge.alarm", "com.lge.alarm.Super_Clock"}
                , {"lge_clock", "com.lge.clock", "com.lge.clock.Clock"}
                , {"Clock", "com.android.BBKClock", "com.android.BBKClock.Timer"}
                , {"desk_clock", "com.android.deskclock", "com.android.deskclock.DeskClockMainActivity"}
                , {"yulong_xtime", "com.yulong.android.xtime", "yulong.xtime.ui.main.XTimeActivity"},
        };

        boolean found = false;

        for (int i = 0; i < names.length; i++) {
            String packageName = names[i][1];
            String className = names[i][2];

            try {
                ComponentName cn = new ComponentName(packageName, className);
                ActivityInfo ai = manager.getActivityInfo(cn, PackageManager.GET_META_DATA);
                if (ai != null && ai.exported) {
                    intent.setComponent(cn);
                    found = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If it throws an exception here, it means we could not find the given
                // package/classname combination. Lets try the next one.
                continue;
            }
        }

        if (!found) {
            return null;
        }

        return intent;
    }
    
	/**
	 * Tints all four images with the light-wallpaper color when the mode is "black", or "auto" on
	 * a light wallpaper. It clears the tint when the mode is "white" or "dark". Both branches skip
	 * the theme key kk_clock_theme_key_default_fourth. Example: "auto" on a dark wallpaper matches
	 * neither branch, so the images keep whatever filter they already had.
	 */
	final void applyThemeColors() {
        boolean wallpaperLight = LauncherPrefs.isWallpaperLight(getContext());

        // getColorMode must not return null, since equals is called on its result below.
        String new_Color = LauncherPrefs.getColorMode(getContext());
        String new_Theme = LauncherPrefs.getWidgetClockTheme(getContext());

        if ((new_Color.equals("auto") && wallpaperLight && !TextUtils.equals(new_Theme,
                "kk_clock_theme_key_default_fourth")) || (new_Color.equals("black") && !TextUtils.equals(
                new_Theme, "kk_clock_theme_key_default_fourth"))) {
            dialView.setColorFilter(getResources().getColor(R.color.wallpaper_change_light));
            hourView.setColorFilter(getResources().getColor(R.color.wallpaper_change_light));
            minuteView.setColorFilter(getResources().getColor(R.color.wallpaper_change_light));
            secondView.setColorFilter(getResources().getColor(R.color.wallpaper_change_light));
        } else if ((new_Color.equals("white") || new_Color.equals("dark")) && !TextUtils.equals(
                new_Theme, "kk_clock_theme_key_default_fourth")) {
            dialView.setColorFilter(null);
            hourView.setColorFilter(null);
            minuteView.setColorFilter(null);
            secondView.setColorFilter(null);
        }
    }

    /**
     * Starts launchIntent when one was found. Otherwise, on API 19 and later, it asks for any
     * activity that handles SHOW_ALARMS. Failures such as a missing activity are swallowed, and
     * below API 19 with no intent nothing happens.
     */
    protected void openAlarmClock() {
        if (launchIntent != null) {
            try {
                getContext().startActivity(launchIntent);
            } catch (Exception e) {
            }
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                Intent intent1 = new Intent("android.intent.action.SHOW_ALARMS");
                try {
                    getContext().startActivity(intent1);
                } catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * Removing before posting keeps at most one updateRunnable queued, however often this method
     * is called.
     */
    protected void refreshClock() {
        if (handler != null && updateRunnable != null) {
            handler.removeCallbacks(updateRunnable);
            handler.post(updateRunnable);
        }
    }

	/* 开始行动 */
    final void startTicking() {
        if (!isTicking) {
        	if (screenOn) {
        		IntentFilter intentFilter = new IntentFilter();
            	intentFilter.addAction(Intent.ACTION_TIME_TICK);
                intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
                intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            	getContext().registerReceiver(timeTickReceiver, intentFilter, null, getHandler());
        	} else {
				tickThread = new VisibilityThread(this, null);
        		tickThread.start();
        	}
            isTicking = true;
        }
    }
	
    /* 停止行动 */
    final void stopTicking() {
        // Undoes whichever mode screenOn currently selects. If unregistering the receiver throws,
        // a live tick thread is interrupted instead. An interrupt only asks the thread to stop;
        // this method does not wait for it to end.
        if (isTicking) {
        	if (screenOn) {
        		try {
        			getContext().unregisterReceiver(timeTickReceiver);
        		} catch (Exception e) {
        			if (tickThread != null && tickThread.isAlive()) tickThread.interrupt();
        		}
        	} else {
	            if (tickThread != null && tickThread.isAlive()) {
	            	tickThread.interrupt();
	            }
        	}
            isTicking = false;
        }
    }
    
    /* 屏幕状态发生改变之后回调
     * 若screenOn = true 表示已经解锁了
     *    screenOn = false 表示已经锁屏了
     ***/
    protected void onScreenStateChanged(boolean screenOn) {
    	stopTicking();
        ClockWidget.screenOn = screenOn;
        startTicking();
        
        if (!screenOn)
        	secondView.setVisibility(View.VISIBLE);
    }
	
}
