/*
 * Robolectric tests of MoreNewsActivity's paging over a news cache file. openMoreNews() writes
 * twelve items for country "us" into News.txt on shadowed external storage, then starts the
 * activity with that country. The tests read the adapter's count and watch its insert
 * notifications as the next page loads.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The more-news screen pages the cached news, ten a page, with a footer row after them. */
@RunWith(RobolectricTestRunner.class)
public class MoreNewsTest {

    @Test
    public void firstPageShowsTenCachedNews() throws Exception {
        MoreNewsActivity activity = openMoreNews();
        // Ten news rows plus the footer row make 11.
        assertEquals(11, activity.adapter.getItemCount());
    }

    // The next page's rows are inserted before the footer, so the list stays consistent.
    @Test
    public void nextPageIsInsertedBeforeTheFooter() throws Exception {
        MoreNewsActivity activity = openMoreNews();
        // Holds the start and count of the most recent insert notification.
        final int[] inserted = new int[2];
        activity.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        // The page number is advanced first, as loadNews reads the page it is given.
        activity.currentPage++;
        activity.loadNews(activity.currentPage, false);
        // Page two holds only items 11 and 12, inserted at 10, where the footer sat, with a count
        // of 2.
        assertEquals("[10, 2]", java.util.Arrays.toString(inserted));
        // Twelve news rows plus the footer.
        assertEquals(13, activity.adapter.getItemCount());
    }

    private static MoreNewsActivity openMoreNews() throws Exception {
        JSONArray news = new JSONArray();
        // Twelve items make a full first page and a second page of two.
        for (int i = 1; i <= 12; i++) {
            news.put(new JSONObject().put("title", "News " + i).put("source", "cnn").put("url", "http://localhost/" + i)
                    .put("thumb_image", "http://localhost/thumb.jpg").put("ori_image", "").put("time", "2026-12-14 10:00:00"));
        }
        // Marks storage as mounted and creates its directory so that AppUtils.writeFile can write
        // the cache file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        AppUtils.writeFile(new JSONObject().put("us", news).toString(), "News.txt");

        Bundle country = new Bundle();
        country.putString("country", "us");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The country travels as a Bundle under the package name plus ".country".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreNewsActivity.class)
                .putExtra(pkg + ".country", country).putExtra("current_time", "2026-12-14 12:00:00");
        MoreNewsActivity activity = Robolectric.buildActivity(MoreNewsActivity.class, intent).setup().get();
        // Runs the work the activity posted to the main looper, so the first page is loaded before
        // the counts are read.
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
