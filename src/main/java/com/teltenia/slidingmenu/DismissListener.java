/*
 * Dialog button listener that only dismisses the dialog; the FavoriteAppsView given to its
 * constructor is not stored.
 */
package com.teltenia.slidingmenu;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	DismissListener(FavoriteAppsView view) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
