/*
 * Does nothing on click; the activity argument is not stored.
 */
package com.teltenia.kkwidget;

import android.view.View;

class ClearAdNoOpClickListener implements View.OnClickListener {

    ClearAdNoOpClickListener(ClearAdDialogActivity activity)
    {
    }

    @Override
    public void onClick(View view)
    {
    }
}
