/*
 * Holds references to a title TextView and four BubbleTextView icons, one per corner.
 */
package com.teltenia.launcher;

import android.widget.TextView;

class ItemViews {
    TextView titleView;
    BubbleTextView topLeftIcon;
    BubbleTextView topRightIcon;
    BubbleTextView bottomLeftIcon;
    BubbleTextView bottomRightIcon;
}
