/*
 * Sets the label font and the icon scale on the theme page, then starts the Launcher and checks a
 * shortcut on its first workspace page. It also checks that the icon-theme row starts
 * KKStoreTabHostActivity.
 */
package com.teltenia.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;

import com.teltenia.launcher.BubbleTextView;
import com.teltenia.launcher.CellLayout;
import com.teltenia.launcher.LauncherAppState;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.theme.store.KKStoreTabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemePageTest {

    // The theme page's icon theme row opens the theme store; the font and the icon scale
    // picked there are the home screen's label font and icon size.
    @Test
    public void fontAndIconScalePickedOnTheThemePageReachTheHomeScreen() throws Exception {
        SettingsActivity settings = GridSettingsTest.openSettings();
        // Row 7 opens the theme page. Each later tap acts on that page.
        GridSettingsTest.tapRow(settings, 7);
        GridSettingsTest.tapRow(settings, 0);
        assertEquals(KKStoreTabHostActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        GridSettingsTest.tapRow(settings, 1);
        ListView fonts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Font item 9 is what the typeface check below expects as bold serif. performItemClick
        // accepts a null view and passes on only the position.
        fonts.performItemClick(null, 9, 9);
        shadowOf(Looper.getMainLooper()).idle();
        GridSettingsTest.tapRow(settings, 3);
        Dialog scale = ShadowDialog.getLatestDialog();
        ((SeekBar) scale.findViewById(R.id.drawerIconSizeseekBar)).setProgress(70);
        scale.findViewById(R.id.action_dialog_first).performClick();

        // The Launcher is started after both choices, so it reads them while building its first
        // workspace page.
        CellLayout page = (CellLayout) GridSettingsTest.startLauncher().get().getWorkspace().getChildAt(0);
        BubbleTextView email = (BubbleTextView) page.getChildAt(0, 2);
        assertEquals(Typeface.create(Typeface.SERIF, Typeface.BOLD), email.getTypeface());
        // Index 1 of getCompoundDrawables is the top drawable, the icon drawn above the label.
        Drawable icon = email.getCompoundDrawables()[1];
        int cellSize = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().cellSize;
        // The icon's bounds must match the device profile's cellSize, and that size must exceed
        // 108 pixels.
        assertEquals(cellSize, icon.getBounds().width());
        assertTrue(cellSize > 108);
    }
}
