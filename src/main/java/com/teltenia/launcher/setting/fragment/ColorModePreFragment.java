/*
 * Lets the user pick a launcher color mode and writes the matching colors into LauncherPrefs.
 * onCreate loads the color preference screen, keeps the mode list preference in modePref and gives
 * a ColorModeChangeListener this fragment. Each static access$ method takes the fragment and the
 * chosen entry value, stores a fixed set of color resources plus a mode name, then puts the value
 * into modePref as both value and summary. The auto variant derives its colors from the wallpaper
 * palette instead. All of them need onCreate to have run first so that modePref is set.
 */
package com.teltenia.launcher.setting.fragment;

import android.os.Bundle;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.sub.IconListPreference;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.WallpaperUtils;

//颜色模式Fragment
public class ColorModePreFragment extends SettingPreFragment {
    /**
     * Set in onCreate and read by every access$ method, which calls setValue and setSummary on it
     * directly, so those methods depend on onCreate having found the preference.
     */
    IconListPreference modePref = null;

    // Applies the "light" color mode.
    static void access$7200(ColorModePreFragment fragment, String value) {
        // Writes primary, secondary, search bar and accent colors, all from one resource. Text
        // color is left as it was, which the other four modes do not do.
        LauncherPrefs.setPrimaryColor(fragment.getActivity(),
                fragment.getResources().getColor(R.color.wallpaper_change_dark));
        LauncherPrefs.setSecondaryColor(fragment.getActivity(),
                fragment.getResources().getColor(R.color.wallpaper_change_dark));
        LauncherPrefs.setSearchBarColor(fragment.getActivity(),
                fragment.getResources().getColor(R.color.wallpaper_change_dark));
        LauncherPrefs.setAccentColor(fragment.getActivity(),
                fragment.getResources().getColor(R.color.wallpaper_change_dark));
        LauncherPrefs.setColorMode(fragment.getActivity(), "light");
        // The same string becomes both the stored value and the summary, so the row's summary text
        // is exactly the value passed in.
        fragment.modePref.setValue(value);
        fragment.modePref.setSummary(value);
    }

    // Applies the "dark" color mode.
    static void access$8700(ColorModePreFragment fragment, String value) {
        // Accent color is not written here, so it keeps whatever an earlier mode stored. The
        // search bar takes its own dark search-bar resource.
        LauncherPrefs.setPrimaryColor(fragment.getActivity(),
                fragment.getResources().getColor(R.color.wallpaper_change_dark));
        LauncherPrefs.setSecondaryColor(fragment.getActivity(),
                fragment.getResources().getColor(R.color.wallpaper_change_dark));
        LauncherPrefs.setSearchBarColor(fragment.getActivity(),
                fragment.getResources().getColor(R.color.wallpaper_change_search_bar_dark));
        // The dark, auto and white modes all store the text color int -1, while black stores
        // -16777216.
        LauncherPrefs.setTextColor(fragment.getActivity(), -1);
        LauncherPrefs.setColorMode(fragment.getActivity(), "dark");
        fragment.modePref.setValue(value);
        fragment.modePref.setSummary(value);
    }

    // Applies the "auto" color mode, picking colors from the wallpaper.
    static void access$13100(ColorModePreFragment fragment, String value) {
        // Mode, text color and list value are saved before the palette is read. If no palette
        // comes back, the mode still switches to auto while the stored colors stay as they were.
        LauncherPrefs.setTextColor(fragment.getActivity(), -1);
        LauncherPrefs.setColorMode(fragment.getActivity(), "auto");
        fragment.modePref.setValue(value);
        fragment.modePref.setSummary(value);
        androidx.palette.graphics.Palette colors = WallpaperUtils.getWallpaperPalette(fragment.getActivity());
        // A null palette skips every color write below, including setAutoLightColors.
        if (colors != null) {
            boolean useLight = WallpaperUtils.isWallpaperLight(colors);
            int colorRes;
            int searchBarColor;
            // Example: a wallpaper judged light gets the light resource for primary, accent and
            // secondary, and the light search-bar resource. A dark one gets the dark resource for
            // all four.
            if (useLight) {
                colorRes = R.color.wallpaper_change_light;
                LauncherPrefs.setPrimaryColor(fragment.getActivity(),
                        fragment.getResources().getColor(R.color.wallpaper_change_light));
                LauncherPrefs.setAccentColor(fragment.getActivity(),
                        fragment.getResources().getColor(R.color.wallpaper_change_light));
                searchBarColor = fragment.getResources().getColor(R.color.wallpaper_change_searchbar_light);
            } else {
                colorRes = R.color.wallpaper_change_dark;
                LauncherPrefs.setPrimaryColor(fragment.getActivity(),
                        fragment.getResources().getColor(R.color.wallpaper_change_dark));
                LauncherPrefs.setAccentColor(fragment.getActivity(),
                        fragment.getResources().getColor(R.color.wallpaper_change_dark));
                searchBarColor = fragment.getResources().getColor(R.color.wallpaper_change_dark);
            }
            LauncherPrefs.setSearchBarColor(fragment.getActivity(), searchBarColor);
            LauncherPrefs.setSecondaryColor(fragment.getActivity(), fragment.getResources().getColor(colorRes));
            // Records which branch was taken: true for the light set.
            LauncherPrefs.setAutoLightColors(fragment.getActivity(), useLight);
        }
    }

    // Applies the "white" color mode.
    static void access$14800(ColorModePreFragment fragment, String value) {
        // Writes search bar, secondary and primary from one resource and leaves accent untouched.
        LauncherPrefs.setSearchBarColor(fragment.getActivity(),
                fragment.getResources().getColor(R.color.wallpaper_change_dark));
        LauncherPrefs.setSecondaryColor(fragment.getActivity(),
                fragment.getResources().getColor(R.color.wallpaper_change_dark));
        LauncherPrefs.setPrimaryColor(fragment.getActivity(),
                fragment.getResources().getColor(R.color.wallpaper_change_dark));
        LauncherPrefs.setTextColor(fragment.getActivity(), -1);
        LauncherPrefs.setColorMode(fragment.getActivity(), "white");
        fragment.modePref.setValue(value);
        fragment.modePref.setSummary(value);
    }

    // Applies the "black" color mode.
    static void access$16700(ColorModePreFragment fragment, String value) {
        // Mirrors the white mode with the light resources and the light search-bar resource, and
        // stores -16777216 as the text color instead of -1.
        LauncherPrefs.setSearchBarColor(fragment.getActivity(),
                fragment.getResources().getColor(R.color.wallpaper_change_searchbar_light));
        LauncherPrefs.setSecondaryColor(fragment.getActivity(),
                fragment.getResources().getColor(R.color.wallpaper_change_light));
        LauncherPrefs.setPrimaryColor(fragment.getActivity(),
                fragment.getResources().getColor(R.color.wallpaper_change_light));
        LauncherPrefs.setTextColor(fragment.getActivity(), -16777216);
        LauncherPrefs.setColorMode(fragment.getActivity(), "black");
        fragment.modePref.setValue(value);
        fragment.modePref.setSummary(value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_color);

        // The change listener is attached only when this key exists in the loaded XML.
        modePref = (IconListPreference) findPreference("pref_color_mode_switch");
        if (modePref != null) {
            modePref.setOnPreferenceChangeListener(new ColorModeChangeListener(this));
        }
        // When prime is not active, the row is drawn with the pro layout. The listener set above
        // stays attached either way.
        if (!AppLaunchUtils.isPrimeActive(getActivity())) {
            modePref.setLayoutResource(R.layout.preference_layout_pro);
        }
    }
}
