/*
 * Loads the dial and hand images for the saved clock theme into the owning ClockWidget's image
 * views, then reapplies the widget's theme colors. The eight built-in keys map directly to bundled
 * drawables. Any other key is looked up in the external theme package, whose parallel arrays of
 * keys, dials and hands are indexed by the key's position. If that package is missing, the widget
 * falls back to the first built-in theme and saves that key.
 */
package com.teltenia.kkwidget.clock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class ThemeImageUpdater implements Runnable {
    final ClockWidget owner;

    public void run() {
        // The preference is read on every run, so a theme saved by the settings screen shows the
        // next time this runs.
        String widgetClockTheme = LauncherPrefs.getWidgetClockTheme(owner.getContext());
        // The first built-in theme sets all four images directly and skips the shared second-hand
        // step at the end.
        if (TextUtils.equals(widgetClockTheme, "kk_clock_theme_key_default_first")) {
            owner.dialView.setImageResource(R.drawable.clock_theme_default_first_dial);
            owner.hourView.setImageResource(R.drawable.clock_theme_default_first_hour);
            owner.minuteView.setImageResource(R.drawable.clock_theme_default_first_minute);
            owner.secondView.setImageResource(R.drawable.clock_theme_default_first_second);
        } else {
            // Second-hand view and drawable chosen by the built-in branches below and applied once
            // after the if-else chain.
            ImageView imageView;
            int spec;
            if (TextUtils.equals(widgetClockTheme, "kk_clock_theme_key_default_second")) {
                owner.dialView.setImageResource(R.drawable.clock_theme_default_second_dial);
                owner.hourView.setImageResource(R.drawable.clock_theme_default_second_hour);
                owner.minuteView.setImageResource(R.drawable.clock_theme_default_second_minute);
                imageView = owner.secondView;
                spec = R.drawable.clock_theme_default_second_second;
            } else if (TextUtils.equals(widgetClockTheme, "kk_clock_theme_key_default_third")) {
                owner.dialView.setImageResource(R.drawable.clock_theme_default_third_dial);
                owner.hourView.setImageResource(R.drawable.clock_theme_default_third_hour);
                owner.minuteView.setImageResource(R.drawable.clock_theme_default_third_minute);
                imageView = owner.secondView;
                spec = R.drawable.clock_theme_default_third_second;
            } else if (TextUtils.equals(widgetClockTheme, "kk_clock_theme_key_default_fourth")) {
                owner.dialView.setImageResource(R.drawable.clock_theme_default_fourth_dial);
                owner.hourView.setImageResource(R.drawable.clock_theme_default_fourth_hour);
                owner.minuteView.setImageResource(R.drawable.clock_theme_default_fourth_minute);
                imageView = owner.secondView;
                spec = R.drawable.clock_theme_default_fourth_second;
            } else if (TextUtils.equals(widgetClockTheme, "kk_clock_theme_key_default_fifth")) {
                owner.dialView.setImageResource(R.drawable.clock_theme_default_fifth_dial);
                owner.hourView.setImageResource(R.drawable.clock_theme_default_fifth_hour);
                owner.minuteView.setImageResource(R.drawable.clock_theme_default_fifth_minute);
                imageView = owner.secondView;
                spec = R.drawable.clock_theme_default_fifth_second;
            } else if (TextUtils.equals(widgetClockTheme, "kk_clock_theme_key_default_sixth")) {
                owner.dialView.setImageResource(R.drawable.clock_theme_default_sixth_dial);
                owner.hourView.setImageResource(R.drawable.clock_theme_default_sixth_hour);
                owner.minuteView.setImageResource(R.drawable.clock_theme_default_sixth_minute);
                imageView = owner.secondView;
                spec = R.drawable.clock_theme_default_sixth_second;
            } else if (TextUtils.equals(widgetClockTheme, "kk_clock_theme_key_default_seventh")) {
                owner.dialView.setImageResource(R.drawable.clock_theme_default_seventh_dial);
                owner.hourView.setImageResource(R.drawable.clock_theme_default_seventh_hour);
                owner.minuteView.setImageResource(R.drawable.clock_theme_default_seventh_minute);
                imageView = owner.secondView;
                spec = R.drawable.clock_theme_default_seventh_second;
            } else if (TextUtils.equals(widgetClockTheme, "kk_clock_theme_key_default_eighth")) {
                owner.dialView.setImageResource(R.drawable.clock_theme_default_eighth_dial);
                owner.hourView.setImageResource(R.drawable.clock_theme_default_eighth_hour);
                owner.minuteView.setImageResource(R.drawable.clock_theme_default_eighth_minute);
                imageView = owner.secondView;
                spec = R.drawable.clock_theme_default_eighth_second;
            } else {
                // Any key outside the eight built-ins, including one saved from the theme package,
                // is resolved against that package's resources.
                try {
                    Context packageContext = owner.getContext().createPackageContext("com.teltenia.kkwidget.kkclockwidgettheme", Context.CONTEXT_IGNORE_SECURITY);
                    if (packageContext != null) {
                        Resources resources = packageContext.getResources();
                        // Five parallel arrays are looked up by name; getIdentifier returns 0 for
                        // any that is missing.
                        int idStyle = resources.getIdentifier("widget_clock_style_list_key", "array", "com.teltenia.kkwidget.kkclockwidgettheme");
                        int idDial = resources.getIdentifier("widget_clock_style_list_dial", "array", "com.teltenia.kkwidget.kkclockwidgettheme");
                        int idHour = resources.getIdentifier("widget_clock_style_list_hour", "array", "com.teltenia.kkwidget.kkclockwidgettheme");
                        int idMinute = resources.getIdentifier("widget_clock_style_list_minute", "array", "com.teltenia.kkwidget.kkclockwidgettheme");
                        int idSecond = resources.getIdentifier("widget_clock_style_list_second", "array", "com.teltenia.kkwidget.kkclockwidgettheme");
                        // The key, dial, hour and minute arrays are required and the second-hand
                        // array is optional; if a required one is absent, the views keep their
                        // current images.
                        if (idDial != 0 && idStyle != 0 && idHour != 0 && idMinute != 0) {
                            String[] ids = resources.getStringArray(idStyle);
                            TypedArray dial = resources.obtainTypedArray(idDial);
                            TypedArray second = null;
                            TypedArray hour = resources.obtainTypedArray(idHour);
                            TypedArray minute = resources.obtainTypedArray(idMinute);
                            // Passes true when the package has no second-hand array;
                            // ClockWidget.screenOn is read after this call, and the second array
                            // is loaded only when it is false.
                            owner.onScreenStateChanged(idSecond == 0);
                            if (!ClockWidget.screenOn) {
                                second = resources.obtainTypedArray(idSecond);
                            }
                            // Every required array must have one entry per key; otherwise no image
                            // is set and the old ones remain.
                            if (ids.length == dial.length() && ids.length == hour.length() && ids.length == minute.length()) {
                                int count = 0;
                                // Linear search for the saved key: if it matches ids[2], entry 2
                                // of the dial, hour, minute and (when loaded) second arrays is
                                // used; with no match the images stay unchanged.
                                while (count < ids.length) {
                                    if (TextUtils.equals(widgetClockTheme, ids[count])) {
                                        owner.dialView.setImageDrawable(resources.getDrawable(dial.getResourceId(count, 0)));
                                        owner.hourView.setImageDrawable(resources.getDrawable(hour.getResourceId(count, 0)));
                                        owner.minuteView.setImageDrawable(resources.getDrawable(minute.getResourceId(count, 0)));
                                        // The second hand is hidden while ClockWidget.screenOn is
                                        // true, in line with ClockHandRunnable, which rotates it
                                        // only when the flag is false.
                                        owner.secondView.setVisibility(ClockWidget.screenOn ? View.INVISIBLE : View.VISIBLE);
                                        if (!ClockWidget.screenOn && second != null) {
                                            owner.secondView.setImageDrawable(resources.getDrawable(second.getResourceId(count, 0)));
                                        }
                                        // Only the first matching index is used.
                                        break;
                                    }
                                    ++count;
                                }
                                dial.recycle();
                                hour.recycle();
                                minute.recycle();
                                if (second != null) {
                                    second.recycle();
                                }
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // The theme package is not installed: the first built-in theme is shown and
                    // its key saved, so later runs take the built-in branch without touching the
                    // package.
                    e.printStackTrace();
                    owner.dialView.setImageResource(R.drawable.clock_theme_default_first_dial);
                    owner.hourView.setImageResource(R.drawable.clock_theme_default_first_hour);
                    owner.minuteView.setImageResource(R.drawable.clock_theme_default_first_minute);
                    owner.secondView.setImageResource(R.drawable.clock_theme_default_first_second);
                    LauncherPrefs.setWidgetClockTheme(owner.getContext(), "kk_clock_theme_key_default_first");
                }
                // the flag taken from the theme package is left as it is
                owner.applyThemeColors();
                return;
            }
            // Applies the second-hand drawable chosen by the second to eighth built-in branches.
            imageView.setImageResource(spec);
        }
        // Each built-in theme sets a second-hand drawable, and this path always passes false here.
        owner.onScreenStateChanged(false);
        // Colors are applied after the images, on both the built-in and the external path.
        owner.applyThemeColors();
    }

    ThemeImageUpdater(ClockWidget clockWidget) {
        super();
        owner = clockWidget;
    }
}
