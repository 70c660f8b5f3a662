/*
 * Click handler that stores false through LauncherPrefs.setSidebarEverywhereHandleFirst, passing
 * the dialog as context, then finishes the dialog.
 */
package com.teltenia.sidebar;

import android.view.View;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class DialogCloseListener implements View.OnClickListener {
		final SidebarEverywhereHandleOnclickDialog dialog;
		DialogCloseListener(SidebarEverywhereHandleOnclickDialog dialog) {
			this.dialog = dialog;
		}

		public void onClick(View v) {
				LauncherPrefs.setSidebarEverywhereHandleFirst(dialog,false);
			dialog.finish();
		}
	}
