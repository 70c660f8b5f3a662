/*
 * On long press, shows an alert built from the search_bar_close_notice strings. The message is
 * shown in a hand-made TextView. The positive button goes to DesktopSearchRemoveListener and the
 * negative one to SearchCancelClickListener; both receive this listener so they can reach the
 * launcher.
 */
package com.teltenia.launcher;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

class SearchBarLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;

    SearchBarLongClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
        builder.setTitle(R.string.search_bar_close_notice_title);
        // The TextView is built from the application context, so it does not take the dialog
        // theme; its size, padding and colour are set by hand.
        TextView msgTextView = new TextView(launcher.getApplicationContext());
        msgTextView.setText(launcher.getResources().getString(R.string.search_bar_close_notice_message));
        msgTextView.setTextSize(15.0f);
        msgTextView.setPadding(20, 10, 10, 20);
        // The colour int -16777216 equals 0xFF000000, which is opaque black.
        msgTextView.setTextColor(-16777216);
        builder.setView(msgTextView);
        builder.setPositiveButton(launcher.getResources().getString(R.string.search_bar_close_notice_remove), new DesktopSearchRemoveListener(this));
        builder.setNegativeButton(launcher.getResources().getString(R.string.cancel), new SearchCancelClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Returns true, reporting the long press as consumed.
        return true;
    }
}
