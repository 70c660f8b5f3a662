/*
 * Turns a list of ListItem entries into chat rows for a list view, choosing the client or server
 * layout from each item's index. Items are read from the list on every call, so callers change the
 * list directly and then call notifyDataSetChanged. Each row keeps an ItemViewHolder in its tag,
 * and the holder records the type the row was inflated for.
 */
package com.example.feedback_client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

import app.info.ListItem;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored by reference, not copied, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private List messages;

    public MessageAdapter(Context context2, List list) {
        this.context = context2;
        this.messages = list;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        List list = this.messages;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView reads the list itself rather than going through
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        // Reuse the row only if it was inflated for the same message type
        if (view == null || ((ItemViewHolder) view.getTag()).type != ((ListItem) this.messages.get(i)).index) {
            itemViewHolder = new ItemViewHolder(this);
            int i2 = ((ListItem) this.messages.get(i)).index;
            itemViewHolder.type = ((ListItem) this.messages.get(i)).index;
            // Index 0 selects the client bubble; any other value, such as 1 for server replies,
            // selects the server layout.
            if (i2 == 0) {
                view = this.inflater.inflate(R.layout.feedback_item_message_client, null);
            } else {
                view = this.inflater.inflate(R.layout.feedback_item_message_server, null);
            }
            itemViewHolder.messageText = (TextView) view.findViewById(R.id.tv_item_message);
            itemViewHolder.timeText = (TextView) view.findViewById(R.id.tv_item_time);
            itemViewHolder.background = (LinearLayout) view.findViewById(R.id.feedback_message_bg);
            // Storing the holder in the tag lets the type check above compare against it when this
            // row comes back for reuse.
            view.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        itemViewHolder.messageText.setText(((ListItem) this.messages.get(i)).title);
        itemViewHolder.timeText.setText(((ListItem) this.messages.get(i)).url);
        // Only server rows (index 1) get colours set, on every bind including reuse: an unread
        // reply (selected false) gets the new-message colours and background, a read one the
        // normal server colours. Client rows keep the colours of their inflated layout.
        if (((ListItem) this.messages.get(i)).index == 1) {
            if (!((ListItem) this.messages.get(i)).selected) {
                itemViewHolder.messageText.setTextColor(this.context.getResources().getColor(R.color.feedback_server_new_message));
                itemViewHolder.timeText.setTextColor(this.context.getResources().getColor(R.color.feedback_server_new_message));
                itemViewHolder.background.setBackground(this.context.getResources().getDrawable(R.drawable.feedback_new_message_bg));
            } else {
                itemViewHolder.messageText.setTextColor(this.context.getResources().getColor(R.color.feedback_server_message));
                itemViewHolder.timeText.setTextColor(this.context.getResources().getColor(R.color.feedback_server_message));
                itemViewHolder.background.setBackground(this.context.getResources().getDrawable(R.drawable.feedback_message_bg));
            }
        }
        return view;
    }
}
