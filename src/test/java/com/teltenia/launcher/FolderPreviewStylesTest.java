package com.teltenia.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.teltenia.launcher.coom.DeviceApps;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Folder preview styles (J21): each style draws its own picture of the items, from the first frame. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderPreviewStylesTest {
    private static Bitmap draw(FolderIcon icon) {
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void eachStyleDrawsItsOwnPreviewFromTheFirstFrame() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        FolderIcon folder = (FolderIcon) ((CellLayout) launcher.getWorkspace().getChildAt(0)).getChildAt(2, 2);
        ArrayList<Bitmap> pictures = new ArrayList<>();
        for (String style : new String[]{"stack", "fan", "grid2", "grid2x3", "grid3", "line", "clip"}) {
            PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                    .putString("pref_key_folder_preview_style", style).commit();
            Bitmap first = draw(folder);
            assertTrue(style, first.sameAs(draw(folder)));
            for (Bitmap other : pictures) {
                assertFalse(style, first.sameAs(other));
            }
            pictures.add(first);
        }
    }
}
