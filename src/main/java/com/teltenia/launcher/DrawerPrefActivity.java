/*
 * Settings screen for the app drawer. onCreate loads the preferences from XML and attaches
 * listener objects that receive this activity. It also fills summaries from LauncherPrefs and from
 * the device profile's drawer grid sizes. The show methods build confirm/cancel dialogs from a
 * number-picker or seek-bar layout and pass the widgets and dialog to the confirm handler.
 * onActivityResult stores the hidden-app list, or broadcasts new drawer folders, when the chooser
 * activities return.
 */
package com.teltenia.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ads.LauncherUtils;
import app.launcher.util.CommonUtils;

import com.android.colorpicker.ColorPickerPreference;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.sub.IconListPreference;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.ArrayList;

@Deprecated
public class DrawerPrefActivity extends PreferenceActivity {
    /**
     * Set from isPrimeActive in onCreate. It decides whether the folders and group entries are
     * marked premium or whether the transition effect's enabled state is tied to the slide
     * orientation.
     */
    private boolean isPro = false;
    Preference transparentPref = null;
    /**
     * Device profile whose portrait and landscape drawer rows and columns feed the grid summaries
     * and seed the grid pickers. The grid dialogs read it, so they rely on onCreate having got
     * past the null check.
     */
    DeviceProfile gridSizes = null;
    Preference textSizePref = null;
    Preference iconScalePref = null;
    Preference portraitGridPref = null;
    Preference landscapeGridPref = null;
    IconListPreference transitionEffectPref = null;
    private CheckBoxPreference quickAzBarPref = null;
    private Preference foldersPref = null;
    private Preference groupPref = null;
    IconListPreference transitionAnimationPref = null;
    ColorPickerPreference iconLabelColorPref = null;
    ColorPickerPreference cardColorPref = null;
    CheckBoxPreference showPagesAsCardsPref;
    CheckBoxPreference circleStylePref = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be loaded before any findPreference call; otherwise every lookup below
        // returns null.
        this.addPreferencesFromResource(R.xml.launcher_setting_drawer);
        DensityUtils densityUtils = LauncherAppState.getInstance().getDynamicGrid();
        // Without the dynamic grid there is no device profile for the grid summaries. The screen
        // closes, and the return stops the rest of setup from running on a finishing activity.
        if(densityUtils == null) {
            finish();
            return;
        }
        // drop the horizontal padding of the list and its container
        ListView listView = getListView();
        if(listView != null) {
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            View container = (View)listView.getParent();
            if(container != null) {
                container.setPadding(0, container.getPaddingTop(), 0, container.getPaddingBottom());
            }
        }
        isPro = AppLaunchUtils.isPrimeActive(this);
        gridSizes = densityUtils.getDeviceProfile();
        portraitGridPref = findPreference("pref_drawer_grid_size");
        if(portraitGridPref != null) {
            portraitGridPref.setOnPreferenceClickListener(new PortraitGridClickListener(this));
        }
        landscapeGridPref = findPreference("pref_drawer_landscape_grid_size");
        if(landscapeGridPref != null) {
            landscapeGridPref.setOnPreferenceClickListener(new LandscapeGridClickListener(this));
        }
        transitionEffectPref = (IconListPreference)findPreference("pref_drawer_transition_effect");
        quickAzBarPref = (CheckBoxPreference)findPreference("pref_drawer_enable_quick_A_Z_bar");
        if(quickAzBarPref != null) {
            quickAzBarPref.setOnPreferenceChangeListener(new AZPrefChangeListener(this));
        }
        Preference appSuggestPref = findPreference("pref_drawer_enable_app_suggestions");
        if(appSuggestPref != null) {
            appSuggestPref.setOnPreferenceChangeListener(new SuggestionPrefChangeListener(this));
        }
        Preference newSortPref = findPreference("pref_apps_sort_new_second");
        if(newSortPref != null) {
            newSortPref.setOnPreferenceChangeListener(new DrawerSortingPreferenceListener(this));
        }
        foldersPref = findPreference("pref_drawer_folders");
        if(foldersPref != null) {
            foldersPref.setOnPreferenceClickListener(new DrawerFolderAppsClickListener(this));
        }
        Preference hiddenPref = findPreference("pref_hide_apps");
        if(hiddenPref != null) {
            hiddenPref.setOnPreferenceClickListener(new DrawerHiddenAppsClickListener(this));
        }
        this.transparentPref = this.findPreference("pref_iconbg_transparent");
        if(this.transparentPref != null) {
            // The stored value is shown inverted as a percentage with integer division. For
            // example, a stored 51 gives (255 - 51) * 100 / 255 = 80%.
            this.transparentPref.setSummary((255 - LauncherPrefs.getIconBgTransparent(this)) * 100 / 255 + "%");
            this.transparentPref.setOnPreferenceClickListener(new IconBgTransparencyClickListener(this));
        }
        IconListPreference orientationPref = (IconListPreference)findPreference("pref_drawer_slide_orientation");
        if(orientationPref != null) {
            orientationPref.setSummary(LauncherUtils.getOrientationLabel(this, LauncherPrefs.getDrawerSlideOrientation(this)));
            orientationPref.setOnPreferenceChangeListener(new SlideOrientationChangeListener(this));
        }
        cardColorPref = (ColorPickerPreference)findPreference("pref_drawer_card_color");
        if(cardColorPref != null) {
            String mode2 = LauncherPrefs.getDrawerTransitionAnimation(this);
            // The card colour has no effect under the "Zoom" animation, so it is greyed out only
            // for that mode.
            cardColorPref.setEnabled(!TextUtils.equals(mode2, "Zoom"));
        }
        transitionAnimationPref = (IconListPreference)findPreference("pref_drawer_transition_animation");
        if(transitionAnimationPref != null) {
            transitionAnimationPref.setOnPreferenceChangeListener(new TransitionAnimationChangeListener(this));
        }
        iconLabelColorPref = (ColorPickerPreference)findPreference("pref_drawer_icon_label_color");
        showPagesAsCardsPref = (CheckBoxPreference)findPreference("pref_drawer_show_pages_as_cards");
        if(showPagesAsCardsPref != null) {
            showPagesAsCardsPref.setOnPreferenceClickListener(new ShowPagesAsCardsClickListener(this));
        }
        iconScalePref = findPreference("pref_drawer_icon_scale");
        if(iconScalePref != null) {
            // The scale is stored as a fraction and shown truncated to a whole percent. For
            // example, 0.856 gives 85%.
            CommonUtils.setPrefSummary((int)(LauncherPrefs.getDrawerIconScale(this) * 100.0f), "%", iconScalePref);
            iconScalePref.setOnPreferenceClickListener(new IconScaleClickListener(this));
        }
        textSizePref = findPreference("pref_drawer_text_size");
        if(textSizePref != null) {
            CommonUtils.setPrefSummary((int)(LauncherPrefs.getDrawerTextSize(this) * 100.0f), "%", textSizePref);
            textSizePref.setOnPreferenceClickListener(new TextSizeClickListener(this));
        }
        groupPref = findPreference("pref_drawer_group");
        if(groupPref != null) {
            groupPref.setOnPreferenceClickListener(new DrawerGroupsPrefClickListener(this));
        }
        // These calls dereference foldersPref and groupPref without a null check, so both keys
        // must exist in the XML. Only non-pro users get the pro layout and premium marking.
        if(!isPro) {
            foldersPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.markPremiumPreference(this, foldersPref);
            groupPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.markPremiumPreference(this, groupPref);
        } else {
            // For pro users the transition effect is switched off while the drawer slides
            // vertically.
            transitionEffectPref.setEnabled(!LauncherPrefs.isDrawerSlideVertical(this));
        }
        quickAzBarPref.setEnabled(true);
        // Grid summaries read "rows x cols", for example "5 x 4" for five rows and four columns.
        portraitGridPref.setSummary(gridSizes.drawerRows + " x " + gridSizes.drawerCols);
        landscapeGridPref.setSummary(gridSizes.drawerLandRows + " x " + gridSizes.drawerLandCols);
        foldersPref.setSummary(R.string.pref_drawer_folder_summary);
        ActionBar bar = getActionBar();
        if(bar != null) {
            bar.setHomeButtonEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Rows are limited to 2–10 and columns to 2–20, starting from the current portrait grid. The
     * confirm handler receives both pickers, the context and the dialog, and cancel has no
     * handler. The dialog is built on this activity while the layout is inflated from the context
     * argument.
     */
    final void showPortraitGridDialog(Activity context) {
        View layout = context.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rows = layout.findViewById(R.id.picker1);
        rows.setMaxValue(10);
        rows.setMinValue(2);
        rows.setValue(gridSizes.drawerRows);
        TextView title = layout.findViewById(R.id.title1);
        title.setText(R.string.row);
        NumberPicker column = layout.findViewById(R.id.picker2);
        column.setMaxValue(20);
        column.setMinValue(2);
        column.setValue(gridSizes.drawerCols);
        title = layout.findViewById(R.id.title2);
        title.setText(R.string.column);
        ActionCallback diag = new ActionCallback(this);
        diag.setTitle(R.string.pref_drawer_portrait_grid_size_title);
        diag.setView(layout);
        CommonUtils.setTwoButtons(diag, R.string.confirm, new RowColumnPickListener(this, rows, column, context, diag), R.string.cancel, null);
    }

    /**
     * The dialog is built only when the preference passed in is the icon-scale entry; any other
     * preference does nothing.
     */
    final void showIconScaleDialog(Activity context, Preference preference) {
        View layout = context.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekbar = (SeekBar)layout.findViewById(R.id.drawerIconSizeseekBar);
        final TextView value = (TextView)layout.findViewById(R.id.drawerIconSizetextView);
        int percent;
        if(preference == iconScalePref) {// seekbar progress is the percentage minus 50
            percent = (int)(LauncherPrefs.getDrawerIconScale(context) * 100.0f);
            value.setText(percent + "%");
            // For example, a stored scale of 1.0 shows "100%" and puts the seek bar at 50.
            seekbar.setProgress(percent - 50);
            seekbar.setOnSeekBarChangeListener(new IconScaleSeekBarListener(this, value));
            ActionCallback diag = new ActionCallback(context);
            diag.setTitle(R.string.pref_icon_scale_title);
            diag.setView(layout);
            CommonUtils.setTwoButtons(diag, R.string.confirm, new IconScaleConfirmListener(this, preference, context, seekbar, diag), R.string.cancel, null);
        }
    }

    /**
     * Despite its title string, this dialog edits the icon background transparency on a 0–255 seek
     * bar. The progress is 255 minus the stored value. For example, a stored 0 puts the bar at 255
     * and the label at 100%.
     */
    final void showDesktopGridDialog(Activity context) {
        View layout = context.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekbar = (SeekBar)layout.findViewById(R.id.drawerIconSizeseekBar);
        final TextView value = (TextView)layout.findViewById(R.id.drawerIconSizetextView);
        seekbar.setMax(255);
        seekbar.setProgress(255 - LauncherPrefs.getIconBgTransparent(context));
        value.setText(seekbar.getProgress() * 100 / 255 + "%");
        seekbar.setOnSeekBarChangeListener(new TransparencySeekBarListener(this, value));
        ActionCallback diag = new ActionCallback(context);
        diag.setTitle(R.string.pref_desktop_grid_size_title);
        diag.setView(layout);
        CommonUtils.setTwoButtons(diag, R.string.confirm, new TransparencyConfirmListener(this, context, seekbar, diag), R.string.cancel, null);
    }

    /**
     * Same layout and 2–10 row / 2–20 column ranges as the portrait dialog, but seeded from and
     * confirmed into the landscape grid fields.
     */
    final void showLandscapeGridDialog(Activity context) {
        View layout = context.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rows = layout.findViewById(R.id.picker1);
        rows.setMaxValue(10);
        rows.setMinValue(2);
        rows.setValue(gridSizes.drawerLandRows);
        TextView title = layout.findViewById(R.id.title1);
        title.setText(R.string.row);
        NumberPicker column = (NumberPicker)layout.findViewById(R.id.picker2);
        column.setMaxValue(20);
        column.setMinValue(2);
        column.setValue(gridSizes.drawerLandCols);
        title = layout.findViewById(R.id.title2);
        title.setText(R.string.column);
        ActionCallback diag = new ActionCallback(this);
        diag.setTitle(R.string.pref_drawer_landscape_grid_size_title);
        diag.setView(layout);
        CommonUtils.setTwoButtons(diag, R.string.confirm, new LandscapeRowColumnPickListener(this, rows, column, context, diag), R.string.cancel, null);
    }

    /**
     * Text size maps one to one to seek-bar progress, up to 150. For example, a stored 1.2 starts
     * the bar at 120 and shows "120%".
     */
    final void showTextSizeDialog(Activity context) {
        View layout = context.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekbar = (SeekBar)layout.findViewById(R.id.drawerIconSizeseekBar);
        final TextView value = (TextView)layout.findViewById(R.id.drawerIconSizetextView);
        TextView hint = (TextView)layout.findViewById(R.id.drawerIconSizetextHint);
        hint.setText(R.string.pref_text_size_hint);
        seekbar.setMax(150);
        int art = (int)(LauncherPrefs.getDrawerTextSize(context) * 100.0f);
        value.setText(art + "%");
        seekbar.setProgress(art);
        seekbar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this, value));
        ActionCallback diag = new ActionCallback(context);
        diag.setTitle(R.string.pref_desktop_text_size_title);
        diag.setView(layout);
        CommonUtils.setTwoButtons(diag, R.string.confirm, new OpacityClickListener(this, context, seekbar, diag), R.string.cancel, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            if(data == null) {
                return;
            }

            if(requestCode == 33) {
                // Each selected entry is followed by ";", so two apps give "a/b;c/d;". A failure
                // while storing the list is printed and does not close the screen.
                StringBuffer buffer = new StringBuffer();
                ArrayList<String> selectedApps = data.getStringArrayListExtra("intent_key_apps");
                for (String packageClass : selectedApps) {
                    buffer.append(packageClass);
                    buffer.append(";");
                }
                String list = buffer.toString();
                try {
                    LauncherPrefs.setHiddenApps(this, list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(requestCode == 34) {
                ArrayList<Parcelable> folderAppList = data.getParcelableArrayListExtra("intent_key_apps");
                // The incoming result intent is reused as the broadcast, with its action replaced,
                // only when at least one app was chosen. The folders setting is toggled for every
                // successful 34 result.
                if(folderAppList.size() > 0) {
                    data.setAction("com.teltenia.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                    sendBroadcast(data);
                }
                LauncherPrefs.toggleDrawerFolders(this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action-bar home button closes this screen rather than navigating up through a parent
        // activity.
        if(itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
