/*
 * Opens a cancellable dialog for a font scan when a theme preference is clicked, then starts the
 * shared FontScanner with a FontScanHandler that writes progress into the dialog's two text views.
 * The cancel button goes to FontScanConfirmListener and dismissal to DialogDismissListener, both
 * holding the same scanner instance.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.cache.FontScanner;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class FontScanClickListener implements Preference.OnPreferenceClickListener {
    final ThemePreFragment fragment;

    FontScanClickListener(ThemePreFragment fragment) {
        this.fragment = fragment;
    }

    private void showFontScanDialog() {
        View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.theme_scan_font_dialog, null);
        TextView packageView = (TextView) dialogView.findViewById(R.id.theme_scan_font_pakge);
        TextView countView = (TextView) dialogView.findViewById(R.id.theme_scan_font_count);
        // Filled with 0 so the label reads correctly before the first progress message arrives.
        countView.setText(fragment.getString(R.string.pref_theme_scan_font_count, 0));
        FontScanner scanner = FontScanner.getInstance();
        ActionCallback dialog = new ActionCallback(fragment.getActivity());
        dialog.setTitle(R.string.pref_theme_scan_font_title);
        dialog.setView(dialogView);
        dialog.setNegativeButton(R.string.cancel, new FontScanConfirmListener(this, scanner, dialog));
        dialog.setOnDismissListener(new DialogDismissListener(this, scanner));
        dialog.show();
        // The scan starts only after show(), and the handler is built here on the calling thread,
        // so its messages are handled on that thread's Looper.
        scanner.startScan(fragment.mContext, new FontScanHandler(this, packageView, countView, dialog));
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        String tag = ThemePreFragment.TAG;
        // Any exception while building, showing or starting the scan is swallowed; the click still
        // returns false.
        try {
            showFontScanDialog();
        } catch (Exception ignored) {
        }
        return false;
    }
}
