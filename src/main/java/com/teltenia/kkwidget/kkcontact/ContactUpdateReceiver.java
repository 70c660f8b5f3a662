/*
 * Listens for the contact-update broadcast for one widget. The broadcast's widget id must equal
 * the widget's id and a stored contact must be readable. It then binds that contact, clears the
 * pending-pick flag and unregisters itself, so later updates for this widget are not received.
 */
package com.teltenia.kkwidget.kkcontact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ContactUpdateReceiver extends BroadcastReceiver {

    final ContactWidget widget;

    ContactUpdateReceiver(ContactWidget widget) {
        super();
        this.widget = widget;
    }

    public void onReceive(final Context context, Intent intent) {
        if (intent != null && TextUtils.equals(intent.getAction(), ContactWidget.ACTION_CONTACT_UPDATE) && intent.getIntExtra(ContactWidget.EXTRA_WIDGET_ID, ContactWidget.INVALID_ID) == this.widget.contactId) {
            ContactInfo info = this.widget.storage.getContact(this.widget.contactId);
            if (info != null) {
                this.widget.bindContact(info);
                this.widget.pendingPick = false;


                // unregisterReceiver throws when the receiver is no longer registered; that
                // exception is ignored.
                try {
                    this.widget.getContext().unregisterReceiver(this.widget.updateReceiver);
                } catch (Exception e) {
                }
            }
        }

    }
}
