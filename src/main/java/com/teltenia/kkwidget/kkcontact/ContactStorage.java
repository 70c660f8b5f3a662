/*
 * Persists one contact per widget in a SharedPreferences file. The key is the widget id as a
 * string, and the value is "name;number;photoPath;". saveContact writes that string, getContact
 * parses it back, and removeContact drops the entry and deletes its photo file.
 */
package com.teltenia.kkwidget.kkcontact;

import android.content.Context;
import android.content.SharedPreferences;

public class ContactStorage {
    private static String prefsName = "contact_share_pre";
    private SharedPreferences prefs;

    public ContactStorage(Context context) {
        // Mode 4 is Context.MODE_MULTI_PROCESS.
        this.prefs = context.getSharedPreferences(prefsName, 4);
    }

    /**
     * Returns null when no entry exists or when splitting on ';' does not give exactly three
     * parts. split drops the trailing empty field, so "Ann;123;p.png;" gives three parts. A name
     * containing ';' gives four, and the entry then reads as absent.
     */
    public ContactInfo getContact(int contactId) {
        String contactInf = this.prefs.getString(contactId + "", "");
        if (!contactInf.equals("")) {
            ContactInfo info = new ContactInfo();
            info.setContactId(contactId);
            String[] infos = contactInf.split(";");
            if (infos != null && infos.length == 3) {
                info.setDisplayName(infos[0]);
                info.setPhoneNumber(infos[1]);
                info.setPhotoPath(infos[2]);
                return info;
            }
        }

        return null;
    }

    public void removeContact(Context context,int contactId) {
        // The entry is read before removal, since the photo path is only known from it.
        ContactInfo info = this.getContact(contactId);
        this.prefs.edit().remove(contactId + "").commit();
        if (info != null) {
            String photoPath = info.getPhotoPath();
            context.deleteFile(photoPath);
        }

    }

    public void saveContact(ContactInfo contactInfo) {
        int contactId = contactInfo.getContactId();
        String displayName = contactInfo.getDisplayName();
        String phoneNumber = contactInfo.getPhoneNumber();
        String photoPath = contactInfo.getPhotoPath();
        StringBuffer sb = new StringBuffer();
        sb.append(displayName).append(";").append(phoneNumber).append(";").append(photoPath).append(";");
        this.prefs.edit().putString(contactId + "", sb.toString()).commit();
    }
}
