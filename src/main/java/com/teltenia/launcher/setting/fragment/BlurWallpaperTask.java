package com.teltenia.launcher.setting.fragment;

import android.content.Context;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;

/**
 * Runs the deferred part of a blur switch change posted by BlurWallpaperChangeListener, reaching
 * the fragment's preferences through that listener. Turning blur off re-enables the icon
 * background preferences; turning it on disables them unless a live wallpaper is set by the time
 * it runs.
 */
class BlurWallpaperTask implements Runnable {

    final BlurWallpaperChangeListener listener;
    final Object newValue;

    BlurWallpaperTask(BlurWallpaperChangeListener blurWallpaperChangeListener, Object obj) {
        this.listener = blurWallpaperChangeListener;
        this.newValue = obj;
    }

    @Override
    public void run() {
        if (((Boolean) this.newValue).booleanValue()) {
            // Checked again because this runs after the 500 ms delay; the listener already
            // returned true, so the new value was stored.
            if (listener.fragment.isLiveWallpaperSet(listener.fragment.mContext)) {
                if (listener.fragment.iconBgColorPref != null) {
                    listener.fragment.iconBgColorPref.setEnabled(true);
                }
                if (listener.fragment.iconBgTransparentPref != null) {
                    listener.fragment.iconBgTransparentPref.setEnabled(true);
                }
                Context context = listener.fragment.mContext;
                Toast.makeText(context, context.getResources().getString(R.string.blur_wallpaper_bg_tip), 1).show();
                listener.fragment.blurWallpaperPref.setChecked(false);
                // Since the value was accepted, the stored drawer blur setting is written back to
                // false here as well as unchecking the switch.
                com.teltenia.launcher.setting.prefs.LauncherPrefs.setDrawerBlurWallpaper(listener.fragment.getContext(), false);
                return;
            }
            if (listener.fragment.iconBgColorPref != null) {
                listener.fragment.iconBgColorPref.setEnabled(false);
            }
            if (listener.fragment.iconBgTransparentPref != null) {
                listener.fragment.iconBgTransparentPref.setEnabled(false);
            }
        } else {
            if (listener.fragment.iconBgColorPref != null) {
                listener.fragment.iconBgColorPref.setEnabled(true);
            }
            if (listener.fragment.iconBgTransparentPref != null) {
                listener.fragment.iconBgTransparentPref.setEnabled(true);
            }
        }
    }
}
