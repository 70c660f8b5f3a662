package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.teltenia.launcher.coom.DeviceApps;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On first run, the page after the default one gets the country's popular apps that are installed. */
@RunWith(RobolectricTestRunner.class)
public class DefaultShortcutsTest {

    // The locale's country is US: its ranking (assets/rank_100) puts Spotify before WhatsApp and
    // the Play Store; apps it doesn't list, and those the first page holds, stay off.
    @Test
    public void firstRunPutsTheCountrysRankedAppsOnTheNextPage() throws Exception {
        Context context = ModelTestSupport.start();
        DeviceApps.install(context, "com.spotify.music", "com.spotify.music.MainActivity", "Spotify");
        ModelTestSupport.RecordingCallbacks callbacks = new ModelTestSupport.RecordingCallbacks();
        ModelTestSupport.load(callbacks);

        ArrayList<String> nextPage = new ArrayList<>();
        ArrayList<String> firstPage = new ArrayList<>();
        for (Object item : callbacks.items) {
            ItemInfo info = (ItemInfo) item;
            if (info.container == -100) {
                (info.screenId == 1 ? nextPage : firstPage).add(String.valueOf(info.title));
            }
        }
        assertEquals("[Spotify, WhatsApp, Play Store]", nextPage.toString());
        assertEquals(6, firstPage.size());
    }
}
