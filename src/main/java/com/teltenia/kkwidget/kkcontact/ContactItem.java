/*
 * One phone entry shown in the picker: a name and number from a contacts-provider row plus its
 * already decoded photo, listed by ContactListAdapter and sorted by ContactComparator.
 */
package com.teltenia.kkwidget.kkcontact;

import android.graphics.Bitmap;

public class ContactItem {
	
	private String displayName;
	private String phoneNumber;
	private Bitmap photo;
	
	public ContactItem(){
		super();
	}
	
	public String getDisplayName() {
		return displayName;
	}
	public void setPhoto(Bitmap bitmap){
		this.photo = bitmap;
	}

	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public Bitmap getPhoto(){
		return this.photo;
	}
}
