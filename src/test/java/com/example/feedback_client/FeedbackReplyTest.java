/*
 * Checks how the feedback screen handles a reply. SearchDataUtils opens the screen and the test
 * builds the started activity. It then broadcasts a reply on the service's update action and idles
 * the looper so the screen receives it. It checks that the list shows one item with the reply text
 * and index 1. It also checks that the reply's time was saved in the "cache" preferences.
 */
package com.example.feedback_client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;

import com.example.search.SearchDataUtils;
import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.info.ListItem;

/** The feedback screen opens from its entry and shows a reply the service broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackReplyTest {

    @Test
    public void serverReplyShowsInTheChatList() {
        Application app = RuntimeEnvironment.getApplication();
        SearchDataUtils.openFeedbackActivity(app, "Launcher", Color.BLUE);
        Intent started = shadowOf(app).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();

        // The "data" extra is a JSON array holding one message. Its "source" of "1" is expected as
        // index 1, and its "time" string as the long saved under "time".
        app.sendBroadcast(new Intent(GetFeedBackService.updateAction)
                .putExtra("data", "[{\"content\":\"Fixed in 2.1\",\"source\":\"1\",\"time\":\"1700000000000\"}]"));
        ShadowLooper.idleMainLooper();

        ListView list = activity.findViewById(R.id.feedback_lv_message);
        assertEquals(1, list.getAdapter().getCount());
        ListItem reply = (ListItem) activity.historyList.get(0);
        assertEquals("Fixed in 2.1", reply.title);
        assertEquals(1, reply.index);
        // The value is read with 0 as the default, so a missing key fails the check.
        assertEquals(1700000000000L, app.getSharedPreferences("cache", 0).getLong("time", 0));
    }
}
