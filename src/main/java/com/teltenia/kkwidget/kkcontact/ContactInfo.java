/*
 * Plain holder for one stored widget contact. contactId is the key ContactStorage files it under,
 * and it is set to the widget's id when saved. photoPath names a file in the app's private
 * storage; ContactWidget opens it with openFileInput, and ContactStorage deletes it on removal.
 */
package com.teltenia.kkwidget.kkcontact;

public class ContactInfo {
    private int contactId;
    private String displayName;
    private String phoneNumber;
    private String photoPath;

    public ContactInfo() {
    }

    public int getContactId() {
        return this.contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhotoPath() {
        return this.photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
