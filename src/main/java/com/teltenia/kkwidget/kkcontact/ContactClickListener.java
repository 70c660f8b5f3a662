/*
 * Click handler for a contact widget's bubble. While the widget still waits for a pick, it opens
 * the contact picker for this widget id as an update. Once a contact is stored, it places a phone
 * call to its number. It does nothing if the stored entry cannot be read.
 */
package com.teltenia.kkwidget.kkcontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContactClickListener implements View.OnClickListener {
    final ContactWidget widget;
    final Context context;

    ContactClickListener(ContactWidget widget, Context context) {
        this.widget = widget;
        this.context = context;
    }

    public void onClick(View v) {
        if (this.widget.pendingPick) {
            // The context is cast to Activity, so the widget must be built with an Activity
            // context.
            com.teltenia.kkwidget.kkcontact.ContactsSelectActivity.startPicker((Activity) this.context, this.widget.contactId, false, true);
        } else {
            ContactInfo info = this.widget.storage.getContact(this.widget.contactId);
            if (info != null) {
                Intent i = new Intent("android.intent.action.CALL", Uri.parse(
                		new StringBuilder("tel:").append(info.getPhoneNumber()).toString()));
                this.context.startActivity(i);
            }
        }

    }
}
