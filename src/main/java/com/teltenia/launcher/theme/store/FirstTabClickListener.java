/*
 * Click handler that switches its tab activity to page 0, the first tab, whenever the bound view
 * is tapped.
 */
package com.teltenia.launcher.theme.store;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
	final ThemeTabActivity activity;

	FirstTabClickListener(ThemeTabActivity paramThemeTabActivity) {
		this.activity = paramThemeTabActivity;
	}

	public void onClick(View paramView) {
		activity.selectPage(0);
	}
}
