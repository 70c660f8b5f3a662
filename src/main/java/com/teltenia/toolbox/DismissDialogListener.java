/*
 * Click handler for the dialog's cancel button. It only dismisses the given dialog, and the
 * activity argument is not stored.
 */
package com.teltenia.toolbox;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener
{
    final Dialog dialog;

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }

    DismissDialogListener(SystemToolsActivity systemtoolsactivity, Dialog dialog1)
    {
        dialog = dialog1;
    }
}
