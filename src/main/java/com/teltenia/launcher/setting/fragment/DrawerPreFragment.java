/*
 * Builds the app drawer settings screen from preference_drawer. onCreate finds each preference by
 * key and attaches a dedicated listener object that holds this fragment. It fills summaries from
 * LauncherPrefs and the inherited mProfile, and decides which entries are enabled. The show*Dialog
 * methods are package-visible. Each one inflates a number-picker or seek-bar layout, seeds it with
 * the current value, and hands the views, the activity and the ActionCallback dialog to a confirm
 * listener class; nothing is written to LauncherPrefs in these methods themselves. onCreate has to
 * run first, because showIconScaleDialog compares its argument against the iconScalePref field
 * that onCreate fills.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import app.launcher.util.CommonUtils;
import app.ads.LauncherUtils;
import com.android.colorpicker.ColorPickerPreference;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.CheckBoxPreference;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.sub.IconListPreference;

/**
 * mContext, mProfile and isCharge are not declared in this class, so they come from the
 * SettingPreFragment hierarchy.
 */
public class DrawerPreFragment extends SettingPreFragment {
    final static String TAG = DrawerPreFragment.class.getName();

    /**
     * Preference fields start as null and stay null if the key is missing from the XML, which is
     * why onCreate checks them before attaching listeners.
     */
    Preference iconBgTransparentPref=null;

    Preference textSizePref=null;
    Preference iconScalePref=null;
    Preference gridSizePref=null;
    Preference landscapeGridSizePref=null;

    private Preference hideAppsPref=null;

    ColorPickerPreference iconBgColorPref;
    CheckBoxPreference blurWallpaperPref;
    IconListPreference transitionEffectPref=null;

    private CheckBoxPreference quickAzBarPref=null;
    private Preference foldersPref=null;
    private Preference groupPref=null;
    private IconListPreference transitionAnimationPref=null;

    ColorPickerPreference iconLabelColorPref=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML has to be inflated before any findPreference lookup below; otherwise every
        // lookup returns null.
        addPreferencesFromResource(R.xml.preference_drawer);
        gridSizePref = (Preference) findPreference("pref_drawer_grid_size");
        if (gridSizePref != null) {
        	gridSizePref.setOnPreferenceClickListener(new DrawerOpenListener(this));
        }

        landscapeGridSizePref = findPreference("pref_drawer_landscape_grid_size");
        if (landscapeGridSizePref != null) {
            landscapeGridSizePref.setOnPreferenceClickListener(new DrawerClickListener2(this));
        }
        //Drawer transition effect Preference
        transitionEffectPref = (IconListPreference) findPreference("pref_drawer_transition_effect");
 
        quickAzBarPref = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
        if (quickAzBarPref != null) {
        	quickAzBarPref.setOnPreferenceChangeListener(new DrawerAzChangeListener(this));
        }

        Preference appSuggestionsPref = findPreference("pref_drawer_enable_app_suggestions");
        if (appSuggestionsPref != null) {
        	appSuggestionsPref.setOnPreferenceChangeListener(new DrawerSuggestionChangeListener(this));
        }

        Preference appsSortPref = findPreference("pref_apps_sort_new_second");
        if (appsSortPref != null) {
        	appsSortPref.setOnPreferenceChangeListener(new DrawerSortChangeListener(this));
        }

        foldersPref = (Preference) findPreference("pref_drawer_folders");
        if (foldersPref != null) {
        	foldersPref.setOnPreferenceClickListener(new DrawerFolderAppsClickListener(this));
        }

        hideAppsPref = findPreference("pref_hide_apps");
        if (hideAppsPref != null) {
        	hideAppsPref.setOnPreferenceClickListener(new DrawerHideAppsClickListener(this));
        }
        //抽屉图标背景透明度
        iconBgTransparentPref= findPreference("pref_iconbg_transparent");
        if(iconBgTransparentPref!=null){
        	// The stored value is inverted and scaled to a percent with integer division. A stored
        	// 51 gives (255-51)*100/255 = 80, so the summary reads "80%"; 0 gives 100% and 255
        	// gives 0%.
        	iconBgTransparentPref.setSummary(((255-LauncherPrefs.getIconBgTransparent(mContext))*100)/255+"%");
        	iconBgTransparentPref.setOnPreferenceClickListener(new DrawerActionClickListener(this));
        }
        // This preference is cast to IconListPreference but held as a DialogPreference. Its
        // summary is the label for the stored slide orientation.
        DialogPreference listPref = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (listPref != null) {
        	listPref.setSummary(LauncherUtils.getOrientationLabel(mContext,
        			LauncherPrefs.getDrawerSlideOrientation(mContext)));
        	listPref.setOnPreferenceChangeListener(new DrawerOrientationChangeListener(this));
        }
        // Drawer animation Preference
        transitionAnimationPref = (IconListPreference) findPreference("pref_drawer_transition_animation");
        if (transitionAnimationPref != null) {
        	transitionAnimationPref.setOnPreferenceChangeListener(new TransAnimChangeListener(this));
        }
        iconLabelColorPref = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");
        //图标大小
        iconScalePref= findPreference("pref_drawer_icon_scale");
        if(iconScalePref!=null){
        	// The stored scale is a fraction, and the int cast truncates it, so 0.999 shows as
        	// "99%" and 1.0 shows as "100%".
        	CommonUtils.setPrefSummary((int) (LauncherPrefs.getDrawerIconScale(mContext) * 100), "%", iconScalePref);
        	iconScalePref.setOnPreferenceClickListener(new DrawerClickListener(this));
        }
        //字体大小
        textSizePref= findPreference("pref_drawer_text_size");
        if(textSizePref!=null){
        	// The text size uses the same truncating fraction-to-percent conversion as the icon
        	// scale summary.
        	CommonUtils.setPrefSummary((int) (LauncherPrefs.getDrawerTextSize(mContext) * 100), "%", textSizePref);
        	textSizePref.setOnPreferenceClickListener(new DrawerPreferenceListener(this));
        }
        //抽屉分组
        groupPref=findPreference("pref_drawer_group");
        if(groupPref!=null){
        	groupPref.setOnPreferenceClickListener(new DrawerGroupsClickListener(this));
        }

        iconBgColorPref = (ColorPickerPreference) findPreference("pref_drawer_iconbg_color");
        blurWallpaperPref=(CheckBoxPreference) findPreference("pref_drawer_blur_wallpaper");

        // The blur option and the icon background options exclude each other: a checked blur
        // disables the background color and transparency entries, and an unchecked blur enables
        // them.
        if (blurWallpaperPref != null) {
            if (blurWallpaperPref.isChecked()) {
                if(iconBgColorPref!=null)
                    iconBgColorPref.setEnabled(false);
                if(iconBgTransparentPref!=null)
                    iconBgTransparentPref.setEnabled(false);
            } else {
                if(iconBgColorPref!=null)
                    iconBgColorPref.setEnabled(true);
                if(iconBgTransparentPref!=null)
                    iconBgTransparentPref.setEnabled(true);
            }
            // When a live wallpaper is active, blur cannot be toggled here, and the summary is
            // replaced by a tip string. The checked state is left as it was.
            if (isLiveWallpaperSet(mContext)) {
                blurWallpaperPref.setEnabled(false);
                blurWallpaperPref.setSummary(R.string.blur_wallpaper_bg_tip);
            }

            // The change listener is attached even when blurWallpaperPref was just disabled.
            blurWallpaperPref.setOnPreferenceChangeListener(new BlurWallpaperChangeListener(this));
        }

        // When isCharge is false, four entries switch to the preference_layout_pro layout and are
        // passed to SettingsActivity.markPremiumPreference.
        if(!isCharge){
            foldersPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.markPremiumPreference(getActivity(),foldersPref );
            if(groupPref!=null){
                groupPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(),groupPref );
            }
            if(iconScalePref!=null){
                iconScalePref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(),iconScalePref );
            }
            if(hideAppsPref!=null) {
                hideAppsPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(), hideAppsPref);
            }
        }else{
            // The transition effect's enabled state is set only in this branch: it is on exactly
            // when the drawer does not slide vertically.
            transitionEffectPref.setEnabled(!LauncherPrefs.isDrawerSlideVertical(getActivity()));
        }

        // The quick A-Z bar is enabled unconditionally, whatever happened above.
        quickAzBarPref.setEnabled(true);

        // The summaries read rows first, then columns, so 5 rows and 4 columns show as "5 x 4".
        gridSizePref.setSummary(mProfile.drawerPortraitRows + " x " + mProfile.drawerPortraitColumns);
        landscapeGridSizePref.setSummary(mProfile.drawerLandscapeRows + " x " + mProfile.drawerLandscapeColumns);
        foldersPref.setSummary(R.string.pref_drawer_folder_summary);
    }
    //竖屏网格大小
    void showDrawerHeightDialog(Activity activity) {
        // Opens the portrait grid dialog. It offers rows 2 to 10 and columns 2 to 20, starting
        // from mProfile.drawerPortraitRows and drawerPortraitColumns.
        LayoutInflater inflater = activity.getLayoutInflater();
        final View numberPickerDialogLayout = inflater.inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker npFolderRow = (NumberPicker) numberPickerDialogLayout.findViewById(R.id.picker1);
        npFolderRow.setMaxValue(10);
        npFolderRow.setMinValue(2);
        npFolderRow.setValue(mProfile.drawerPortraitRows);
        ((TextView) numberPickerDialogLayout.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker npFolderColumn = (NumberPicker) numberPickerDialogLayout.findViewById(R.id.picker2);
        npFolderColumn.setMaxValue(20);
        npFolderColumn.setMinValue(2);
        npFolderColumn.setValue(mProfile.drawerPortraitColumns);
        ((TextView) numberPickerDialogLayout.findViewById(R.id.title2)).setText(R.string.column);

        ActionCallback dialog = new ActionCallback(getActivity());
        dialog.setTitle(R.string.pref_drawer_portrait_grid_size_title);
        dialog.setView(numberPickerDialogLayout);
        // GridSizeConfirmListener receives both pickers, the activity and the dialog. Cancel
        // passes null, so cancelling only closes the dialog.
        CommonUtils.setTwoButtons(dialog, R.string.confirm, new GridSizeConfirmListener(this,npFolderRow,npFolderColumn,activity,dialog), R.string.cancel, null);
    }

    /**
     * Shows the icon scale seek-bar dialog, but only when the given preference is iconScalePref;
     * for any other preference the method returns without showing anything.
     */
    final void showIconScaleDialog(Activity activity, Preference preference) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final View seekBarParent = inflater.inflate(R.layout.preference_seekbar_drawericonsize, null);
        final SeekBar seekBar = (SeekBar) seekBarParent.findViewById(R.id.drawerIconSizeseekBar);
        final TextView textShow = (TextView) seekBarParent.findViewById(R.id.drawerIconSizetextView);
        if (preference == iconScalePref) {
            int previousProgress = (int) (LauncherPrefs.getDrawerIconScale(activity) * 100);
            textShow.setText(previousProgress + "%");
            // The bar position is the percent minus 50, so a stored scale of 1.0 shows "100%" with
            // progress 50, and a scale of 0.8 gives progress 30.
            seekBar.setProgress(previousProgress-50);

            seekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this,textShow));

            ActionCallback dialog = new ActionCallback(activity);
            dialog.setTitle(R.string.pref_icon_scale_title);
            dialog.setView(seekBarParent);
            // PreferenceConfirmListener gets the preference along with the bar, so it can read the
            // chosen position and work with that same preference.
            CommonUtils.setTwoButtons(dialog, R.string.confirm, new PreferenceConfirmListener(this,preference,activity,seekBar,dialog), R.string.cancel, null);
        }
    }
    //抽屉图标背景透明度
    final void showIconBgTransparentDialog(Activity activity) {
        // Opens the icon background transparency dialog, reusing the icon-size seek-bar layout.
        LayoutInflater inflater = activity.getLayoutInflater();
        final View seekBarParent = inflater.inflate(R.layout.preference_seekbar_drawericonsize, null);
        final SeekBar seekBar = (SeekBar) seekBarParent.findViewById(R.id.drawerIconSizeseekBar);
        final TextView textShow = (TextView) seekBarParent.findViewById(R.id.drawerIconSizetextView);
        seekBar.setMax(255);
        // The bar runs from 0 to 255 and holds the inverse of the stored value, so it measures
        // opacity. A stored 51 gives progress 204, and the text shows 204*100/255 = "80%",
        // matching the summary formula in onCreate.
        seekBar.setProgress(255-LauncherPrefs.getIconBgTransparent(activity));
        textShow.setText(seekBar.getProgress()*100/255+"%");

        seekBar.setOnSeekBarChangeListener(new BrightnessPercentListener(this,textShow));

        ActionCallback dialog = new ActionCallback(activity);
        dialog.setTitle(R.string.pref_iconbg_transparent_title);
        dialog.setView(seekBarParent);
        CommonUtils.setTwoButtons(dialog, R.string.confirm, new BrightnessConfirmListener(this,activity,seekBar,dialog), R.string.cancel, null);
    }

    final void showLandscapeGridSizeDialog(Activity activity) {
        // Opens the landscape counterpart of the portrait grid dialog, with the same ranges,
        // seeded from mProfile.drawerLandscapeRows and drawerLandscapeColumns.
        LayoutInflater inflater = activity.getLayoutInflater();
        final View numberPickerDialogLayout = inflater.inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker npFolderRow = (NumberPicker) numberPickerDialogLayout.findViewById(R.id.picker1);
        npFolderRow.setMaxValue(10);
        npFolderRow.setMinValue(2);
        npFolderRow.setValue(mProfile.drawerLandscapeRows);
        ((TextView) numberPickerDialogLayout.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker npFolderColumn = (NumberPicker) numberPickerDialogLayout.findViewById(R.id.picker2);
        npFolderColumn.setMaxValue(20);
        npFolderColumn.setMinValue(2);
        npFolderColumn.setValue(mProfile.drawerLandscapeColumns);
        ((TextView) numberPickerDialogLayout.findViewById(R.id.title2)).setText(R.string.column);

        ActionCallback dialog = new ActionCallback(getActivity());
        dialog.setTitle(R.string.pref_drawer_landscape_grid_size_title);
        dialog.setView(numberPickerDialogLayout);
        // Confirmation goes to GridConfirmListener instead of the portrait dialog's
        // GridSizeConfirmListener.
        CommonUtils.setTwoButtons(dialog, R.string.confirm, new GridConfirmListener(this, npFolderRow, npFolderColumn, activity, dialog), R.string.cancel, null);
    }
    //字体大小
    final void showTextSizeDialog(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final View seekBarParent = inflater.inflate(R.layout.preference_seekbar_drawericonsize, null);
        final SeekBar seekBar = (SeekBar) seekBarParent.findViewById(R.id.drawerIconSizeseekBar);
        final TextView textShow = (TextView) seekBarParent.findViewById(R.id.drawerIconSizetextView);
        final TextView textView=(TextView) seekBarParent.findViewById(R.id.drawerIconSizetextHint);
        textView.setText(R.string.pref_text_size_hint);
        // The bar tops out at 150. Because SeekBar clamps setProgress to its max, a stored size
        // above 1.5 sits at the end of the bar, while the text still shows the stored percent.
        seekBar.setMax(150);
        int previousProgress = (int) (LauncherPrefs.getDrawerTextSize(activity) * 100);
        textShow.setText(previousProgress+"%");
        // Unlike the icon scale dialog, there is no offset here: progress equals the percent, so a
        // size of 0.9 gives progress 90.
        seekBar.setProgress(previousProgress);

        seekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this,textShow));

        ActionCallback dialog = new ActionCallback(activity);
        dialog.setTitle(R.string.pref_desktop_text_size_title);
        dialog.setView(seekBarParent);
        CommonUtils.setTwoButtons(dialog, R.string.confirm, new ScaleConfirmListener2(this,activity,seekBar,dialog), R.string.cancel, null);
    }

    /**
     * Returns true when a live wallpaper is active, because getWallpaperInfo returns null for a
     * static image wallpaper.
     */
    public boolean isLiveWallpaperSet(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        return wm.getWallpaperInfo() != null;
    }
}
