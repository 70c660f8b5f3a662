/*
 * Drives the item editor on the Settings icon: it opens from the item menu, the name and icon are
 * changed, and the edit is confirmed. The launcher is then rebuilt to check that both come back
 * from storage. Every step works on the latest dialog shown, so dialogs must open in the order the
 * test expects. confirm() idles the main looper so anything the edit posts has run before the
 * desktop is searched.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.desktop.IconCache;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The icon editor: a new name and icon show at once and after a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IconEditorTest {
    /**
     * Replaced by the launcher built after the restart, so tearDown acts on the latest one.
     */
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        launcher = HomeTestSupport.start().get();
    }

    /** The name store outlives the test (a static instance): the rename goes with it. */
    @After
    public void tearDown() {
        IconCache.getInstance(launcher).deleteIcon("com.android.settings", "com.android.settings.Settings");
    }

    /** The item menu's Edit row on the icon: the dialog opens holding the current name. */
    private EditText openEditor(String label) {
        // The menu opens for the icon found by its label. The Edit row is clicked through the
        // parent of its text view, which is the row itself.
        launcher.showItemMenu(find(launcher.getWorkspace(), label));
        ((View) find(AbstractFloatingView.getTopView(launcher), launcher.getString(R.string.edit_button_text)).getParent()).performClick();
        // Taken from the latest dialog, so no other dialog may open between the click and this
        // lookup.
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.info_edit_text);
        assertEquals(label, name.getText().toString());
        return name;
    }

    /**
     * Presses the dialog's positive button, then runs the queued main-looper work.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newNameAndIconShowAtOnceAndAfterARestart() throws Exception {
        EditText name = openEditor("Settings");
        name.setText("Setup");
        // A solid red 48-pixel square compressed to PNG, so any pixel read later shows whether
        // this icon was used.
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The icon arrives as an activity result while the editor is still open. The check after
        // confirm shows that it took effect.
        launcher.onActivityResult(16, Activity.RESULT_OK, new Intent().putExtra("package_icon", png.toByteArray()));
        confirm();
        TextView icon = find(launcher.getWorkspace(), "Setup");
        assertNotNull(icon);
        // The centre pixel (24, 24) of the item's bitmap must be pure red.
        assertEquals(Color.RED, ((ShortcutInfo) icon.getTag()).getIcon(null).getPixel(24, 24));

        // an empty name keeps the new one
        openEditor("Setup").setText("");
        // Confirming with an empty name must leave the earlier rename in place, not clear the
        // label.
        confirm();
        assertNotNull(find(launcher.getWorkspace(), "Setup"));

        // a restart: a new process holds no loaded desktop and no cached icons
        launcher.getModel().resetLoaderState(true, true);
        LauncherAppState.getInstance().getIconCache().clear();
        launcher = HomeTestSupport.start().get();
        icon = find(launcher.getWorkspace(), "Setup");
        assertNotNull(icon);
        // The same centre-pixel check, now on a bitmap rebuilt from what was stored.
        assertEquals(Color.RED, ((ShortcutInfo) icon.getTag()).getIcon(null).getPixel(24, 24));
    }
}
