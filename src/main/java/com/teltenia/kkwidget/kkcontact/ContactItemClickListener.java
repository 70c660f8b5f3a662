/*
 * Handles a tap in the contact picker list. When the launching intent has a valid widget id, it
 * saves the chosen contact's photo to a file and stores name, number and that file under the
 * widget id. It then broadcasts either a create event or an update event. Without a valid id it
 * only closes the picker, and the activity finishes in both cases.
 */
package com.teltenia.kkwidget.kkcontact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.ads.BitmapUtils;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactsSelectActivity activity;

    ContactItemClickListener(ContactsSelectActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int widgetId = this.activity.getIntent().getIntExtra(ContactWidget.EXTRA_WIDGET_ID, ContactWidget.INVALID_ID);
        if (widgetId != ContactWidget.INVALID_ID) {
            boolean isDropWidget = this.activity.getIntent().getBooleanExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, false);
            boolean isUpdateWidget = this.activity.getIntent().getBooleanExtra(ContactWidget.EXTRA_IS_UPDATE_WIDGET, false);
            // position indexes contacts directly, which holds because the adapter lists contacts
            // in that same sorted order.
            String filePath = BitmapUtils.saveToFiles(this.activity, ((ContactItem)this.activity.contacts.get(position)).getPhoto());
            this.activity.saveContact(widgetId, ((ContactItem)this.activity.contacts.get(position)).getDisplayName(), ((ContactItem)this.activity.contacts.get(position)).getPhoneNumber(), filePath);

            Intent intent;
            // The update broadcast carries only the widget id; ContactUpdateReceiver matches on it
            // and reloads the stored contact.
            if (!isUpdateWidget) {
                intent = new Intent(ContactWidget.ACTION_SELECT_CREATE_CONTACT);
                intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
                intent.putExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, isDropWidget);
                this.activity.sendBroadcast(intent);
            } else {
                intent = new Intent(ContactWidget.ACTION_CONTACT_UPDATE);
                intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
                this.activity.sendBroadcast(intent);
            }
        }

        this.activity.finish();
    }
}
