/*
 * Switches the folder preview style setting through seven values and, after each switch, renders
 * the default workspace's folder icon into an offscreen bitmap. Each picture must match a second
 * render taken straight after it, and must differ from the pictures of all earlier styles. A style
 * that needs extra frames to show, or that draws the same as another style, therefore fails.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;


import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Folder preview styles: each style draws its own picture of the items, from the first frame. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderPreviewStylesTest {
    /**
     * Renders at the icon's current laid-out size into an ARGB_8888 bitmap, so that two renders
     * can be compared pixel for pixel with sameAs.
     */
    private static Bitmap draw(FolderIcon icon) {
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void eachStyleDrawsItsOwnPreviewFromTheFirstFrame() throws Exception {
        Launcher launcher = HomeTestSupport.start().get();
        FolderIcon folder = (FolderIcon) ((CellLayout) launcher.getWorkspace().getChildAt(0)).getChildAt(2, 2);
        ArrayList<Bitmap> pictures = new ArrayList<>();
        for (String style : new String[]{"stack", "fan", "grid2", "grid2x3", "grid3", "line", "clip"}) {
            // commit() writes the value synchronously, so the very next draw already reads the new
            // style.
            PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                    .putString("pref_key_folder_preview_style", style).commit();
            Bitmap first = draw(folder);
            // No frame passes between the two draws, so a match means the first frame after the
            // switch already holds the finished picture.
            assertTrue(style, first.sameAs(draw(folder)));
            // The loop compares against every earlier picture, not just the previous one. With
            // seven styles, the last one is checked against six pictures.
            for (Bitmap other : pictures) {
                assertFalse(style, first.sameAs(other));
            }
            pictures.add(first);
        }
    }
}
