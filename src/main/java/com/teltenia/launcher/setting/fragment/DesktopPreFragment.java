/*
 * Builds the desktop settings screen and the dialogs it opens. onCreate loads the desktop XML,
 * looks up each preference by key and attaches a click listener to each one that exists. It fills
 * the icon scale, text size, wallpaper style and grid size displays from LauncherPrefs and
 * mProfile, and switches some rows to the pro layout when isCharge is false. The show methods
 * build ActionCallback dialogs whose confirm handlers are separate listener classes given this
 * fragment, the input views and the dialog. haveNotGoogleNowOrGoogleSearch and showBackupDialog
 * are static and take the context and check box directly.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.CheckBoxPreference;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.sub.IconListPreference;
import app.launcher.util.CommonUtils;

public class DesktopPreFragment extends SettingPreFragment {

    /**
     * These fields are package-private, so other classes in this package that hold the fragment
     * can reach them. They are set in onCreate and stay null for any key the XML lacks.
     */
    CheckBoxPreference hideNotificationBarPref;
    private CheckBoxPreference transparentStatusBarClonePref;
    CheckBoxPreference showNotificationPref;
    Preference gridSizePref;
    Preference iconScalePref;
    Preference textSizePref;
    CheckBoxPreference infiniteScrollingPref;
    CheckBoxPreference allowSwipeLeftPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_desktop);

        gridSizePref = findPreference("pref_desktop_grid_size");
        if (gridSizePref != null) gridSizePref.setOnPreferenceClickListener(new DesktopGridSizeClickListener(this));
        CheckBoxPreference searchBarPref = (CheckBoxPreference) findPreference("pref_persistent_search_bar");
        if (searchBarPref != null) searchBarPref.setOnPreferenceClickListener(new DesktopCheckClickListener(this, searchBarPref));
        Preference searchBarStylePref = findPreference("pref_search_bar_style");
        if (searchBarStylePref != null) searchBarStylePref.setOnPreferenceClickListener(new SearchStyleClickListener(this));
        CheckBoxPreference lockDesktopPref = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        if (lockDesktopPref != null) lockDesktopPref.setOnPreferenceClickListener(new SettingsActivityClickListener(this));
        Preference howToAddDesktopPref = findPreference("pref_destop_how_to_add_desktop");
        if (howToAddDesktopPref != null) howToAddDesktopPref.setOnPreferenceClickListener(new DesktopResetClickListener(this));
        hideNotificationBarPref = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        if (hideNotificationBarPref != null) {
            hideNotificationBarPref.setOnPreferenceClickListener(new ClearCheckedClickListener(this));
        }

        transparentStatusBarClonePref = (CheckBoxPreference)findPreference("pref_desktop_transparent_status_bar_clone");
        if(transparentStatusBarClonePref != null) transparentStatusBarClonePref.setOnPreferenceClickListener(new DesktopSettingsClickListener(this));

        showNotificationPref = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        if (showNotificationPref != null) showNotificationPref.setOnPreferenceClickListener(new DesktopCheckClickListener2(this));
        iconScalePref = findPreference("pref_desktop_icon_scale");
        if (iconScalePref != null) {
            // Scale is stored as a fraction and shown as a whole percent. For example, 1.25 gives
            // 125, which is passed with "%" to setPrefSummary. The int cast drops any fraction of
            // a percent.
            CommonUtils.setPrefSummary((int) (LauncherPrefs.getDesktopIconScale(getActivity()) * 100), "%", iconScalePref);
            iconScalePref.setOnPreferenceClickListener(new DesktopEffectClickListener(this));
        }
        textSizePref = findPreference("pref_desktop_text_size");
        if (textSizePref != null) {
            // Same conversion for text size: a stored 0.5 is passed as 50 with "%".
            CommonUtils.setPrefSummary((int) (LauncherPrefs.getDesktopTextSize(getActivity()) * 100), "%", textSizePref);
            textSizePref.setOnPreferenceClickListener(new DesktopActionClickListener(this));
        }
        IconListPreference styleWallper = (IconListPreference) findPreference("pref_desktop_style_to_select_wallpaper");
        if (styleWallper != null) {
            // The stored style number is passed as its decimal string, so 2 becomes "2".
            styleWallper.setCurrentValue(String.valueOf(LauncherPrefs.getWallpaperStyle(getActivity())));
        }
        Preference helpOnWallpaper = findPreference("pref_destop_help_on_wallpaper");
        if (helpOnWallpaper != null) helpOnWallpaper.setOnPreferenceClickListener(new DesktopDialogClickListener(this));
        allowSwipeLeftPref = (CheckBoxPreference) findPreference("pref_enable_allow_swipe_left");
        infiniteScrollingPref = (CheckBoxPreference) findPreference("pref_destop_enable_infinite_scrolling");
        if (infiniteScrollingPref != null) infiniteScrollingPref.setOnPreferenceClickListener(new DesktopCheckResetClickListener(this));
        if (allowSwipeLeftPref != null) allowSwipeLeftPref.setOnPreferenceClickListener(new DesktopGoogleNowClickListener(this));
        // isCharge is inherited. When it is false, the status bar clone row and, if found, the
        // icon scale row get the pro layout and are marked premium.
        if (!isCharge) {
            transparentStatusBarClonePref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.markPremiumPreference(getActivity(),transparentStatusBarClonePref);

            if (iconScalePref != null) {
                iconScalePref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(),iconScalePref);
            }
        }
        // Rows and columns are floats in mProfile and are cast to int for display, so 5.0 and 4.0
        // give "5 x 4".
        gridSizePref.setSummary((int) mProfile.numRows + " x " + (int) mProfile.numColumns);
    }

    /**
     * Shows a two-picker dialog for rows and columns, each limited to 2 through 10 and starting at
     * the current profile size. Reading the pickers and saving is left to DesktopGridSizeListener,
     * which gets both pickers, the activity and the dialog.
     */
    final void showGridSizeDialog(Activity activity) {
        View rowColum = activity.getLayoutInflater()
                .inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) rowColum.findViewById(R.id.picker1);
        // The range is set before the value because NumberPicker clamps setValue to its current
        // bounds. A profile value of 12 would therefore show as 10, and 1 as 2.
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue((int) mProfile.numRows);
        ((TextView) rowColum.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) rowColum.findViewById(R.id.picker2);
        columnPicker.setMaxValue(10);
        columnPicker.setMinValue(2);
        columnPicker.setValue((int) mProfile.numColumns);
        ((TextView) rowColum.findViewById(R.id.title2)).setText(R.string.column);


        ActionCallback dialog = new ActionCallback(activity);
        dialog.setTitle(R.string.pref_desktop_grid_size_title);
        dialog.setContentView(rowColum);
        // Cancel is given null, so it carries no handler of its own.
        CommonUtils.setTwoButtons(dialog, R.string.confirm,
                new DesktopGridSizeListener(this
                        , rowPicker, columnPicker, activity, dialog), R.string.cancel, null);
    }

    private void showIconScaleDialog(Activity activity, Preference pref) {
        View seekBarView = activity.getLayoutInflater()
                .inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) seekBarView
                .findViewById(R.id.drawerIconSizeseekBar);
        TextView progressView = (TextView) seekBarView
                .findViewById(R.id.drawerIconSizetextView);

        // Only the fragment's own icon scale row reads a stored value. Any other preference passed
        // in starts from 0.
        int progress = (int) (100* (pref == iconScalePref
                ? LauncherPrefs.getDesktopIconScale(activity) : 0.0f));
        progressView.setText((progress) + "%");
        // The bar is offset by 50, so position 0 stands for 50%. A stored scale of 1.5 shows
        // "150%" and sets position 100.
        seekBar.setProgress(progress - 50);
        seekBar.setOnSeekBarChangeListener(new SeekBarPercentListener(this, progressView));

        ActionCallback mContentView = new ActionCallback(activity);
        mContentView.setTitle(R.string.pref_icon_scale_title);
        mContentView.setContentView(seekBarView);
        CommonUtils.setTwoButtons(mContentView, R.string.confirm,
                new DesktopOpacityClickListener(this, pref, activity, seekBar, mContentView), R.string.cancel, null);
    }

    /**
     * Static entry point that forwards to the private showIconScaleDialog, so code outside this
     * class can open it for a given fragment.
     */
    static void access$13100(DesktopPreFragment dPreF,Activity activity, Preference preference) {
        dPreF.showIconScaleDialog(activity, preference);
    }

    /**
     * Static, so it works with any Context. The confirm listener gets the context, the check box
     * and the dialog; cancel has no handler.
     */
    public static void showBackupDialog(Context context, CheckBoxPreference
            swipeUp){
        ActionCallback md = new ActionCallback(context);
        md.setTitle(R.string.pref_more_backup_title);
        md.setMessage(R.string.pref_notices_dialog_content);
        CommonUtils.setTwoButtons(md, R.string.confirm, new GestureSwipeDownClickListener(context, swipeUp, md), R.string.cancel, null);
    }

    final void showTextSizeDialog(Activity activity) {
        View seekBarView = activity.getLayoutInflater()
                .inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) seekBarView
                .findViewById(R.id.drawerIconSizeseekBar);
        TextView progressView = (TextView) seekBarView.findViewById(R.id.drawerIconSizetextView);
        TextView textHint = (TextView) seekBarView.findViewById(R.id.drawerIconSizetextHint);
        textHint.setText(R.string.pref_text_size_hint);
        // Text size uses the raw percent as the bar position, with a range of 0 to 150 and no
        // offset, unlike the icon scale dialogs. A stored 0.5 gives "50%" at position 50.
        seekBar.setMax(150);

        int progress = (int) (LauncherPrefs.getDesktopTextSize(activity) * 100);
        progressView.setText(progress + "%");
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this, progressView));

        ActionCallback mc = new ActionCallback(activity);
        mc.setTitle(R.string.pref_desktop_text_size_title);
        mc.setContentView(seekBarView);
        CommonUtils.setTwoButtons(mc, R.string.confirm,
                new DesktopSeekBarClickListener(this, activity, seekBar, mc), R.string.cancel, null);
    }

    /**
     * Informational dialog with only a title and message set here; it is shown at once.
     */
    final void showHowToAddDesktopDialog(Activity activity) {
        ActionCallback d = new ActionCallback(activity);
        d.setTitle(R.string.pref_desktop_how_to_add_desktop_title);
        d.setMessage(R.string.pref_destop_how_to_add_desktop_content);
        d.show();
    }

    final void showWallpaperHelpDialog(Activity activity) {
        ActionCallback d = new ActionCallback(activity);
        d.setTitle(R.string.pref_destop_help_on_wallpaper_title);
        d.setMessage(R.string.pref_destop_help_on_wallpaper_content);
        d.show();
    }

    /**
     * Returns true when the Google search app has a launch intent or the global search activity
     * resolves. On false it also unchecks the given preference and shows a toast.
     */
    public static boolean haveNotGoogleNowOrGoogleSearch(Context context, CheckBoxPreference preference) {
        boolean resolvable = false;

        try {
            // The package launch check runs first. The SearchManager path is tried only when that
            // app has no launch intent.
            if (context.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null) {
                resolvable = true;
            } else {
                SearchManager searchManager = ((SearchManager) context.getSystemService(Context.SEARCH_SERVICE));
                ComponentName component = searchManager.getGlobalSearchActivity();

                Intent intent = new Intent();
                intent.setComponent(component);
                resolvable = FeatureFlags.isIntentResolvable(context, intent);
            }
        } catch (Exception e) {
            // Treated as not found.
        }

        // Any exception in either check, such as a null search service, leaves resolvable false
        // and so lands here.
        if (!resolvable) {
            preference.setChecked(false);
            Toast.makeText(context, context.getString(R.string.no_googlenow_and_googlesearch), Toast.LENGTH_SHORT).show();
        }

        return resolvable;
    }

    /**
     * When FeatureFlags.isAtLeastJbMr2 is set, the dialog offers yes, which opens notification
     * access through NotificationAccessListener, and no. Otherwise it shows only the unavailable
     * message with an ok button.
     */
    protected void showNotificationDialog(Activity activity, CheckBoxPreference swipeUp) {
        ActionCallback md = new ActionCallback(activity);
        md.setTitle(R.string.pref_desktop_show_notification_title);
        int res;
        if (FeatureFlags.isAtLeastJbMr2) {
            md.setMessage(R.string.pref_desktop_show_notification_content);
            md.setPositiveButton(R.string.yes, new NotificationAccessListener(this, md));
            res = R.string.no;
        } else {
            md.setMessage(R.string.notify_unavailable);
            res = R.string.ok;
        }
        md.setNegativeButton(res, null);
        md.show();
    }

}
