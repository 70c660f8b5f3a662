/*
 * Click handler that switches its tab activity to page 1, the second tab, whenever the bound view
 * is tapped.
 */
package com.teltenia.launcher.theme.store;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
	final ThemeTabActivity activity;

	SecondTabClickListener(ThemeTabActivity paramThemeTabActivity) {
		this.activity = paramThemeTabActivity;
	}

	public void onClick(View paramView) {
		activity.selectPage(1);
	}
}
