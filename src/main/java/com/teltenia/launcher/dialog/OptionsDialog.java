/*
 * Adds setContent as another name for setView, so an options list fills the confirm dialog's
 * content frame.
 */
package com.teltenia.launcher.dialog;

import android.content.Context;
import android.view.View;

/** The launcher's dialog with a list of options: the confirm dialog with a content view. */
public class OptionsDialog extends ActionCallback {

    public OptionsDialog(Context context) {
        super(context);
    }

    public void setContent(View content) {
        setView(content);
    }
}
