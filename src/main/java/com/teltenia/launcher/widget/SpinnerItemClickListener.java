/*
 * Handles a tap in the spinner's popup list. It selects that position on the spinner, reports the
 * chosen DropDownItem when both a listener and an adapter are set, and then closes the popup.
 */
package com.teltenia.launcher.widget;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    final SpinnerPopupWindow popup;

    SpinnerItemClickListener(SpinnerPopupWindow window, SimpleSpinner simplespinner)
    {
        popup = window;
    }

    public void onItemClick(AdapterView adapterview, View view, int pos, long id)
    {
        // The selection is set before the callback, so the listener sees the new position.
        popup.spinner.setSelection(pos);
        if (popup.spinner.itemSelectListener != null && popup.spinner.adapter != null)
            popup.spinner.itemSelectListener.onItemSelected(popup.spinner, (DropDownItem)popup.spinner.adapter.getItem(pos));
        popup.dismiss();
    }
}
