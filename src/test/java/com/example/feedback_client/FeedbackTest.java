package com.example.feedback_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.teltenia.launcher.coom.AppStart;
import com.teltenia.launcher.coom.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ContentServer;

/** Feedback (J67): an empty message warns and sends nothing; a message reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.startDefault();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void emptyMessageWarnsAndAMessageReachesTheServer() throws Exception {
        ShadowEnvironment.setExternalStorageState("mounted");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.settle();
        activity.findViewById(R.id.feedback_issue_rb).performClick();
        activity.findViewById(R.id.feedback_btn_submit).performClick();
        assertEquals(activity.getString(R.string.feedback_empty_content), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.sendingDialog.isShowing());

        ((EditText) activity.findViewById(R.id.feedback_et_message)).setText("The clock widget stops at midnight");
        activity.findViewById(R.id.feedback_btn_submit).performClick();
        AppStart.settle();
        File posted = new File(server.getStore(), "feedback.txt");
        assertTrue(new String(Files.readAllBytes(posted.toPath()), StandardCharsets.UTF_8).contains("The clock widget stops at midnight"));
    }
}
