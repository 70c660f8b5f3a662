/*
 * Converts dp to pixels and tints the status bar of a window.
 */
package app.network;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public class StatusBarUtils {

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        // The exact value is rounded to the nearest pixel: 10 dp at density 1.5 gives 15 px, and
        // 1.5 dp gives 2.25, then 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /**
     * Paints the status bar of the activity's window in the given colour (Lollipop and later).
     */
    public static void tintStatusBar(Activity activity, Window window, int color) {
        // Below Lollipop the window is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The colour only shows once the translucent flag is cleared and the window draws the
            // system bar backgrounds itself, so both flag changes come first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
