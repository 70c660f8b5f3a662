/*
 * Drives the default workspace's folder through a real launcher activity. A shared start helper
 * installs the apps, builds the launcher and settles; the folderIcon and open helpers find the
 * folder at cell 2,2 and tap it open; a recursive label search finds app icons inside any view
 * tree. The tests then check launching, closing, the title, renaming, sorting, the colour tint and
 * the two folder style settings. The style setting goes to default shared preferences before a
 * launcher starts or resumes, because the tests only see its effect after that.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The default workspace's folder opens on a tap, launches an app inside and closes on back or a tap outside it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FolderTest {

    private static Launcher start() throws Exception {
        // The apps are installed before the activity is built, so the launcher's first load
        // already finds them.
        DeviceApps.install(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Settling before returning lets the helpers below look up views by cell right away.
        settle();
        return launcher;
    }

    /** The default workspace's folder, at cell 2,2 of screen 0. */
    private static FolderIcon folderIcon(Launcher launcher) {
        // The cast throws ClassCastException if that cell holds anything other than a folder icon,
        // which makes a broken default layout fail early.
        return (FolderIcon) ((CellLayout) launcher.getWorkspace().getChildAt(0)).getChildAt(2, 2);
    }

    /** Taps the folder's icon and returns the folder open over the workspace. */
    private static Folder open(Launcher launcher, FolderIcon folderIcon) throws Exception {
        folderIcon.performClick();
        settle();
        // Returns null if the tap did not leave a folder open. Callers that use the result
        // directly fail with a NullPointerException in that case.
        return launcher.getWorkspace().getOpenFolder();
    }

    /**
     * Depth-first search that returns the first BubbleTextView whose text equals the label
     * exactly, or null if no view in the tree matches. A BubbleTextView that does not match is
     * still searched if it is also a ViewGroup.
     */
    private static BubbleTextView icon(View view, String label) {
        if (view instanceof BubbleTextView && label.contentEquals(((BubbleTextView) view).getText())) {
            return (BubbleTextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BubbleTextView found = icon(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tapOpensTheFolderAndItsAppStarts() throws Exception {
        Launcher launcher = start();
        FolderIcon folderIcon = folderIcon(launcher);
        Folder folder = open(launcher, folderIcon);
        // The open folder is attached to the drag layer, not to the cell it came from.
        assertSame(launcher.getDragLayer(), folder.getParent());
        assertNotNull(icon(folder, "Clock"));
        assertNotNull(icon(folder, "Music"));
        icon(folder, "Calculator").performClick();
        // getNextStartedActivity takes the intent off the queue, so a later call in the same test
        // only sees newer starts.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"), started.getComponent());

        launcher.onBackPressed();
        settle();
        assertNull(launcher.getWorkspace().getOpenFolder());

        // The folder is reopened so that the second way of closing it can be checked on its own.
        assertNotNull(open(launcher, folderIcon));
        long now = SystemClock.uptimeMillis();
        // The test relies on a down event at 10,10, near the drag layer's top-left corner, falling
        // outside the open folder's panel.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        settle();
        assertNull(launcher.getWorkspace().getOpenFolder());
    }

    /** The icon shows its name where app labels are (its preview style: FolderPreviewStylesTest). */
    @Test
    public void folderIconShowsItsNameWhereAppLabelsAre() throws Exception {
        Launcher launcher = start();
        FolderIcon folderIcon = folderIcon(launcher);
        assertEquals("Folder", folderIcon.titleView.getText().toString());
        // Adding the folder icon's own top to the title's offset inside it puts the title's top in
        // the same parent coordinates as the Contacts icon's top, so the two labels are compared
        // at the same height.
        assertEquals(icon(launcher.getWorkspace(), "Contacts").getTop(), folderIcon.getTop() + folderIcon.titleView.getTop());
    }

    /** A name typed in the open folder and confirmed shows under the folder's icon. */
    @Test
    public void renamedFolderShowsItsNameUnderTheIcon() throws Exception {
        Launcher launcher = start();
        FolderIcon folderIcon = folderIcon(launcher);
        EditText name = open(launcher, folderIcon).findViewById(R.id.folder_name);
        // The field is focused before the text is set, matching the real flow. The DONE action is
        // what confirms the name.
        name.requestFocus();
        name.setText("Tools");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Tools", folderIcon.titleView.getText().toString());
        // Checking the tag's FolderInfo as well as the view shows that the new name reached the
        // model, not just the label.
        assertEquals("Tools", ((FolderInfo) folderIcon.getTag()).title.toString());
    }

    /** Sort in the open folder's menu puts its apps in name order. */
    @Test
    public void sortFromTheMenuOrdersTheAppsByName() throws Exception {
        Launcher launcher = start();
        Folder folder = open(launcher, folderIcon(launcher));
        folder.findViewById(R.id.menu_button).performClick();
        // The menu opens as a popup whose content is a ListView. Robolectric's shadow keeps the
        // most recently shown popup window.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The test clicks position 1 (id 1) of the menu as the Sort entry, passing no item view.
        menu.performItemClick(null, 1, 1);
        settle();
        ArrayList<String> labels = new ArrayList<>();
        for (Object view : folder.getItemsInReadingOrder()) {
            labels.add(((BubbleTextView) view).getText().toString());
        }
        // Expected names in alphabetical order: Calculator, Clock, Music.
        assertEquals(Arrays.asList("Calculator", "Clock", "Music"), labels);
    }

    /** A colour picked in the open folder tints the folder icon's ring. */
    @Test
    public void pickedColourTintsTheIcon() throws Exception {
        Launcher launcher = start();
        FolderIcon folderIcon = folderIcon(launcher);
        Folder folder = open(launcher, folderIcon);
        // The option button has to be pressed first to reach the colour choices; then the third
        // colour is picked.
        folder.findViewById(R.id.folder_option_btn).performClick();
        folder.findViewById(R.id.folder_color_3).performClick();
        // The assertion relies on PorterDuffColorFilter comparing equal by colour and mode, so the
        // icon's ring must carry exactly this colour with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(0xFF76E3AE, PorterDuff.Mode.SRC_ATOP),
                folderIcon.previewBackground.getDrawable().getColorFilter());
    }

    /** Stores the folder style as the folder settings page does. */
    private static void pickStyle(String style) {
        // commit() rather than apply() makes the write finish before the next launcher is started
        // or resumed.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_folder_style", style).commit();
    }

    /** After a restart in the Mi or EMUI style, the open folder has its panel and holds its apps whole. */
    @Test
    public void miAndEmuiFoldersHaveAPanelAndWholeApps() throws Exception {
        // One launcher is run through its whole lifecycle and destroyed first, so each launcher
        // started in the loop follows an earlier one, as the restart in the doc comment requires.
        HomeTestSupport.start().pause().stop().destroy();
        for (String style : new String[]{"mi_style", "emui_style"}) {
            pickStyle(style);
            Launcher launcher = HomeTestSupport.start().get();
            Folder folder = open(launcher, folderIcon(launcher));
            // A non-null background on folder_view is taken as the panel being present.
            assertNotNull(style, folder.findViewById(R.id.folder_view).getBackground());
            for (Object item : folder.getItemsInReadingOrder()) {
                // The rect starts in the item's own coordinates and is offset into the folder's
                // coordinates. Only its bottom edge is then checked against the folder's height,
                // so an item cut off at the bottom fails.
                Rect rect = new Rect(0, 0, ((View) item).getWidth(), ((View) item).getHeight());
                folder.offsetDescendantRectToMyCoords((View) item, rect);
                assertTrue(style, rect.bottom <= folder.getHeight());
            }
        }
    }

    /** A style picked while the launcher is away is every folder's when it comes back. */
    @Test
    public void styleChangedAwayRebuildsTheFoldersOnReturn() throws Exception {
        ActivityController<Launcher> home = HomeTestSupport.start();
        // The style is changed while the activity is paused, so only the resume can apply it.
        home.pause();
        pickStyle("mi_style");
        home.resume();
        settle();
        Folder folder = open(home.get(), folderIcon(home.get()));
        // The scroll_view is the sign that the open folder was rebuilt in the new style.
        assertNotNull(folder.findViewById(R.id.scroll_view));
        home.get().onBackPressed();
        settle();
        // Back must still close a folder built in the new style.
        assertNull(home.get().getWorkspace().getOpenFolder());
    }
}
