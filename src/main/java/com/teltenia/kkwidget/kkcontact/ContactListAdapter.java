/*
 * Adapts the picker activity's contacts list to list rows, each showing a name, a number and a
 * photo.
 */
package com.teltenia.kkwidget.kkcontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

class ContactListAdapter extends BaseAdapter {
    final ContactsSelectActivity activity;

    /**
     * Besides keeping the activity, the constructor writes the given context into the activity's
     * context field, which getView uses to inflate rows.
     */
    public ContactListAdapter(ContactsSelectActivity activity, Context context){
        this.activity = activity;
        activity.context = context;
    }

    public int getCount() {
        return this.activity.contacts.size();
    }

    /**
     * Returns the position itself rather than the ContactItem; ContactItemClickListener reads
     * contacts by position instead.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Inflates a new row on every call and ignores convertView, so no row view is reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater li = LayoutInflater.from(this.activity.context);
        View view = li.inflate(R.layout.activity_contacts_list, null);

        ImageView contactImage = (ImageView) view.findViewById(R.id.contacts_list_image);
        TextView contactTitle = (TextView) view.findViewById(R.id.contacts_list_title);
        TextView contactText = (TextView) view.findViewById(R.id.contacts_list_text);

        contactTitle.setText(((ContactItem) this.activity.contacts.get(position)).getDisplayName());
        contactText.setText(((ContactItem) this.activity.contacts.get(position)).getPhoneNumber());
        contactImage.setImageBitmap(((ContactItem) this.activity.contacts.get(position)).getPhoto());

        return view;
    }
}
