/*
 * Builds one DeviceProfile for this display from five reference profiles and the display's
 * smallest and largest side in dp, and keeps the real screen size; dpToPx and spToPx round
 * TypedValue conversions.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * The grid of this device: its profile, interpolated between known device sizes, and the screen
 * size; with the dp and sp conversions.
 */
public class DensityUtils {
    private final DeviceProfile profile;
    private final Point screenSize = new Point();

    DensityUtils(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The real size counts the system bars, unlike the DisplayMetrics pixel sizes also passed
        // on.
        display.getRealSize(screenSize);
        ArrayList<DeviceProfile> profiles = new ArrayList<>();
        // name, smallest width and height in dp, rows, columns, icon size, label size + 1 (sp), dock icons, dock size
        profiles.add(new DeviceProfile("Small phone", 296, 491.33f, 4, 4, 48, 13, 5, 48));
        profiles.add(new DeviceProfile("Phone", 335, 567, 4, 4, 54, 14, 5, 56));
        profiles.add(new DeviceProfile("Large phone", 406, 694, 5, 5, 64, 14, 5, 56));
        profiles.add(new DeviceProfile("Tablet", 575, 904, 5, 6, 72, 15, 7, 60));
        profiles.add(new DeviceProfile("Large tablet", 727, 1207, 5, 8, 76, 15, 7, 64));
        // Smallest and largest side in dp whatever the rotation: 1080 x 2340 px at density 2.625
        // give about 411 x 891.
        float minWidthDps = Math.min(screenSize.x, screenSize.y) / dm.density;
        float minHeightDps = Math.max(screenSize.x, screenSize.y) / dm.density;
        // Mixes DisplayMetrics widths and heights with the real size's y and x; the order is the
        // one the DeviceProfile constructor takes.
        profile = new DeviceProfile(context, profiles, minWidthDps, minHeightDps, dm.widthPixels, screenSize.y,
                screenSize.x, dm.heightPixels, res);
    }

    public DeviceProfile getDeviceProfile() {
        return profile;
    }

    public Point getScreenSize() {
        return screenSize;
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        // Rounded to the nearest pixel: 48 dp at density 2.625 is 126 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int spToPx(float sp, DisplayMetrics metrics) {
        // Uses scaledDensity, so the user's font scale counts: 14 sp at 2.625 is 36.75, rounded to
        // 37 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }
}
