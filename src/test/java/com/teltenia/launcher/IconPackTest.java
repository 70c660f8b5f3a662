/*
 * Runs the icon-pack and colour-theme paths from the launcher's own screens down to the icons
 * drawn on the desktop. installPack registers a package that the shadow package manager lists and
 * serves resources for. The tests then go through the editor's pick dialogs, the pack's apply
 * screen, or the theme store and its config screen. Outcomes are judged by the pixel colours of
 * the Settings and Email icons, which native graphics mode draws for real. Each screen that gets
 * opened is built from the intent that started it, and results are handed back by hand.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.preference.ListPreference;
import android.widget.GridView;
import android.widget.ListView;

import com.android.colorpicker.ColorPickerPreference;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.desktop.ChangeIconSelectActivity;
import com.teltenia.launcher.theme.ColorThemeConfigActivity;
import com.teltenia.launcher.theme.IconThemeApplyActivity;
import com.teltenia.launcher.theme.store.ThemeTabActivity;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

/**
 * Icon packs and the colour icon theme: an icon picked from a pack for one item, a pack
 * applied to all icons, the colour theme set up from the theme store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconPackTest {
    /**
     * The sample pack's package name, also given to the apply screen as its extra.
     */
    private static final String PACK = "org.sample.iconpack";

    /**
     * Installs the test pack (target/iconpack.apk, from src/test/iconpack) with an activity that
     * answers ADW's theme action; the package manager hands out its resources as for any package.
     */
    private static void installPack(Context context) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = PACK;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACK;
        // Made absolute against the working directory at install time. The file must exist there
        // for the pack's resources to load.
        info.applicationInfo.sourceDir = new File("target/iconpack.apk").getAbsolutePath();
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        info.applicationInfo.nonLocalizedLabel = "Sample Icons";
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.installPackage(info);
        ComponentName component = new ComponentName(PACK, PACK + ".Themes");
        // The activity gets the same label and application info as the package, so anything that
        // reads it sees one consistent pack.
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = "Sample Icons";
        activity.applicationInfo = info.applicationInfo;
        pm.addIntentFilterForActivity(component, new IntentFilter("org.adw.launcher.THEMES"));
        // The pack's Resources come from its own package context and are registered under its
        // name, so later lookups for this package return them.
        ShadowPackageManager.resources.put(PACK, context.createPackageContext(PACK, 0).getResources());
    }

    /** The centre pixel of the home screen icon with that label. */
    private static int iconColour(Launcher launcher, String label) {
        // Finds the desktop icon by its label and reads the centre of its bitmap; a 96-pixel icon,
        // for example, is read at (48, 48).
        Bitmap icon = ((ShortcutInfo) find(launcher.getWorkspace(), label).getTag()).getIcon(null);
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /**
     * The launcher's process ends (a theme is applied so): its next start builds the launcher's
     * state, icon cache and theme included, anew.
     */
    private static Launcher restart(ActivityController<Launcher> home) throws Exception {
        // The old activity is taken down first. The static instance is then released and set to
        // null through reflection, so the next start builds a new LauncherAppState.
        home.pause().stop().destroy();
        Field state = LauncherAppState.class.getDeclaredField("instance");
        state.setAccessible(true);
        ((LauncherAppState) state.get(null)).release();
        state.set(null, null);
        return HomeTestSupport.start().get();
    }

    /** Taps the row at position in the latest dialog's list (an item list, or a list as its view). */
    private static void tapRow(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A dialog with an item list exposes it through getListView(). Otherwise the list is taken
        // as the first child of the dialog's custom view.
        ListView list = dialog.getListView() != null ? dialog.getListView()
                : (ListView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // The row view is made by the adapter rather than taken from the laid-out list, and the
        // position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void iconPickedFromAPackReplacesTheItemsIcon() throws Exception {
        // The pack is installed before the launcher starts, so it is already registered when the
        // editor lists packs.
        installPack(RuntimeEnvironment.getApplication());
        Launcher launcher = HomeTestSupport.start().get();
        launcher.showItemMenu(find(launcher.getWorkspace(), "Settings"));
        ((View) find(AbstractFloatingView.getTopView(launcher), launcher.getString(R.string.edit_button_text)).getParent()).performClick();
        // Kept so its positive button can be pressed after the pick returns.
        Dialog editor = ShadowDialog.getLatestDialog();
        // Tapping the editor's icon opens the list of icon sources as a dialog.
        editor.findViewById(R.id.info_icon).performClick();
        tapRow(2); // Icon packs
        tapRow(0); // the pack, the only one installed

        // the pack's icons, as the launcher started their screen; the blue one is tapped
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ChangeIconSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        ChangeIconSelectActivity icons = Robolectric.buildActivity(ChangeIconSelectActivity.class, started.intent).setup().get();
        HomeTestSupport.settle();
        ListView list = (ListView) icons.findViewById(R.id.change_icon_listview);
        // The adapter's first row, built off-screen, holds its icon cells inside its first child.
        ViewGroup row = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        // Settling again before the tap lets any work queued while building the row run first.
        HomeTestSupport.settle();
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick(); // email_green, settings_blue
        // The picker's result code and intent are passed back under the request code the launcher
        // used, as a return from that screen would deliver them.
        launcher.onActivityResult(started.requestCode, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());

        ((AlertDialog) editor).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTestSupport.settle();
        assertEquals(Color.BLUE, iconColour(launcher, "Settings"));
    }

    @Test
    public void packAppliedFromItsOwnAppThemesTheHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        installPack(context);
        ActivityController<Launcher> home = HomeTestSupport.start();
        // Before the pack is applied, Settings is not blue, so the blue check after the restart
        // shows a real change.
        assertNotEquals(Color.BLUE, iconColour(home.get(), "Settings"));

        // the pack's own app asks the launcher to apply it; the launcher confirms
        ComponentName apply = new ComponentName(context, IconThemeApplyActivity.class);
        // The apply screen must be exported, because the pack's own app starts it from another
        // package.
        assertTrue(context.getPackageManager().getActivityInfo(apply, 0).exported);
        // The pack's name goes in the extra the apply screen reads. setup() shows its confirmation
        // dialog, whose positive button is pressed next.
        ActivityController<IconThemeApplyActivity> confirm = Robolectric.buildActivity(IconThemeApplyActivity.class,
                new Intent().setComponent(apply).putExtra("com.teltenia.launcher.theme.EXTRA_PKG", PACK)).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTestSupport.settle();
        confirm.pause().stop().destroy();
        // Applying ends the launcher's process. ShadowProcess records the kill instead of carrying
        // it out.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The new pack is checked on freshly built state, as after a real process death.
        Launcher launcher = restart(home);
        assertEquals(Color.BLUE, iconColour(launcher, "Settings"));
        // Email's centre comes out as rgb(0, 160, 0), so the pack supplies more than the one icon
        // checked above.
        assertEquals(Color.rgb(0, 160, 0), iconColour(launcher, "Email"));
    }

    @Test
    public void colourThemeFromTheInstalledThemesPutsIconsOnAColouredBack() throws Exception {
        ActivityController<Launcher> home = HomeTestSupport.start();
        // the theme store's installed tab: its first entry opens the colour theme's settings
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        ((ViewGroup) store.findViewById(R.id.indicator_layout)).getChildAt(1).performClick();
        // Clicking the indicator's second entry switches to the installed tab. Settling lets its
        // page load before its grid is read.
        HomeTestSupport.settle();
        // The view pager's second child is the installed tab's page.
        GridView installed = (GridView) ((ViewGroup) store.findViewById(R.id.viewpage)).getChildAt(1).findViewById(R.id.grid_view);
        // Clicking the first entry of the installed grid makes the store start the colour theme's
        // config screen.
        installed.performItemClick(installed, 0, 0);
        Intent started = shadowOf(store).getNextStartedActivity();
        assertEquals(ColorThemeConfigActivity.class.getName(), started.getComponent().getClassName());
        // Built from the intent the store started.
        ColorThemeConfigActivity config = Robolectric.buildActivity(ColorThemeConfigActivity.class, started).setup().get();
        ((ListPreference) config.findPreference("pref_color_theme_below")).setValue("icon_base");
        ((ColorPickerPreference) config.findPreference("pref_color_theme_color")).onColorChanged(Color.RED);
        // OK applies what was set above: below as icon_base and the colour as red.
        config.findViewById(R.id.button_ok).performClick();
        HomeTestSupport.settle();

        // The icon is read after a restart, so it is drawn under the new theme.
        Bitmap icon = ((ShortcutInfo) find(restart(home).getWorkspace(), "Settings").getTag()).getIcon(null);
        // the back's corner: red, as opaque as the back drawn for this title (backs fade by turns)
        int corner = icon.getPixel(2, 2);
        // Forcing the alpha bits to full compares only the colour: the corner must be pure red
        // whatever its opacity.
        assertEquals(Color.RED, corner | 0xFF000000);
        // The corner must not be fully transparent, which shows a back was drawn there.
        assertTrue(Color.alpha(corner) > 0);
    }
}
