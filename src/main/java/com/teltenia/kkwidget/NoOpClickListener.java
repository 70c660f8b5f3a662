/*
 * Does nothing on click; the AdDialogHost argument is not stored.
 */
package com.teltenia.kkwidget;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(AdDialogHost addialoghost)
    {
    }

    @Override
    public void onClick(View view)
    {
    }
}
