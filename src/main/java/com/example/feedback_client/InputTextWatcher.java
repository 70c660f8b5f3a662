/*
 * Keeps the feedback input's character counter and the submit button's clickability and background
 * in step with the text length after each edit.
 */
package com.example.feedback_client;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltenia.launcher.coom.R;

class InputTextWatcher implements TextWatcher {
    final MainActivity activity;

    InputTextWatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the length against the limit, e.g. 12 characters display as 12 / 1000.
        this.activity.countView.setText(String.format("%s / 1000", String.valueOf(editable.length())));
        if (editable.length() > 0) {
            this.activity.submitButton.setClickable(true);
            this.activity.submitButton.setBackgroundResource(R.drawable.feedback_btn_bg_shape);
        } else {
            this.activity.submitButton.setClickable(false);
            this.activity.submitButton.setBackgroundResource(R.drawable.feedback_btn_bg_shape_normal);
        }
        // Runs after the check above, so it overrides the enabling: 1000 characters stay
        // submittable, 1001 do not, and the counter's text colour is changed.
        if (editable.length() >= 1001) {
            this.activity.submitButton.setClickable(false);
            this.activity.submitButton.setBackgroundResource(R.drawable.feedback_btn_bg_shape_normal);
            this.activity.countView.setTextColor(-65536);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
