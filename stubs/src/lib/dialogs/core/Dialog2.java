// Stand-in for the material-dialogs library's dialog (the code names it Dialog2), built by
// DialogBuilder over the framework AlertDialog: title, content, custom view or list, and the
// positive and negative buttons that report to the builder's DownloadListener.
package lib.dialogs.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Dialog2 extends AlertDialog {

    Dialog2(Context context, Theme theme) {
        super(context, theme == Theme.DARK ? AlertDialog.THEME_DEVICE_DEFAULT_DARK
                : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    }

    /** Hands a button press to the callback, then closes the dialog. */
    static final class ButtonListener implements DialogInterface.OnClickListener {
        final Dialog2 dialog;
        final DownloadListener callback;

        ButtonListener(Dialog2 dialog, DownloadListener callback) {
            this.dialog = dialog;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (callback != null) {
                if (which == BUTTON_POSITIVE) {
                    callback.onPositive(dialog);
                } else if (which == BUTTON_NEGATIVE) {
                    callback.onNegative(dialog);
                }
            }
            dialog.dismiss();
        }
    }
}
