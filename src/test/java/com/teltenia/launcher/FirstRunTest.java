/*
 * Follows the first-run flow on a fresh install: the terms view over the launcher, the home hint
 * it leads to, the desktop tutorial after that hint, the folder hint, and the tour's replay. Tests
 * start the launcher with the default apps, and accept presses the terms' go button. A private
 * find walks the view tree by type. Launcher.isShowingGuide is static, so tearDown clears it after
 * every test to keep it out of the next one. idleFor runs the main looper for a set time, which
 * drives the tutorial's timed steps.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.teltenia.blurfilter.TeachingView;
import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.HelpActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On first run the terms view shows over the launcher; its accept shows the home hint, whose
 * dismissal plays the desktop tutorial; the folder hint waits for a folder; a second start shows
 * none. The new-install branch runs once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstRunTest {

    @After
    public void tearDown() {
        // Static fields outlive each test's application instance, so the flag is reset here.
        Launcher.isShowingGuide = false;
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs everything due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Launcher start() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        return launcher;
    }

    /**
     * Depth-first by type: returns the first view that is an instance of type, subclasses
     * included, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static LauncherLoadingTermsView accept(Launcher launcher) {
        LauncherLoadingTermsView terms = find(launcher.getDragLayer(), LauncherLoadingTermsView.class);
        // The go logo is the terms view's accept control.
        terms.findViewById(R.id.terms_go_logo).performClick();
        return terms;
    }

    private static String title(Launcher launcher) {
        // Reads the tutorial's current step title; guideContainer must already exist.
        return ((TextView) launcher.guideContainer.findViewById(R.id.teaching_title)).getText().toString();
    }

    @Test
    public void termsLeadToTheHomeHintThenTheTutorialAndASecondStartShowsNone() throws Exception {
        Launcher launcher = start();
        LauncherLoadingTermsView terms = find(launcher.getDragLayer(), LauncherLoadingTermsView.class);
        assertEquals(View.VISIBLE, terms.getVisibility());
        Cling hint = launcher.workspaceCling;
        // The home hint exists from the start but stays GONE while the terms show.
        assertEquals(View.GONE, hint.getVisibility());

        Spanned detail = (Spanned) ((TextView) terms.findViewById(R.id.terms_detail)).getText();
        ClickableSpan[] links = detail.getSpans(0, detail.length(), ClickableSpan.class);
        // The first clickable span in the terms text is clicked directly through its onClick.
        links[0].onClick(terms);
        Intent help = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The help activity gets extra switch_webview_select set to 206; 0 is the default when it
        // is missing.
        assertEquals(206, help.getIntExtra("switch_webview_select", 0));

        accept(launcher);
        assertEquals(View.GONE, terms.getVisibility());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Accepting clears the first-run welcome flag.
        assertFalse(LauncherPrefs.isFirstRunWelcome(launcher));

        find(hint, Button.class).performClick();
        settle();
        // Dismissing removes the hint from its parent rather than only hiding it, and saves the
        // dismissed flag.
        assertNull(hint.getParent());
        assertTrue(launcher.sharedPrefs.getBoolean("cling_workspace.dismissed", false));
        assertEquals(View.VISIBLE, launcher.guideContainer.getVisibility());
        assertTrue(Launcher.isShowingGuide);
        // The tutorial opens on its edit-mode step.
        assertEquals(launcher.getString(R.string.user_guide_editmode), title(launcher));

        launcher.guideContainer.findViewById(R.id.teaching_exit).performClick();
        assertEquals(View.GONE, launcher.guideContainer.getVisibility());
        assertFalse(Launcher.isShowingGuide);
        // One second after the exit, the launcher starts SettingsActivity.
        idleFor(1000);
        assertEquals(SettingsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // A second launcher in the same app sees the saved flags, so none of the three overlays is
        // created.
        Launcher second = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        assertNull(find(second.getDragLayer(), LauncherLoadingTermsView.class));
        assertNull(second.workspaceCling);
        assertNull(second.guideContainer);
    }

    @Test
    public void teachingBroadcastPlaysTheTourAndReplaysIt() throws Exception {
        Launcher launcher = start();
        accept(launcher);
        // The receiver is called directly with the teaching action, with no registered broadcast.
        new LauncherActionReceiver(launcher).onReceive(launcher, new Intent("com.teltenia.launcher.ACTION_SHOW_TEACHING_VIEW"));
        shadowOf(Looper.getMainLooper()).idle();
        TeachingView guide = (TeachingView) launcher.guideContainer;
        // The guide is the drag layer's last child, so it draws over everything else.
        assertSame(guide, launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1));
        assertEquals(launcher.getString(R.string.user_guide_editmode), title(launcher));

        // After 3.9 s the tour has put the desktop into edit mode; 5.7 s more takes it out and on
        // to the drawer step, and 10 s after that to the desktop step.
        idleFor(3900);
        assertTrue(launcher.getWorkspace().isInEditMode());
        idleFor(5700);
        assertFalse(launcher.getWorkspace().isInEditMode());
        assertEquals(launcher.getString(R.string.user_guide_drawer), title(launcher));
        idleFor(10000);
        assertEquals(launcher.getString(R.string.desktop_user_guide), title(launcher));
        // The tour opened the drawer and closed it: the views it hid show again, the page dots
        // and the drop target bar for drags.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.page_indicator).getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.qsb_bar).getVisibility());
        // The end buttons show only once the tour has run through.
        View buttons = guide.findViewById(R.id.teaching_button);
        assertEquals(View.VISIBLE, buttons.getVisibility());

        guide.findViewById(R.id.teaching_replay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(launcher.getString(R.string.user_guide_editmode), title(launcher));
        // Replay restarts from the first step and hides the buttons again.
        assertEquals(View.INVISIBLE, buttons.getVisibility());
    }

    @Test
    public void folderHintShowsOverTheOpenFolderUntilDismissed() throws Exception {
        Launcher launcher = start();
        accept(launcher);
        Cling hint = launcher.getFolderCling();
        assertEquals(View.GONE, hint.getVisibility());
        ((CellLayout) launcher.getWorkspace().getChildAt(0)).getChildAt(2, 2).performClick();
        settle();
        assertNotNull(launcher.getWorkspace().getOpenFolder());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The folder hint is the drag layer's last child, so it sits over the open folder.
        assertSame(hint, launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1));

        // OK is tapped through the drag layer, as a finger reaches it; the folder stays open
        Rect ok = new Rect();
        // The button's rect is turned into drag layer coordinates so the touch lands on it.
        launcher.getDragLayer().getDescendantRectRelativeToSelf(find(hint, Button.class), ok);
        HomeTestSupport.touch(launcher, MotionEvent.ACTION_DOWN, ok.centerX(), ok.centerY());
        HomeTestSupport.touch(launcher, MotionEvent.ACTION_UP, ok.centerX(), ok.centerY());
        settle();
        assertNotNull(launcher.getWorkspace().getOpenFolder());
        // Dismissal removes the hint, clears the launcher's reference and saves the flag, so a new
        // launcher creates no folder hint.
        assertNull(hint.getParent());
        assertNull(launcher.getFolderCling());
        assertTrue(launcher.sharedPrefs.getBoolean("cling_folder.dismissed", false));
        assertNull(Robolectric.buildActivity(Launcher.class).setup().get().getFolderCling());
    }

    /** A hint not seen yet is not dismissed: the drawer opening under the terms leaves it. */
    @Test
    public void drawerDismissesTheHomeHintOnlyOnceItShows() throws Exception {
        Launcher launcher = start();
        Cling hint = launcher.workspaceCling;
        // Entering the drawer while the terms still show leaves the hint in place and starts no
        // guide.
        launcher.drawerContainer.onDrawerEntered(launcher, false, false);
        assertSame(hint, launcher.workspaceCling);
        assertNull(launcher.guideContainer);

        accept(launcher);
        // After accept the hint has been shown, so entering the drawer dismisses it and starts the
        // guide.
        launcher.drawerContainer.onDrawerEntered(launcher, false, false);
        assertNull(launcher.workspaceCling);
        assertTrue(Launcher.isShowingGuide);
    }

    /** A later process start skips the new-install branch, so the terms stay accepted. */
    @Test
    public void newInstallBranchRunsOnce() throws Exception {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        // In this process the app is not a new install, and the welcome flag still starts true.
        assertFalse(LauncherApplication.isNewInstall(app));
        assertTrue(LauncherPrefs.isFirstRunWelcome(app));
        LauncherPrefs.setFirstRunWelcome(app, false);
        // Both values are set away from their first-run state, and the checks after onCreate show
        // they are left as set.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_allow_swipe_left", true).commit();

        // Calling onCreate again acts as a later process start on the same stored data.
        app.onCreate();
        assertFalse(LauncherPrefs.isFirstRunWelcome(app));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_enable_allow_swipe_left", false));
    }
}
