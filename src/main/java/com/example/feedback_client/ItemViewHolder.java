/*
 * Holds the views of one chat row and the message type (index) the row was inflated for, so
 * MessageAdapter can decide whether to reuse it.
 */
package com.example.feedback_client;

import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemViewHolder {
    public LinearLayout background;
    public TextView messageText;
    public TextView timeText;
    public int type;

    public ItemViewHolder(MessageAdapter messageAdapter) {
    }
}
