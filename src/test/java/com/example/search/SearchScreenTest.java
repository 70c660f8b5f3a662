package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.coom.AppStart;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.ContentServerRule;

/** The search screen: the server's cards, app search over the launcher's apps, an empty query. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchScreenTest {
    @Rule
    public final ContentServerRule serverRule = new ContentServerRule();

    private static int count(SearchActivity activity, int id) {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void cardsFromTheServerAndAppSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState("mounted");
        DeviceApps.install(app);
        Robolectric.buildActivity(Launcher.class).setup();
        AppStart.settle();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppStart.settle();
        assertEquals(10, count(activity, R.id.top_sites_content));
        assertTrue(count(activity, R.id.hotword) >= 2);
        assertEquals(3, count(activity, R.id.news_content));
        assertEquals("Little by little, one travels far.", ((TextView) activity.findViewById(R.id.tv_sentense)).getText().toString());

        // the launcher's apps are searched by label; an empty query shows no results
        EditText query = (EditText) activity.findViewById(R.id.top_content);
        query.setText("cal");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result).getVisibility());
        assertTrue(count(activity, R.id.search_result_list) >= 1);
        query.setText("");
        assertEquals(View.GONE, activity.findViewById(R.id.search_result).getVisibility());
    }
}
