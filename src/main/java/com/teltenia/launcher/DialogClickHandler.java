package com.teltenia.launcher;

import android.content.DialogInterface;

/**
 * Any button closes the host's dialog; which is ignored.
 */
class DialogClickHandler implements DialogInterface.OnClickListener {
	final AppChooserHost owner;

	DialogClickHandler(AppChooserHost v) {
		this.owner = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog.dismiss();
	}
}
