/*
 * Modal list popup for SimpleSpinner. Its width follows the spinner's dropDownWidth, and it
 * restores the spinner's selected position each time it opens. Item taps go to
 * SpinnerItemClickListener.
 */
package com.teltenia.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListPopupWindow;

class SpinnerPopupWindow extends ListPopupWindow {

    final SimpleSpinner spinner;

    public SpinnerPopupWindow(SimpleSpinner simplespinner, Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, 0, i);
        spinner = simplespinner;
        setModal(true);
        setPromptPosition(0);
        setOnItemClickListener(new SpinnerItemClickListener(this, simplespinner));
    }

    public void show()
    {
        int left = spinner.getPaddingLeft();
        // With -2, the width is the measured content width but never narrower than the spinner
        // minus its padding; for example, width 300, padding 10 on each side and content 200 give
        // 280. With -1, the width is exactly that inner width. Any other value is used as a fixed
        // width in pixels.
        if (spinner.dropDownWidth == -2) {
            int width = spinner.getWidth();
            int right = spinner.getPaddingRight();
            int measureWidth = spinner.measureContentWidth(spinner.adapter, getBackground());
            measureWidth = Math.max(measureWidth, width - left - right);
            setContentWidth(measureWidth);
        } else if (spinner.dropDownWidth == -1) {
            int width = spinner.getWidth();
            setContentWidth(width - left - spinner.getPaddingRight());
        } else {
            setContentWidth(spinner.dropDownWidth);
        }
        // Mode 2 is INPUT_METHOD_NOT_NEEDED, so the keyboard does not cover the popup.
        setInputMethodMode(2);
        super.show();
        // The list view exists only after show(), so single choice mode 1 and the selection are
        // applied afterwards.
        getListView().setChoiceMode(1);
        setSelection(spinner.getSelectedPosition());
    }
}
