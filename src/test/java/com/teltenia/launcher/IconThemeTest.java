/*
 * Checks the built-in icon shapes through the model alone. Each IconCache2 draws icons in the
 * theme stored when it was made, so the test builds one cache under the default theme and a second
 * after storing the square theme's package name. Shape is judged by alpha: a transparent corner
 * pixel means a cut corner, an opaque one a back behind the icon.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconThemeTest {
    /**
     * An installed app whose icon is the one shaped in both themes.
     */
    private static final ComponentName EMAIL = new ComponentName("com.android.email", "com.android.email.activity.Welcome");

    // The default (round) theme cuts the icons' corners and gives the calendar today's date;
    // the square theme puts each icon on a square back.
    @Test
    public void builtInThemesShapeTheIcons() throws Exception {
        Context context = ModelTestSupport.start();
        IconCache2 round = LauncherAppState.getInstance().getIconCache();
        Bitmap icon = new ShortcutInfo(EMAIL, round).getIcon(round);
        // Pixel (1, 1) sits in the corner the round shape cuts away, while the top-centre pixel
        // two rows down stays inside the shape.
        assertEquals(0, Color.alpha(icon.getPixel(1, 1)));
        assertEquals(255, Color.alpha(icon.getPixel(icon.getWidth() / 2, 2)));
        ComponentName calendar = new ComponentName("com.android.calendar", "com.android.calendar.AllInOneActivity");
        // Building the item alone is enough for the cache to hold the calendar as its calendar
        // key.
        new ShortcutInfo(calendar, round);
        assertEquals(calendar, round.getCalendarKey().componentName);

        // The new cache is made after the theme is stored, so it is built under the square theme.
        LauncherPrefs.setThemePackageName(context, "com.teltenia.launcher.squre");
        IconCache2 square = new IconCache2(context);
        icon = new ShortcutInfo(EMAIL, square).getIcon(square);
        // The same corner pixel is now opaque, because the square back fills it.
        assertEquals(255, Color.alpha(icon.getPixel(1, 1)));
    }
}
