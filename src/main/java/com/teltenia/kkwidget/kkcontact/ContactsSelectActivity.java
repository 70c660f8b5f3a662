/*
 * Lists every contacts-provider phone entry that has a number, sorted by name, and lets the user
 * pick one for a widget. onCreate reads the rows into contacts, decoding each photo or the default
 * image. It then sorts them and attaches ContactListAdapter and ContactItemClickListener, which
 * calls saveContact and broadcasts. startPicker is the entry point and passes the widget id and
 * the create-or-update flags as extras.
 */
package com.teltenia.kkwidget.kkcontact;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.widget.ListView;

import com.teltenia.launcher.coom.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import stats.tracking.events.ActivityTracker;

public class ContactsSelectActivity extends ListActivity {
    Context context = null;
    /**
     * ContactItem entries in display order; the adapter and the click listener both index it by
     * list position.
     */
    List contacts = new ArrayList();
    ListView listView = null;
    ContactListAdapter adapter = null;
    /**
     * The column order fixes the cursor indexes used below: 0 name, 1 number, 2 photo id, 3
     * contact id.
     */
    private static final String[] PROJECTION = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;// 获得上下文
        listView = getListView();
        ContentResolver resolver = context.getContentResolver();
        // Queries every phone row, so a contact with several numbers yields several list entries;
        // rows with an empty number are skipped.
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PROJECTION, null, null, null);
        if(phoneCursor != null){
            while(phoneCursor.moveToNext()){
                String phoneNumber = phoneCursor.getString(1);
                if(TextUtils.isEmpty(phoneNumber))
                    continue;
                String contactName = phoneCursor.getString(0);
                Long contactid = phoneCursor.getLong(3);  
                //得到联系人头像Bitamp  
                Bitmap contactPhoto = null;  
                //photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的  
                Long photoid = phoneCursor.getLong(2); 
                if(photoid > 0 ) {  
                    // The photo is read through the contact's own URI, built from the contact id
                    // rather than the photo id.
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,contactid);  
                    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver,uri);  
                    contactPhoto = BitmapFactory.decodeStream(input);
                    // The stream is closed after decoding, and a failure to close it is ignored.
                    if(input != null){
                        try{
                            input.close();
                        }catch (IOException e){
                            
                        }
                    }
                }else {  
                    contactPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.contact_photo_default);  
                }  
                ContactItem contactItem = new ContactItem();
                contactItem.setDisplayName(contactName);
                contactItem.setPhoneNumber(phoneNumber);
                contactItem.setPhoto(contactPhoto);
                contacts.add(contactItem);
            }
            phoneCursor.close();
        }
        // Sorting before the adapter is attached makes list positions match the sorted order.
        if (contacts.size() > 0) {
            Collections.sort(contacts, new ContactComparator(this));
        }

        adapter = new ContactListAdapter(this, context);
        setListAdapter(adapter);

        listView.setOnItemClickListener(new ContactItemClickListener(this));

        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a ContactInfo whose id is the widget id and writes it through a new ContactStorage,
     * replacing any earlier entry for that widget.
     */
    protected void saveContact(int widgetId, String contactName, String contactNumber, String filePath) {
        ContactStorage helper = new ContactStorage(this);
        ContactInfo contactInfo = new ContactInfo();
        contactInfo.setContactId(widgetId);
        contactInfo.setDisplayName(contactName);
        contactInfo.setPhoneNumber(contactNumber);
        contactInfo.setPhotoPath(filePath);

        helper.saveContact(contactInfo);
    }

    /**
     * Starts the picker from parent with the widget id and both flags; ContactItemClickListener
     * reads them back from getIntent().
     */
    public static void startPicker(Activity parent, int widgetId, boolean isDropWidget, boolean isUpdateWidget) {
        Intent intent = new Intent(parent, ContactsSelectActivity.class);
        intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
        intent.putExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, isDropWidget);
        intent.putExtra(ContactWidget.EXTRA_IS_UPDATE_WIDGET, isUpdateWidget);
        parent.startActivity(intent);
    }

    @Override
    protected void onResume(){
    	super.onResume();
    	// Each resume and pause is also reported to ActivityTracker.
    	ActivityTracker.onResume(this);
    }

    @Override
    protected void onPause(){
    	super.onPause();
    	ActivityTracker.onPause(this);
    }

}
