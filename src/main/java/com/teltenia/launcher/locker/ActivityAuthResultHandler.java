/*
 * Links fingerprint authentication callbacks to the unlock screen and holds only the activity it
 * updates.
 */
package com.teltenia.launcher.locker;

import android.app.Activity;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

/**
 * Shows fingerprint results on the unlock screen: help and errors in its message line, a match
 * finishes it with RESULT_OK, a miss asks for the pattern.
 */
class ActivityAuthResultHandler implements AuthResultListener {
    final UnlockPatternActivity activity;

    ActivityAuthResultHandler(UnlockPatternActivity activity) {
        this.activity = activity;
    }

    void onAuthHelp(int code) {
        // The help code is not used; every help event shows the same retry text.
        showMessage(activity.getString(R.string.unlock_fingerprint_retry));
    }

    void onAuthError(int code, CharSequence message) {
        // The system's message is shown as given; a null message leaves the previous text in
        // place.
        showMessage(message);
    }

    void onAuthResult(boolean success) {
        if (success) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            showMessage(activity.getString(R.string.unlock_draw_pattern));
        }
    }

    private void showMessage(CharSequence text) {
        TextView messageText = (TextView) activity.findViewById(R.id.messageText);
        // A layout without the message view, or null text, leaves the screen unchanged instead of
        // failing.
        if (messageText != null && text != null) {
            messageText.setText(text);
        }
    }
}
