/*
 * Checks feedback sending against the local content server. Submitting with a category picked but
 * no text shows the empty-content toast and no sending dialog. Submitting with text makes the
 * server store it in feedback.txt. A posted answer for this uid is then fetched by binding
 * GetFeedBackService, and it becomes the first history item. A third test returns a content uri
 * that has no media row from the image picker and expects the add-image label to stay the same.
 */
package com.example.feedback_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import app.info.ListItem;
import com.example.search.SearchDataUtils;

import com.teltenia.launcher.coom.AppStart;
import com.teltenia.launcher.coom.R;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ContentServerRule;

/** Feedback: an empty message warns and sends nothing; a message reaches the server and its reply the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackTest {
    @Rule
    public final ContentServerRule serverRule = new ContentServerRule();

    @Test
    public void emptyMessageWarnsAndAMessageReachesTheServer() throws Exception {
        ShadowEnvironment.setExternalStorageState("mounted");
        Application app = RuntimeEnvironment.getApplication();
        SearchDataUtils.openFeedbackActivity(app, "Launcher", Color.BLUE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppStart.settle();
        // A category is picked first, so the only thing missing at the first submit is the message
        // text.
        activity.findViewById(R.id.feedback_issue_rb).performClick();
        activity.findViewById(R.id.feedback_btn_submit).performClick();
        assertEquals(activity.getString(R.string.feedback_empty_content), ShadowToast.getTextOfLatestToast());
        // A hidden sending dialog shows that nothing was sent.
        assertFalse(activity.sendingDialog.isShowing());

        ((EditText) activity.findViewById(R.id.feedback_et_message)).setText("The clock widget stops at midnight");
        activity.findViewById(R.id.feedback_btn_submit).performClick();
        AppStart.settle();
        // The server writes posted feedback to feedback.txt in its store folder.
        File posted = new File(serverRule.server.getStore(), "feedback.txt");
        assertTrue(new String(Files.readAllBytes(posted.toPath()), StandardCharsets.UTF_8).contains("The clock widget stops at midnight"));

        // the support desk answers this uid; the service the chat binds fetches the reply
        HttpURLConnection answer = (HttpURLConnection) new URL("http://127.0.0.1:8000/web_feedback_wallpaper/feedback/answer.php").openConnection();
        answer.setDoOutput(true);
        try (OutputStream out = answer.getOutputStream()) {
            // The form body holds this app's uid and the answer text encoded with URLEncoder, so
            // the service can match the answer to this client.
            out.write(("uid=" + SearchDataUtils.getUid() + "&content=" + URLEncoder.encode("Fixed in the next version", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // A 200 response means the server stored the answer before the service asks for it.
        assertEquals(200, answer.getResponseCode());
        Intent bind = new Intent(activity, GetFeedBackService.class);
        GetFeedBackService service = Robolectric.buildService(GetFeedBackService.class, bind).create().get();
        // Binding starts the fetch, settle waits for it to reach the chat, and unbinding stops the
        // service afterwards.
        service.onBind(bind);
        AppStart.settle();
        service.onUnbind(bind);
        assertEquals("Fixed in the next version", ((ListItem) activity.historyList.get(0)).title);
    }

    @Test
    public void pickedImageWithoutAMediaRowAttachesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        SearchDataUtils.openFeedbackActivity(app, "Launcher", Color.BLUE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.feedback_rl_addimage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker result is a content uri with no matching media row.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.photos/image/7")));

        // The label keeps its add-image text, which shows that no image was attached.
        assertEquals(activity.getString(R.string.feedback_add_image), ((TextView) activity.findViewById(R.id.feedback_tv_addimage)).getText().toString());
    }
}
