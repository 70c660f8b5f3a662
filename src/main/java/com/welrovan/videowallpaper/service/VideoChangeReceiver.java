/*
 * Handles the broadcast that swaps the wallpaper video, recording an event and then rebuilding the
 * engine's player.
 */
package com.welrovan.videowallpaper.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import ads.id.StatsReporter;

//更换视频广播
class VideoChangeReceiver extends BroadcastReceiver {

    final VideoWallpaperService service;

    VideoChangeReceiver(VideoWallpaperService service)
    {
        this.service=service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StatsReporter.reportEvent(service.getApplicationContext(), "video_wp_click_our_set_wp");
        // With no engine or no player yet there is nothing to replace, so the broadcast only
        // records the event.
        if (service.engine!=null && service.engine.mediaPlayer!=null)
        {
            service.engine.mediaPlayer.stop();
            service.engine.mediaPlayer.release();
            service.engine.mediaPlayer=null;
            service.engine.preparePlayer();
        }
    }
}
