/*
 * Fills the tile with a centred white label on the guide background, sized to the whole frame. The
 * click handler is put on the label rather than the frame, so a tap anywhere on the tile reaches
 * TeachingClickListener through the label.
 */
package com.teltenia.kkwidget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.teltenia.launcher.TouchFrameLayout;
import com.teltenia.launcher.coom.R;

/**
 * Guide tile (widget 8085): a tap asks the launcher to show the desktop tutorial.
 */
public class UserGuideWidget extends TouchFrameLayout {

    public UserGuideWidget(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setText(R.string.kk_user_guide_widget);
        label.setTextColor(0xFFFFFFFF);
        label.setBackgroundResource(R.drawable.kk_user_guide_widget_bg);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        label.setOnClickListener(new TeachingClickListener(this, context));
    }
}
