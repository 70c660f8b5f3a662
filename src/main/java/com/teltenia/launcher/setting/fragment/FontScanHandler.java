/*
 * Turns FontScanner progress messages into updates of the font scan dialog: the scanned source
 * goes into one text view and the running count into another, and completion reloads the font
 * preference and closes the dialog. No Looper is passed, so it handles messages on the Looper of
 * the thread that created it.
 */
package com.teltenia.launcher.setting.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.cache.FontTaskMessage;

class FontScanHandler extends Handler {
    final TextView packageView;
    final TextView countView;
    final ActionCallback dialog;
    final FontScanClickListener listener;

    FontScanHandler(FontScanClickListener listener, TextView packageView, TextView countView, ActionCallback dialog) {
        this.listener = listener;
        this.packageView = packageView;
        this.countView = countView;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The cast happens for every message, even one with an unknown arg1, so an obj of another
        // type throws ClassCastException.
        FontTaskMessage taskMessage = (FontTaskMessage) message.obj;
        // arg1: 1 = package being scanned, 2 = fonts found so far, 3 = scan finished
        switch (message.arg1) {
            default:
                return;
            case 1:
                packageView.setText(taskMessage.source);
                return;
            case 2:
                // The count comes from the message's type field; a value of 7 gives the count
                // string formatted with 7.
                countView.setText(listener.fragment.getString(R.string.pref_theme_scan_font_count, new Object[]{Integer.valueOf(taskMessage.type)}));
                return;
            case 3:
                // Fonts are reloaded only for a successful scan and only when the fragment has a
                // font preference.
                if (taskMessage.success == true && listener.fragment.fontPref != null) {
                    listener.fragment.fontPref.reloadFonts();
                }
                // The isShowing check skips a dialog that is already closed, and any exception
                // from dismissing is ignored.
                try {
                    if ((dialog != null) && (dialog.isShowing())) {
                        dialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
                return;
        }
    }
}
