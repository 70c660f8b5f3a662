/*
 * Runs the junk cleaner from scan to result under Robolectric. It writes a temp file into external
 * storage and posts one notification, then starts the cleaner activity. It waits until the scan
 * enables the clean button and confirms the clean in the dialog. Finally it checks that the file
 * was deleted, that the result screen was started with a non-empty "Cleaned" extra, and that no
 * notification is left. Each wait goes through settle, because the results arrive on the main
 * looper from other threads.
 */
package app.battery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;

import com.battery.activities.CleanJunkActivity;
import com.battery.activities.CleanJunkResultActivity;
import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The junk cleaner finds a temp file on storage, cleaning the selection deletes it and takes the junk notice away. */
@RunWith(RobolectricTestRunner.class)
public class CleanJunkFragmentTest {

    @Test
    public void scansThenCleansTempFiles() throws Exception {
        // The scan needs a file to find, so one goes under Download with a .tmp suffix. mkdirs
        // creates Download first, since FileOutputStream cannot create missing parent folders.
        File tmp = new File(Environment.getExternalStorageDirectory(), "Download/old.tmp");
        tmp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            // Writing 2048 zero bytes gives the file a nonzero size for the scan to count.
            out.write(new byte[2048]);
        }
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The final check counts every active notification, so this one must be gone once the
        // clean finishes.
        notices.notify(1, new Notification());
        ActivityController<CleanJunkActivity> controller = Robolectric.buildActivity(CleanJunkActivity.class).setup();
        CleanJunkActivity activity = controller.get();
        Button clean = activity.findViewById(R.id.clean_all);
        // The scan is taken as finished when the button is enabled and its text starts with "Clean
        // ".
        settle(() -> clean.isEnabled() && clean.getText().toString().startsWith("Clean "));

        clean.performClick();
        // The click shows the confirmation dialog through the looper, so it must be idled before
        // getLatestDialog.
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_clean_clean).performClick();
        // This waits for both the deletion and the start of the result screen. peek leaves the
        // intent queued for getNextStartedActivity below.
        settle(() -> !tmp.exists() && shadowOf(activity).peekNextStartedActivity() != null);

        assertFalse(tmp.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanJunkResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getStringExtra("Cleaned").length() > 0);
        // Once all is cleaned the app's junk notice is taken away.
        settle(() -> shadowOf(notices).size() == 0);
        assertEquals(0, shadowOf(notices).size());
        // Leaving the screen stops its late reports (they reach the next test's looper otherwise)
        controller.pause().stop().destroy();
    }

    private interface Condition {
        boolean met();
    }

    /** The scan and the clean run on the thread pool and report to the main looper. */
    private static void settle(Condition condition) throws InterruptedException {
        // The loop tries at most 200 times, 25 ms apart, so it waits about 5 s. On a timeout it
        // returns quietly, and the assertions that follow report the failure.
        for (int i = 0; i < 200 && !condition.met(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
