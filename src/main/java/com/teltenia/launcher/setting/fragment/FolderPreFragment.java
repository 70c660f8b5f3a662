/*
 * Folder settings screen. It loads the folder preference XML, attaches to each preference a
 * listener class that calls back into this fragment, and hosts the text size, icon scale and grid
 * size dialogs those listeners open. A custom preview background runs as a chain: openImagePicker
 * starts a gallery pick as request 1, and onActivityResult passes the picked image to a crop
 * activity that writes temp.png and returns as request 2. The request-2 branch then turns the
 * cropped image into a circle and saves it to the wallpaper and fallback directories. mContext and
 * mProfile are not declared here and are read by both this fragment and its listeners.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.LauncherUtils;
import app.launcher.util.CommonUtils;
import com.android.colorpicker.ColorPickerPreference;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.sub.IconListPreference;
import com.teltenia.launcher.setting.sub.IconListPreference2;

import java.io.File;
import java.io.IOException;

public class FolderPreFragment extends SettingPreFragment {
	static final String CLASS_NAME = "com.teltenia.launcher.setting.fragment.FolderPreFragment";
	/**
	 * Package-visible so FolderGridSizeListener can rewrite its summary after the grid dialog is
	 * confirmed.
	 */
	Preference                   folderGridSizePref;
	ColorPickerPreference backgroundColorPref;
	private IconListPreference    previewStylePref;
    /**
     * Package-visible; after the circular crop is saved, the request-2 branch calls
     * updateSelection(7) on it.
     */
    IconListPreference2 previewBackgroundPref;
	private IconListPreference    folderStylePref;
    Preference iconScalePref;
    Preference textSizePref;
    /**
     * Set to true once a cropped preview background has been saved; updatePreviewState lets other
     * classes in the package set or clear it.
     */
    boolean iconPreviewChanged = false;

    /**
     * Request code checked in onRequestPermissionsResult; a grant for it opens the image picker.
     */
    static int PERMISSION_REQUEST_CODE = 1;
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results are handled. A null Intent ends handling except for
		// request 2, whose branch reads only the file.
		if (resultCode == Activity.RESULT_OK) {
			if (data == null && requestCode != 2) {
				return;
			}

			switch (requestCode) {
			// Request 1 is the gallery pick started by openImagePicker(). It chains into the crop activity,
			// whose result comes back as request 2.
			case 1:
				Uri pickedImage = data.getData();

				// The crop aspect ratio and output size both come from this drawable's intrinsic
				// size. For example, a 96x96 drawable gives a 1:1 crop written at 96x96 pixels.
				Drawable drawable = getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
				final int w = drawable.getIntrinsicWidth();
				final int h = drawable.getIntrinsicHeight();

				Intent cropImage = new Intent("com.android.camera.action.CROP");

				cropImage.setDataAndType(pickedImage, "image/*");
				cropImage.putExtra("crop", "true");
				cropImage.putExtra("aspectX", w);
				cropImage.putExtra("aspectY", h);
				cropImage.putExtra("outputX", w);
				cropImage.putExtra("outputY", h);
				cropImage.putExtra("scale", true);

                // The crop output goes to temp.png in the wallpaper directory. The file and its
                // parent directory are created first if they are missing, and a failure to create
                // them is only printed.
                File file = new File(LauncherUtils.getWallpaperDir(), "temp.png");
                if (!file.exists()) {
                    try {
                        if (!file.getParentFile().exists())
                            file.getParentFile().mkdirs();
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                cropImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				cropImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				// With return-data false the crop result is expected in the EXTRA_OUTPUT file,
				// which is the file the request-2 branch decodes.
				cropImage.putExtra("return-data", false);
				startActivityForResult(cropImage, 2);
				break;
			case 2:
				Drawable baseDrawable = getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
				final int width = baseDrawable.getIntrinsicWidth();
				final int height = baseDrawable.getIntrinsicHeight();
				// Decodes temp.png scaled to the same drawable size. If the wallpaper-directory
				// copy cannot be decoded, the fallback-directory copy is tried; if neither
				// decodes, nothing is saved or selected.
				Bitmap bitmap = LauncherUtils.decodeScaledFile(LauncherUtils.getWallpaperDir() + "/temp.png", width, height);
				if (bitmap == null) {
					bitmap = LauncherUtils.decodeScaledFile(LauncherUtils.getFallbackWallpaperDir() + "/temp.png", width, height);
				}
				if (bitmap != null) {
					// The circular bitmap is written to both directories in turn. An IOException
					// on either write skips the remaining write, the selection update and the
					// iconPreviewChanged flag.
					Bitmap cBitmap = LauncherUtils.toCircleBitmap(bitmap);
					try {
						LauncherUtils.saveBitmapToFile(cBitmap, LauncherUtils.getWallpaperDir() + "/temp.png");
						LauncherUtils.saveBitmapToFile(cBitmap, LauncherUtils.getFallbackWallpaperDir() + "/temp.png");
						previewBackgroundPref.updateSelection(7);
                        iconPreviewChanged = true;
					} catch (IOException e) {
						// do nothing
					}
					// Both the decoded bitmap and the circular bitmap are released whether or not
					// saving succeeded.
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
					if (!cBitmap.isRecycled()) {
						cBitmap.recycle();
					}
				}
				break;
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The XML must be inflated before any findPreference call; each lookup below finds its
		// preference by key in it.
		addPreferencesFromResource(R.xml.preference_folder);

        folderGridSizePref = findPreference("pref_max_folder_grid_size");
        if (null != folderGridSizePref) {
            folderGridSizePref.setOnPreferenceClickListener(new FolderClickListener(this));
        }

        findPreference("pref_folder_mult_add");

        backgroundColorPref = (ColorPickerPreference)findPreference("pref_folder_background_color");

        ColorPickerPreference labelColorPref = (ColorPickerPreference)findPreference("pref_folder_icon_label_color");

        previewBackgroundPref = (IconListPreference2)findPreference("pref_key_folder_preview_background");
        if (null != previewBackgroundPref) {
            // While the stored preview style is "clip", the background choice starts disabled;
            // FolderClipChangeListener is attached to the style preference below.
            if (LauncherPrefs.getFolderPreviewStyle(mContext).equals("clip")) {
                previewBackgroundPref.setEnabled(false);
            }

            previewBackgroundPref.setOnPreferenceChangeListener(new FolderModeChangeListener(this));
        }

        previewStylePref = (IconListPreference)findPreference("pref_key_folder_preview_style");
        if (null != previewStylePref) {
            previewStylePref.setOnPreferenceChangeListener(new FolderClipChangeListener(this));
        }

        iconScalePref = findPreference("pref_folder_icon_scale");
        if (null != iconScalePref) {
            // The summary shows the stored scale as a truncated percent, so a stored 0.5 becomes
            // "50%"; the text size summary below works the same way.
            CommonUtils.setPrefSummary((int)(100.0F * LauncherPrefs.getFolderIconScale(mContext)), "%", iconScalePref);
            iconScalePref.setOnPreferenceClickListener(new FolderPreferenceListener(this));
        }

        this.textSizePref = findPreference("pref_folder_text_size");
        if (null != this.textSizePref) {
            CommonUtils.setPrefSummary((int)(100.0F * LauncherPrefs.getFolderTextSize(mContext)), "%", this.textSizePref);
            this.textSizePref.setOnPreferenceClickListener(new FolderGridSizeClickListener(this));
        }

        Preference transitionAnimationPref = findPreference("pref_folder_transition_animation");

        // Looks up the same key as folderGridSizePref. This reference is passed to
        // FolderStyleChangeListener and enabled or disabled by the style checks below.
        Preference maxGridSizePref = findPreference("pref_max_folder_grid_size");

        folderStylePref = (IconListPreference)findPreference("pref_folder_style");
        if (null != folderStylePref) {
            folderStylePref.setOnPreferenceChangeListener(new FolderStyleChangeListener(this, transitionAnimationPref, maxGridSizePref));
            // Each matching style sets the folder label color to -1 and disables the transition
            // animation and the background color. The grid size is enabled in the isNote9Folder
            // branch and disabled in the other two; if more than one check matches, the later one
            // wins.
            if (LauncherPrefs.isNote9Folder(mContext)) {
                LauncherPrefs.setFolderIconLabelColor(mContext, -1);
                transitionAnimationPref.setEnabled(false);
                maxGridSizePref.setEnabled(true);

                backgroundColorPref.setEnabled(false);
            }

            if (LauncherPrefs.isMiFolderStyle(mContext)) {
                LauncherPrefs.setFolderIconLabelColor(mContext, -1);
                transitionAnimationPref.setEnabled(false);
                maxGridSizePref.setEnabled(false);

                backgroundColorPref.setEnabled(false);
            }

            if (LauncherPrefs.isEmuiFolderStyle(mContext)) {
                LauncherPrefs.setFolderIconLabelColor(mContext, -1);
                transitionAnimationPref.setEnabled(false);
                maxGridSizePref.setEnabled(false);

                backgroundColorPref.setEnabled(false);
            }


        }
	}


    /**
     * Opens the folder text size dialog. The seek bar runs from 0 to 150 and starts at the stored
     * size as a percent, and TextSizeSeekListener updates the percent label while it is dragged.
     * On confirm, OpacityConfirmListener receives the seek bar and the dialog; cancel has no
     * listener.
     */
    final void showDrawerIconSizeDialog(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) layout.findViewById(R.id.drawerIconSizeseekBar);
        TextView textView = (TextView) layout.findViewById(R.id.drawerIconSizetextView);
        TextView textHint = (TextView) layout.findViewById(R.id.drawerIconSizetextHint);
        textHint.setText(R.string.pref_text_size_hint);

        seekBar.setMax(150);
        int progress = (int) (100.0F * LauncherPrefs.getFolderTextSize(activity));
        textView.setText(progress + "%");
        seekBar.setProgress(progress);

        seekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this, textView));
        ActionCallback builder = new ActionCallback(activity);
        builder.setTitle(R.string.pref_desktop_text_size_title);
        builder.setView(layout);
        CommonUtils.setTwoButtons(builder, R.string.confirm, new OpacityConfirmListener(this, activity, seekBar, builder), R.string.cancel, null);
      }

    /**
     * Opens the icon scale dialog, whose seek bar is offset by 50: progress 0 stands for 50%, and
     * a stored scale of 1.0 starts at progress 50 with the label "100%". ScanProgressListener
     * updates the label, and ApplyScaleClickListener receives the seek bar, the preference and the
     * dialog on confirm.
     */
    final void showIconScaleDialog(final Activity activity, final Preference preference) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) layout.findViewById(R.id.drawerIconSizeseekBar);
        TextView textView = (TextView) layout.findViewById(R.id.drawerIconSizetextView);
        int progress = (int) (100.0F * LauncherPrefs.getFolderIconScale(activity));
        textView.setText(progress + "%");
        seekBar.setProgress(progress - 50);

        seekBar.setOnSeekBarChangeListener(new ScanProgressListener(this, textView));
        ActionCallback builder = new ActionCallback(activity);
        builder.setTitle(R.string.pref_icon_scale_title);
        builder.setView(layout);
        CommonUtils.setTwoButtons(builder, R.string.confirm, new ApplyScaleClickListener(this, activity, seekBar, preference, builder), R.string.cancel, null);
    }

	/**
	 * Opens the folder grid dialog with rows limited to 2–10 and columns to 1–5. Both pickers
	 * start at the profile's current folder grid, and FolderGridSizeListener stores the chosen
	 * values on confirm.
	 */
	final void showGridSizeDialog(final Activity activity) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.two_number_picker_preference_layout, null);
		final NumberPicker picker1 = (NumberPicker) layout.findViewById(R.id.picker1);
		picker1.setMaxValue(10);
		picker1.setMinValue(2);
		picker1.setValue(mProfile.folderNumRows);
		((TextView) layout.findViewById(R.id.title1)).setText(R.string.row);
		final NumberPicker picker2 = (NumberPicker) layout.findViewById(R.id.picker2);
		picker2.setMaxValue(5);
		picker2.setMinValue(1);
		picker2.setValue(mProfile.folderNumColumns);
		((TextView) layout.findViewById(R.id.title2)).setText(R.string.column);

		final ActionCallback builder = new ActionCallback(activity);
		builder.setTitle(R.string.pref_max_folder_grid_size_title);
		builder.setView(layout);
		CommonUtils.setTwoButtons(builder, R.string.confirm, new FolderGridSizeListener(this, picker1, picker2, activity, builder), R.string.cancel, null);
	}

	/**
	 * Leaves the folder preview background pref at "5" and opens an image chooser that returns as
	 * request 1. Any exception from starting the chooser is swallowed, so only the pref change
	 * remains.
	 */
	final void openImagePicker() {
		LauncherPrefs.setFolderPreviewBackground(mContext, "1");
        LauncherPrefs.setFolderPreviewBackground(mContext, "5");
		try {
			Intent galleryIntent = new Intent().setType("image/*");
			// Below KitKat the chooser uses ACTION_GET_CONTENT; on KitKat and later it uses
			// ACTION_PICK. Both are filtered to images.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
			} else {
				galleryIntent.setAction(Intent.ACTION_PICK);
			}
			startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.folder_custom_select_title)), 1);
		} catch (Exception e) {}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST_CODE) {
			// A grant of the first requested permission opens the picker. A denial, or an empty
			// result from a cancelled request, shows the permission toast instead.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openImagePicker();
			} else {
				Toast.makeText(getActivity(), R.string.permission, Toast.LENGTH_LONG).show();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

    /** Sets whether a cropped preview background is pending. */
    static void updatePreviewState(FolderPreFragment fragment, boolean changed) {
        fragment.iconPreviewChanged = changed;
    }
}
