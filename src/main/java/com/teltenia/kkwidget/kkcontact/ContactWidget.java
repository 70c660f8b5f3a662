/*
 * Home-screen widget that shows one speed-dial contact as an icon and label. Construction loads
 * the contact stored under the widget id. If there is none, it shows an add placeholder, registers
 * ContactUpdateReceiver and marks the widget as waiting for a pick. ContactClickListener then
 * opens the picker, the picker stores a contact and broadcasts an update, and the receiver binds
 * it. Detaching from the window unregisters the receiver.
 */
package com.teltenia.kkwidget.kkcontact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.teltenia.launcher.BubbleTextView;
import com.teltenia.launcher.TouchFrameLayout;
import com.teltenia.launcher.coom.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ContactWidget extends TouchFrameLayout {
    /**
     * Broadcast actions and intent extras shared by the widget, the picker and the receiver.
     */
    public static String ACTION_SELECT_CREATE_CONTACT = "com.teltenia.widget.ACTION_SELECT_CREATE_CONTACT";
    public static String ACTION_CONTACT_UPDATE = "com.teltenia.kkwidget.contact.ACTION_CONTACT_UPDATE_EVENT";
    public static String EXTRA_WIDGET_ID = "widget_id";
    public static String EXTRA_IS_DROP_WIDGET = "is_drop_widget";
    public static String EXTRA_IS_UPDATE_WIDGET = "is_update_widget";
    /**
     * Id value meaning no widget; it is also the default when the picker intent lacks a widget id.
     */
    public static int INVALID_ID = -1;
    /**
     * Widget id, which is also the key of this widget's entry in ContactStorage.
     */
    int contactId = INVALID_ID;
    ContactStorage storage;
    /**
     * True while no contact is stored; a click then opens the picker instead of calling.
     */
    boolean pendingPick;
    BroadcastReceiver updateReceiver = new ContactUpdateReceiver(this);
    private BubbleTextView bubble;

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            // The exception thrown when the receiver was never registered, or was already removed
            // by ContactUpdateReceiver, is ignored.
            this.getContext().unregisterReceiver(this.updateReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the stored photo file when a path is present and the default photo otherwise. A missing
     * file prints the error and leaves the bitmap null.
     */
    protected void bindContact(ContactInfo info) {
        String photoPath = info.getPhotoPath();
        Bitmap bmp = null;
        if (photoPath != null && !photoPath.equals("")) {
            Context ctx = this.getContext();
            FileInputStream fin = null;

            try {
                fin = ctx.openFileInput(photoPath);
                bmp = BitmapFactory.decodeStream(fin);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.contact_photo_default);
        }

        this.bubble.applyIconAndLabel(bmp, info.getDisplayName());
    }

    public ContactWidget(Context context,int widgetId) {
        super(context);
        this.contactId = widgetId;
        this.pendingPick = false;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View root = inflater.inflate(R.layout.contact_widget_application, this);
        this.bubble = (BubbleTextView) root.findViewById(R.id.contact_bubble_id);
        this.storage = new ContactStorage(context);
        ContactInfo info = this.storage.getContact(this.contactId);
        if (info != null) {
            this.bindContact(info);
        } else {
            this.bubble.applyIconAndLabel(BitmapFactory.decodeResource(this.getResources(), R.drawable.contact_photo_add), this.getResources().getString(R.string.contact_widget_title));
            IntentFilter filter = new IntentFilter(ACTION_CONTACT_UPDATE);
            // The receiver is registered only here, when no contact is stored yet.
            context.registerReceiver(this.updateReceiver, filter);
            this.pendingPick = true;
        }

        this.bubble.setOnClickListener(new ContactClickListener(this, context));
    }
}
