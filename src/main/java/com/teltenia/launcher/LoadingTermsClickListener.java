/*
 * On click, hides the terms view, shows its hiddenView when one is set, and clears the first-run
 * welcome flag in preferences.
 */
package com.teltenia.launcher;

import android.view.View;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class LoadingTermsClickListener implements View.OnClickListener {
    final LauncherLoadingTermsView termsView;

    LoadingTermsClickListener(LauncherLoadingTermsView termsView) {
        this.termsView = termsView;
    }

    @Override
    public void onClick(View v) {
        termsView.setVisibility(View.GONE);
        if (termsView.hiddenView != null) {
            termsView.hiddenView.setVisibility(View.VISIBLE);
        }
        LauncherPrefs.setFirstRunWelcome(termsView.getContext(), false);
    }
}
