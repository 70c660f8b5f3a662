/*
 * Click handler that ends the guide by calling hideGuide on its teaching view.
 */
package com.teltenia.blurfilter;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final TeachingView teachingView;

    @Override
    public void onClick(View v) {
        this.teachingView.hideGuide();
    }

    ExitClickListener(TeachingView teachingView) {
        this.teachingView = teachingView;
    }
}
