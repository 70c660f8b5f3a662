/*
 * Shared helpers for the Robolectric launcher tests. start() installs the device's apps, marks the
 * first-run screens as done, builds and focuses the launcher and waits for it. The touch helpers
 * then feed synthetic MotionEvents to the launcher's drag layer, the way a window would. settle()
 * is the wait that nearly every step ends with, because the loader thread posts its results to the
 * main looper. tapRow needs an open menu, and longPressMiddle only reaches the desktop when
 * nothing lies under the middle of the screen.
 */
package com.teltenia.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Starting the launcher on the device stand-in's apps, and touching it through its drag layer. */
final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /** Starts the launcher as the home screen, its window focused, and lets it settle. */
    static ActivityController<Launcher> start() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        // Set before the activity is built, so the flags are already stored when the launcher
        // starts.
        pastFirstRun();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // Window focus is reported by hand before settling, so the launcher's focus handling has
        // run before any test step.
        controller.get().onWindowFocusChanged(true);
        settle();
        return controller;
    }

    /** The first-run terms were accepted and its hints dismissed, so touches reach the home screen. */
    static void pastFirstRun() {
        LauncherPrefs.setFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        // Written by key straight into the launcher's preference file, using commit() so the
        // values are stored before this returns rather than later.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.teltenia.launcher.prefs", 0).edit()
                .putBoolean("cling_workspace.dismissed", true).putBoolean("cling_folder.dismissed", true).commit();
    }

    /** Lets the main looper and the loader thread settle. */
    static void settle() throws InterruptedException {
        // Twenty rounds of idling the main looper, each with a 50 ms real sleep, give the loader
        // thread about one second to post its work. Each round runs whatever has been posted so
        // far.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A final idle runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first text view below the view that shows the text. */
    static TextView find(View view, String text) {
        // contentEquals compares the CharSequence contents, so spanned text matches as well as
        // plain strings. The search is depth-first in child order, returns the first match, and
        // returns null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One finger's event at (x, y) of the drag layer, as the window hands it on. */
    static void touch(Launcher launcher, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and meta state is 0. The event
        // goes straight to the drag layer and skips the activity's own dispatch.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Turns the desktop to a new, empty last page. */
    static void emptyPage(Launcher launcher) throws InterruptedException {
        // The new screen is inserted and the loop settled so it exists as a child. The last child
        // is then made current, which is that new page when insertion appends.
        launcher.getWorkspace().insertNewWorkspaceScreen(99L);
        settle();
        launcher.getWorkspace().setCurrentPage(launcher.getWorkspace().getChildCount() - 1);
    }

    /** A finger held still at the middle of the drag layer past the long-press time, then lifted. */
    static void longPressMiddle(Launcher launcher) throws InterruptedException {
        // The centre of the drag layer. On an empty page nothing lies under it, so the press lands
        // on the desktop itself.
        float x = launcher.getDragLayer().getWidth() / 2f;
        float y = launcher.getDragLayer().getHeight() / 2f;
        touch(launcher, MotionEvent.ACTION_DOWN, x, y);
        // The shadow clock moves 150 ms past the long-press timeout, for example to 650 ms when
        // the timeout is 500. Idling the looper then runs the delayed long-press check before the
        // finger lifts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 150));
        ShadowLooper.idleMainLooper();
        touch(launcher, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    /** A tap at the centre of the open menu's row with that text. */
    static void tapRow(Launcher launcher, String text) throws InterruptedException {
        // The row is looked up inside the top floating view, so a menu must be open. Its bounds
        // are mapped into drag-layer coordinates so the touch lands on it.
        View row = find(AbstractFloatingView.getTopView(launcher), text);
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(row, r);
        // A down and an up at the same point with no time between them make a tap.
        touch(launcher, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(launcher, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
        settle();
    }
}
