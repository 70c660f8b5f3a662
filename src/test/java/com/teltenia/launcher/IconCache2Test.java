/*
 * Works through the model alone, without the home screen: ModelTestSupport.start() brings up the
 * app state, whose grid profile and icon cache the test then reads. Two ShortcutInfo objects built
 * for one component show whether the cache sizes the icon and shares it between them.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconCache2Test {

    // A shortcut takes the app's label and its icon, made to the grid's icon size, from
    // the icon cache, which hands the same bitmap to the next item of that app.
    @Test
    public void shortcutsTakeTheirIconFromTheCache() throws Exception {
        ModelTestSupport.start();
        // The icons are made at the grid's cell size, as the home screen's grid sets it
        int size = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().cellSize;
        IconCache2 iconCache = LauncherAppState.getInstance().getIconCache();
        ComponentName component = new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main");

        ShortcutInfo chrome = new ShortcutInfo(component, iconCache);
        assertEquals("Chrome", chrome.title.toString());
        Bitmap icon = chrome.getIcon(iconCache);
        // Both sides must equal the cell size read above, so the bitmap is square at exactly that
        // size.
        assertEquals(size, icon.getWidth());
        assertEquals(size, icon.getHeight());
        // assertSame rather than assertEquals: the second item must get the cached bitmap object
        // itself, not a fresh copy with the same pixels.
        assertSame(icon, new ShortcutInfo(component, iconCache).getIcon(iconCache));
    }
}
