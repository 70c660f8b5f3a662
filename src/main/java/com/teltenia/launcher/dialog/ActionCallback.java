/*
 * A Dialog with its own layout in place of the platform title bar. setTitle and setMessage fill
 * and show their text views, setView or setContentView puts any view in the content frame, and the
 * two button setters show a button and wrap its listener so the dialog dismisses after it. Every
 * view is found once in the constructor, so the setters can be called in any order after it.
 */
package com.teltenia.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

/**
 * The launcher's confirm dialog: a title, a message or a content view, and up to two buttons.
 * A button shows only once it is set; its listener runs and the dialog closes.
 */
public class ActionCallback extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout contentFrame;
    private final Button firstButton;
    private final Button secondButton;
    private android.preference.Preference preference;

    public ActionCallback(Context context) {
        super(context);
        // requestWindowFeature must come before the content is set, or the platform throws; with
        // the title bar gone, titleView is the dialog's only title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.action_callback_dialog);
        titleView = (TextView) findViewById(R.id.action_dialog_title);
        messageView = (TextView) findViewById(R.id.action_dialog_message);
        contentFrame = (FrameLayout) findViewById(R.id.action_dialog_content);
        firstButton = (Button) findViewById(R.id.action_dialog_first);
        secondButton = (Button) findViewById(R.id.action_dialog_second);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the text from resources and goes through setTitle(CharSequence), so the view is
        // shown the same way.
        setTitle(getContext().getText(titleId));
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getText(messageId));
    }

    /** The preference whose choices this dialog shows. */
    public void setPreference(android.preference.Preference preference) {
        this.preference = preference;
    }

    public void setView(View view) {
        // Only one content view stays: an earlier one is removed before the new one is added full
        // width and wrapped in height.
        contentFrame.removeAllViews();
        contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The settings pages hand their picker or seek bar in here: it goes between title and buttons. */
    @Override
    public void setContentView(View view) {
        // Routing here keeps the dialog's own layout in place; the platform method would replace
        // the whole window content.
        setView(view);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setButton(firstButton, textId, listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        setButton(secondButton, textId, listener);
    }

    /**
     * Calling a setter again for the same button replaces its text and listener.
     */
    private void setButton(Button button, int textId, View.OnClickListener listener) {
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new ButtonClickListener(this, listener));
    }

    static class ButtonClickListener implements View.OnClickListener {
        final ActionCallback dialog;
        final View.OnClickListener listener;

        ButtonClickListener(ActionCallback dialog, View.OnClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // A null listener still closes the dialog, so a button can serve as a plain close
            // button.
            if (listener != null) {
                listener.onClick(v);
            }
            // Dismissal comes after the listener, so the listener can still read the dialog's
            // views.
            dialog.dismiss();
        }
    }
}
