/*
 * Switches a window's status bar to dark icons through whichever mechanism the device supports.
 * applyDarkStatusBar tries two vendor-specific reflective hooks in turn and falls back to the
 * standard system-UI visibility flag on API 23+; the first that succeeds decides the returned
 * code. Each hook looks up hidden fields or methods by name. On devices that lack them the lookup
 * throws, the catch swallows the exception, and the hook returns false.
 */
package com.welrovan.videowallpaper;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarDarkMode {
    // Returns 1 for MIUI, 2 for Meizu, 3 for the API 23+ light status bar, 0 if nothing was applied
    public static int applyDarkStatusBar(Activity activity) {
        // Below API 19 nothing is attempted and 0 is returned; on API 19–22 the result is also 0
        // when neither hook succeeds.
        if (Build.VERSION.SDK_INT >= 19) {
            if (setMiuiDarkStatusBar(activity.getWindow(), true)) {
                return 1;
            }
            if (setMeizuDarkStatusBar(activity.getWindow(), true)) {
                return 2;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                activity.getWindow().getDecorView().setSystemUiVisibility(9216);
                return 3;
            }
        }
        return 0;
    }

    /**
     * Reads the static flag bit and the instance flag word from WindowManager.LayoutParams, sets
     * or clears that bit, then calls setAttributes so the window applies the changed params; a
     * null window returns false without any reflection.
     */
    public static boolean setMeizuDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // bit ^ -1 is the bitwise complement: for value 0b0110 and bit 0b0010, dark keeps
                // 0b0110 and light gives 0b0100.
                int newValue = dark ? value | bit : value & (bit ^ -1);
                meizuFlags.setInt(lp, newValue);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                return result;
            }
        }
        return false;
    }

    /**
     * Reads the flag constant from a hidden LayoutParams class, looks up setExtraFlags(int, int)
     * on the window's runtime class, then sets or clears the flag; a missing class, field or
     * method lands in the catch and returns false.
     */
    public static boolean setMiuiDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                // getMethod finds the method only where the concrete Window subclass exposes it as
                // a public method.
                Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                if (dark) {
                    extraFlagField.invoke(window, new Object[]{darkModeFlag, darkModeFlag});
                } else {
                    // The second argument acts as the mask: value 0 with the flag as mask clears
                    // just that flag.
                    extraFlagField.invoke(window, new Object[]{0, darkModeFlag});
                }
                if (dark) {
                    window.addFlags(Integer.MIN_VALUE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // setSystemUiVisibility replaces the whole visibility word with 8192 and drops
                    // any bits set earlier, whereas the non-dark branch only clears that one bit.
                    window.getDecorView().setSystemUiVisibility(8192);
                } else {
                    // -8193 is the complement of 8192, so only that bit is cleared: a visibility
                    // of 9216 becomes 1024.
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & -8193);
                }
                return true;
            } catch (Exception e) {
                return result;
            }
        }
        return false;
    }
}
