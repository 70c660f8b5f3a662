package com.teltenia.launcher;

import android.content.DialogInterface;

/**
 * Any button forwards to the host; which is ignored.
 */
class DialogClickHandler implements DialogInterface.OnClickListener {
	final AppChooserHost owner;

	DialogClickHandler(AppChooserHost v) {
		this.owner = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.host.onDialogClick();
	}
}
