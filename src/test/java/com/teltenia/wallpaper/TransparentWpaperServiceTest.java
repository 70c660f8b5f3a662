/*
 * Creates the wallpaper service, takes an engine from it and drives the engine through a show and
 * a hide, checking the service's camera field and the Robolectric camera shadow after each.
 */
package com.teltenia.wallpaper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The transparent live wallpaper shows the camera preview while visible and frees the camera when hidden. */
@RunWith(RobolectricTestRunner.class)
public class TransparentWpaperServiceTest {

    @Test
    public void previewRunsWhileVisibleAndCameraIsReleasedWhenHidden() {
        TransparentWpaperService service = Robolectric.buildService(TransparentWpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();

        engine.onVisibilityChanged(true);
        // The camera is kept in a local because the hide below clears the service field, and the
        // same camera's shadow must still be checked afterwards.
        Camera camera = service.camera;
        assertNotNull(camera);
        assertTrue(shadowOf(camera).isPreviewing());

        engine.onVisibilityChanged(false);
        assertNull(service.camera);
        assertTrue(shadowOf(camera).isReleased());
    }
}
