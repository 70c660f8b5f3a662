/*
 * Checks a blur-wallpaper switch change against whether a live wallpaper is set, and disables the
 * icon background color and transparency preferences when blur is accepted, re-enabling them when
 * blur is turned off. If the activity's decor view exists, accepted changes are finished 500 ms
 * later by BlurWallpaperTask; otherwise the preferences are updated at once. Turning blur on while
 * a live wallpaper is set is refused: the switch is unchecked, a tip is toasted and false is
 * returned, so the new value is not stored.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;

class BlurWallpaperChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment fragment;

    BlurWallpaperChangeListener(DrawerPreFragment drawerPreFragment) {
        this.fragment = drawerPreFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Activity activity = fragment.getActivity();
        // Without a decor view nothing can be posted, so this branch updates the icon preferences
        // synchronously.
        if (activity == null || activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            if (((Boolean) newValue).booleanValue()) {
                if (!fragment.isLiveWallpaperSet(fragment.mContext)) {
                    if (fragment.iconBgColorPref != null) {
                        fragment.iconBgColorPref.setEnabled(false);
                    }
                    if (fragment.iconBgTransparentPref != null) {
                        fragment.iconBgTransparentPref.setEnabled(false);
                    }
                    // Returning true lets the preference store the new value.
                    return true;
                }
            } else {

                if (fragment.iconBgColorPref != null) {
                    fragment.iconBgColorPref.setEnabled(true);
                }
                if (fragment.iconBgTransparentPref != null) {
                    fragment.iconBgTransparentPref.setEnabled(true);
                }
                return true;
            }
        } else {
            // Blur off, or blur on with no live wallpaper: the change is accepted now, and
            // BlurWallpaperTask checks the wallpaper again when it runs.
            if (!((Boolean) newValue).booleanValue() || !fragment.isLiveWallpaperSet(fragment.mContext)) {
                activity.getWindow().getDecorView().postDelayed(new BlurWallpaperTask(this, newValue), 500L);
                return true;
            }
            // Reached only for blur on with a live wallpaper; both branches fall through to the
            // refusal below only in that case.
            if (fragment.iconBgColorPref != null) {
                fragment.iconBgColorPref.setEnabled(true);
            }
            if (fragment.iconBgTransparentPref != null) {
                fragment.iconBgTransparentPref.setEnabled(true);
            }
        }

        // a live wallpaper is set, so the blur option is turned back off
        fragment.blurWallpaperPref.setChecked(false);
        Context context = fragment.mContext;
        Toast.makeText(context, context.getResources().getString(R.string.blur_wallpaper_bg_tip), 1).show();
        return false;
    }
}
