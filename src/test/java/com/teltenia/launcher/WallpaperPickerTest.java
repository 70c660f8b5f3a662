/*
 * Follows the picker's gallery route end to end with native graphics, so bitmaps hold real pixels.
 * A 400 by 700 PNG of one colour is written to the cache, handed back as the gallery's result, and
 * the crop is confirmed from the action bar. Every pixel has the same colour, so the centre pixel
 * of the stored wallpaper matches it whatever crop or scale is applied.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.teltenia.launcher.coom.AppStart;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The wallpaper picker: an image picked from the gallery tile is cropped and set as the wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPickerTest {

    @Test
    public void pickedImageIsCroppedAndSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the picker can read the picked image without asking.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        File image = new File(app.getCacheDir(), "beach.png");
        Bitmap picked = Bitmap.createBitmap(400, 700, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(image)) {
            // PNG is lossless and ignores the quality value, so the colour comes back exactly.
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        AppStart.settle();

        // the gallery tile asks for an image; the gallery hands one back
        picker.imagePickerTile.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A file URI to the written image, as the gallery would hand back.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        AppStart.settle();

        // The action bar's custom view is the confirm control; clicking it crops the image and
        // sets it as the wallpaper.
        picker.getActionBar().getCustomView().performClick();
        AppStart.settle();
        // The shadow manager keeps the bitmap last set for the system flag, which is read here.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(Color.rgb(30, 120, 200), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
    }
}
