/*
 * Wallpaper service that hands out VideoWallpaperEngine and keeps the latest one in engine for
 * VideoChangeReceiver. From onCreate onward it listens for the change_video broadcast.
 * openWallpaperPicker opens the system live wallpaper chooser preset to this service.
 */
package com.welrovan.videowallpaper.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.wallpaper.WallpaperService;

import ads.id.StatsReporter;

public class VideoWallpaperService extends WallpaperService {

	Context context = this;
	/**
	 * Replaced each time onCreateEngine runs, so only the newest engine is reachable here.
	 */
	public VideoWallpaperEngine engine;


	public void openWallpaperPicker(Context context){

		try {
			Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
			intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
					new ComponentName(context, VideoWallpaperService.class));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The event is recorded even when starting the chooser threw.
		StatsReporter.reportEvent(context, "video_wp_click_system_set_wp");
	}

	BroadcastReceiver receiver = new VideoChangeReceiver(this);

	@Override
	public void onCreate()
	{
		super.onCreate();
		IntentFilter intentFilter = new IntentFilter("change_video");
		registerReceiver(receiver, intentFilter);
	}
	@Override
	public Engine onCreateEngine() {

		engine = new VideoWallpaperEngine(this);
		return engine;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// engine is null if no engine was ever created.
		if (engine != null) engine.releasePlayer();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

}
