/*
 * Applies the option chosen in the icon editor's menu, selected by its index. Options 0 and 1
 * redraw the current bitmap onto a new bitmap of the same size with the shared round mask and show
 * the result in editor.iconView. Option 2 opens the theme picker. Options 3, 5 and 4 set crop
 * flags and launch an image chooser, after first securing storage permission on newer systems.
 * Option 6 restores the default icon. The first edit saves the original bitmap in
 * editor.defaultIcon, and later shape edits start from it, so applying a shape twice does not
 * compound.
 */
package com.teltenia.launcher;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import lib.dialogs.core.Dialog2;
import lib.dialogs.core.SelectionCallback;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.ThemePicker;

class ThemeEditorMenuListener implements SelectionCallback {
    final IconEditor editor;

    ThemeEditorMenuListener(IconEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onSelection(Dialog2 dialog, View itemView, int which, CharSequence text) {
        Bitmap resizedIcon = null;
        switch (which) {
            case 0://circle
                if (editor.iconView.getDrawable() instanceof BitmapDrawable) {
                    Bitmap iconBitmap = ((BitmapDrawable) editor.iconView.getDrawable()).getBitmap();
                    // The first shape edit saves the original; later ones redraw from it instead
                    // of from the already-edited image.
                    if (editor.defaultIcon == null)
                        editor.defaultIcon = iconBitmap;
                    else
                        iconBitmap = editor.defaultIcon;
                    Rect defaultBounds = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
                    // r[1] gives the scale unless r[0] is below 0.9, in which case 1.1 is used;
                    // r[0] = 0.8 gives 1.1, and r[0] = 0.95 with r[1] = 1.05 gives 1.05.
                    float[] r = FeatureFlags.measureIconBounds(iconBitmap);
                    float scale = r[1];
                    if (r[0] < 0.9f) {
                        scale = 1.1f;
                    }
                    Drawable resizedDrawable = new BitmapDrawable(iconBitmap);
                    resizedDrawable.setBounds(defaultBounds);
                    // The output keeps the source size, e.g. 192 by 192, and scaling pivots on its
                    // integer centre (96, 96).
                    resizedIcon = Bitmap.createBitmap(defaultBounds.width(), defaultBounds.height(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas();
                    canvas.setBitmap(resizedIcon);
                    canvas.save();
                    canvas.scale(scale, scale, defaultBounds.width() / 2, defaultBounds.height() / 2);
                    resizedDrawable.draw(canvas);
                    canvas.restore();
                    // The mask is loaded once into a static field on Launcher and shared by both
                    // shape options.
                    if (Launcher.themeRoundMask == null) {
                        Launcher.themeRoundMask = (BitmapDrawable) editor.launcher.getResources()
                                .getDrawable(R.drawable.theme_round_mask);
                    }
                    if (Launcher.themeRoundMask != null) {
                        Launcher.themeRoundMask.setBounds(defaultBounds);
                        // DST_IN keeps the icon only where the mask is opaque, clipping it to the
                        // mask's shape. The mode stays set on the shared mask's paint until the
                        // next option changes it.
                        Launcher.themeRoundMask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        Launcher.themeRoundMask.draw(canvas);
                    }
                    editor.iconView.setImageBitmap(resizedIcon);
                    // iconEdited marks that the shown icon differs from the stored one.
                    editor.iconEdited = true;
                }
                break;
            case 1:// round
                if (editor.iconView.getDrawable() instanceof BitmapDrawable) {
                    Bitmap iconBitmap = ((BitmapDrawable) editor.iconView.getDrawable()).getBitmap();
                    if (editor.defaultIcon == null)
                        editor.defaultIcon = iconBitmap;
                    else
                        iconBitmap = editor.defaultIcon;
                    Rect defaultBounds = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
                    Drawable resizedDrawable = new BitmapDrawable(iconBitmap);
                    resizedDrawable.setBounds(defaultBounds);
                    resizedIcon = Bitmap.createBitmap(defaultBounds.width(), defaultBounds.height(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas();
                    canvas.setBitmap(resizedIcon);
                    canvas.save();
                    // Shrinks the icon to 70% around the centre, leaving a margin for the mask
                    // behind it.
                    canvas.scale(0.7f, 0.7f, defaultBounds.width() / 2, defaultBounds.height() / 2);
                    resizedDrawable.draw(canvas);
                    canvas.restore();
                    if (Launcher.themeRoundMask == null) {
                        Launcher.themeRoundMask = (BitmapDrawable) editor.launcher.getResources()
                                .getDrawable(R.drawable.theme_round_mask);
                    }
                    if (Launcher.themeRoundMask != null) {
                        Launcher.themeRoundMask.setBounds(defaultBounds);
                        // DST_OVER paints the mask only behind the icon's existing pixels, so it
                        // shows as a backing plate in the margin.
                        Launcher.themeRoundMask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                        Launcher.themeRoundMask.draw(canvas);
                    }
                    editor.iconView.setImageBitmap(resizedIcon);
                    editor.iconEdited = true;
                }
                break;
            case 2:// theme icon
                ThemePicker themePicker = new ThemePicker();
                themePicker.setMode(1);
                // Mode 1 is passed to the picker, and the picked theme comes back through
                // LauncherThemeIconListener.
                themePicker.showThemePicker(editor.launcher, new LauncherThemeIconListener(this));
                break;
            case 3:// circle crop
                // Falls through on purpose: case 3 sets cropToCircle, so case 5's line then makes
                // useDirectCrop false, and both continue into case 4's chooser.
                editor.cropToCircle = true;
            case 5:
                // Case 5 leaves cropToCircle as it is and sets useDirectCrop to its opposite; case
                // 4 changes neither flag.
                editor.useDirectCrop = !editor.cropToCircle;
            case 4:// crop
                if (Build.VERSION.SDK_INT >= 23) {
                    if (editor.launcher.checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        editor.launcher.requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                4396);
                        break;
                    }
                    try {

                        Intent intent = new Intent().setType("image/*");
                        // Before API 19 the chooser uses ACTION_GET_CONTENT; from API 19 on it
                        // uses ACTION_PICK. Either way any image type is accepted.
                        if (Build.VERSION.SDK_INT < 19) {
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                        } else {
                            intent.setAction(Intent.ACTION_PICK);
                        }
                        final Launcher l = editor.launcher;
                        String selectImage = editor.launcher.getString(R.string.select_image);
                        intent = Intent.createChooser(intent, selectImage);
                        // The picked image returns to the Launcher under request code 14, and any
                        // failure to start is swallowed.
                        FeatureFlags.startActivitySafely(l, intent, 14);
                    } catch (Exception e) {
                        // Not much we can do from here
                    }
                } else {
                    // Below API 23 permissions are granted at install, so the chooser opens
                    // directly.
                    try {

                        Intent intent = new Intent().setType("image/*");
                        if (Build.VERSION.SDK_INT < 19) {
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                        } else {
                            intent.setAction(Intent.ACTION_PICK);
                        }
                        final Launcher l = editor.launcher;
                        String selectImage = editor.launcher.getString(R.string.select_image);
                        intent = Intent.createChooser(intent, selectImage);
                        FeatureFlags.startActivitySafely(l, intent, 14);
                    } catch (Exception e) {
                        // Not much we can do from here
                    }
                }
                break;

            case 6:// restore default
                editor.resetItemIcon();
                break;
            default:

        }

    }

}
