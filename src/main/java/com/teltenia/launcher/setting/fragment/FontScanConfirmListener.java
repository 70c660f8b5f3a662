/*
 * Handles the cancel button of the font scan dialog by stopping the scan first, then dismissing
 * the dialog; the FontScanClickListener passed in is not kept.
 */
package com.teltenia.launcher.setting.fragment;

import android.view.View;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.cache.FontScanner;

class FontScanConfirmListener implements View.OnClickListener {
    final FontScanner scanner;
    final ActionCallback dialog;

    FontScanConfirmListener(FontScanClickListener listener, FontScanner scanner, ActionCallback dialog) {
        this.scanner = scanner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        scanner.stopScan();
        dialog.dismiss();
    }
}
