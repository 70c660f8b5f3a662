/*
 * Callback told which DropDownItem was chosen from a SimpleSpinner's popup.
 */
package com.teltenia.launcher.widget;

public interface SpinnerSelectionListener {
    void onItemSelected(SimpleSpinner spinner, DropDownItem item);
}
