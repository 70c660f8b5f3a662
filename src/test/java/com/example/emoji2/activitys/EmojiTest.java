/*
 * Checks emoji packs against the local content server. The first test opens the emoji scheme
 * shortcut, expects two packs and a drawn preview, and taps the first pack twice: the first tap
 * downloads and the second opens the share screen. Sharing must produce a chooser whose send
 * intent holds a stream that opens. The second test starts a download of a GIF that the server
 * does not have and checks that no file is left in the cache folder. AppStart.settle waits for the
 * background work in both tests.
 */
package com.example.emoji2.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.AppStart;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.download.DownloadTask;
import stubs.server.ContentServerRule;

/** Emoji packs: opened from the launcher's emoji shortcut, a GIF downloaded, previewed and shared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EmojiTest {
    /**
     * The rule runs the local content server for each test, so downloads and pack lists come from
     * it.
     */
    @Rule
    public final ContentServerRule serverRule = new ContentServerRule();

    @Test
    public void shortcutOpensPacksAndAGifIsDownloadedAndShared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState("mounted");
        // Storage is marked as mounted and read and write are granted, so the download can save
        // the GIF.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent shortcut = AppLaunchUtils.createSchemeIntent(app.getPackageName(), "emoji_share");
        // Resolving the intent checks that the emoji_share scheme intent reaches
        // EmojiMainActivity.
        assertEquals(EmojiMainActivity.class.getName(), shortcut.resolveActivity(app.getPackageManager()).getClassName());
        EmojiMainActivity activity = Robolectric.buildActivity(EmojiMainActivity.class, shortcut).setup().get();
        AppStart.settle();
        RecyclerView cats = (RecyclerView) activity.findViewById(R.id.myrv);
        // The server supplies two packs.
        assertEquals(2, cats.getAdapter().getItemCount());
        // each cell's preview has a size, so Glide fetches and draws it
        assertNotNull(((ImageView) cats.getLayoutManager().findViewByPosition(1).findViewById(R.id.emoji)).getDrawable());

        // the first tap downloads the GIF and opens nothing; the next opens its preview
        View first = cats.getLayoutManager().findViewByPosition(0);
        first.performClick();
        AppStart.settle();
        // No started activity shows that the first tap only downloaded.
        assertNull(shadowOf(activity).getNextStartedActivity());
        first.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        EmojiShareActivity share = Robolectric.buildActivity(EmojiShareActivity.class, preview).setup().get();
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT. Its EXTRA_STREAM uri must open
        // through the content resolver.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        assertNotNull(app.getContentResolver().openInputStream(stream));
    }

    @Test
    public void aFailedDownloadLeavesNoFileBehind() throws Exception {
        ShadowEnvironment.setExternalStorageState("mounted");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View item = LayoutInflater.from(activity).inflate(R.layout.item_emoji, null);
        // the server has no such GIF; a file left behind would pass for the downloaded one
        new DownloadTask("http://127.0.0.1/emoji/gif/Missing.gif", DownloadTask.CACHE_DIR, activity, item).execute();
        AppStart.settle();
        // The check uses the same file name as the missing url's last segment.
        assertFalse(new File(DownloadTask.CACHE_DIR, "Missing.gif").exists());
    }
}
