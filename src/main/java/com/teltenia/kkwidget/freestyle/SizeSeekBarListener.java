/*
 * Turns each settings seek bar's progress into a preview change, whether the progress came from a
 * user drag or from code.
 */
package com.teltenia.kkwidget.freestyle;

import android.widget.SeekBar;

import com.teltenia.launcher.coom.R;

class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FreeStyleSettingActivity owner;

    SizeSeekBarListener(FreeStyleSettingActivity owner) {
        this.owner = owner;
    }

    /**
     * For the count bar, the count is rowCount plus progress times step. With rowCount 4, maxItems
     * 12 and padding 4, the step is 2, so progress 3 gives 10. For the size bar, progress plus 30
     * over 100 gives the zoom, so 70 gives 1.0. The row and column bars add 2 to the progress to
     * get grid steps.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {

            case R.id.application_count:

                int step = (owner.widgetStyle.getMaxItems() - owner.widgetStyle.getRowCount()) / owner.widgetStyle.getPadding();
                int count = progress * step + owner.widgetStyle.getRowCount();

                owner.widgetStyle.setCount(count);

                owner.shapeView.populateViews();
                owner.shapeView.invalidate();

                break;
            case R.id.widget_size:
                owner.widgetScale = (progress + 30) / 100.0f;

                owner.applyScale();

                owner.shapeView.invalidate();

                break;
            case R.id.row_size:
                owner.setHeightSteps(progress + 2);
                break;
            case R.id.column_size:
                owner.setWidthSteps(progress + 2);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
