/*
 * Holds only the FontScanner. onDismiss fires for cancel, button and code dismissals alike, so
 * every close calls stopScan.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.DialogInterface;

import com.teltenia.launcher.cache.FontScanner;

/**
 * However the font scan dialog closes, the scan stops.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final FontScanner scanner;

    DialogDismissListener(FontScanClickListener listener, FontScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        scanner.stopScan();
    }
}
